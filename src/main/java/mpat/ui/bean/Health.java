/*
 * Named, openable section holding a mutable list of tag rows.
 */
package mpat.ui.bean;

import com.list.library.bean.TagBean;

import java.util.ArrayList;

public class Health {
    public String name;
    public boolean open;
    public ArrayList<TagBean> items = new ArrayList<>();
}
