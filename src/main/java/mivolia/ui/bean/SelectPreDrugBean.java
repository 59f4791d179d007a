/*
 * Serializable holder for a list of strings, which the constructor starts as an empty, non-null
 * list.
 */
package mivolia.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPreDrugBean implements Serializable {

    public List<String> preDrug;

    public SelectPreDrugBean() {
        preDrug = new ArrayList<>();
    }


}
