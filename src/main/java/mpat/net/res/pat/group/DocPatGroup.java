/*
 * Serializable Jackson model of one patient group of a doctor; JSON fields it does not declare are
 * ignored.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生的患者分组
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPatGroup implements Serializable {
    public String id;
    public String docId;
    public String groupName;
    public int sortNo;
    /**
     * 组内患者数，由 DocPatGroupVo.setGroupCount 或本地库填入
     */
    public int memberCount;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * 显示用的组名
     */
    public String getGroupNames() {
        // Unlike getGroupName, this never returns null: a missing name shows as an empty string.
        return groupName == null ? "" : groupName;
    }
}
