/*
 * Serializable pair of group member names and their follow IDs.
 */
package mpat.ui.bean;

import java.io.Serializable;
import java.util.List;

public class ChatGroupData implements Serializable {
    public String names;
    public List<String> followIdList;
}
