/*
 * Describes one followed patient in a list: the follow record, patient, bound doctor, unread
 * count, last message and health data. getPatName picks the display name, and getNameLetter turns
 * it into a cached index letter through PingYinUtil. equals compares follow record ids, so list
 * lookups treat two entries for the same follow record as equal. Group ids are kept in two ways:
 * derived from docPatGroupList by getGroupIdList, and held separately in groupIds.
 */
package mpat.net.res.pat.group;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;

import mpat.net.res.chat.FollowMessage;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.record.SysMedicalHistroyResult;
import mpat.net.res.pat.record.SysPatHealthRecordResult;
import mpat.ui.utile.PingYinUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpatVoResult implements Serializable {
    /**
     * 关注信息
     */
    public FollowDocpatResult followDocpat;

    /**
     * userPat 普通关注患者
     * sysDoc  绑定医生信息
     */
    public Pat userPat;

    public Doc sysDoc;

    /**
     * 未读消息数
     */
    public int unreadCount;

    /**
     * 最后一条消息
     */
    public FollowMessage lateMessage;

    /**
     * 体征信息
     */
    public SysPatHealthRecordResult sysPatHealthRecord;

    public List<SysMedicalHistroyResult> sysMedicalHistroyList;

    public boolean isSelect;

    public boolean groupMember;

    //患者名称，优先备注名
    public String getPatName() {
        // The display name on the follow record wins; patName is used only when that is empty.
        if (!TextUtils.isEmpty(followDocpat.patDisplayname)) {
            return followDocpat.patDisplayname;
        } else {
            return userPat.patName;
        }
    }

    public List<DocPatGroup> docPatGroupList;

    /**
     * Builds a fresh list of group ids in docPatGroupList order on each call. As a side effect it
     * replaces a null docPatGroupList with an empty one.
     */
    public List<String> getGroupIdList() {
        List<String> ids = new ArrayList<>();
        if (docPatGroupList == null) {
            docPatGroupList = new ArrayList<>();
        }
        for (int i = 0; i < docPatGroupList.size(); i++) {
            ids.add(docPatGroupList.get(i).id);
        }
        return ids;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on followDocpat.id, and that is what List.contains, indexOf and
        // remove rely on.
        return ((FollowDocpatVoResult) obj).followDocpat.id.equals(followDocpat.id);
    }

    public String getPatAge() {
        // An empty age becomes "0" and is stored back.
        if (TextUtils.isEmpty(patAge)) {
            patAge = "0";
        }
        return patAge;
    }

    public String patAge;

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    private String nameLetter;

    public String getNameLetter() {
        // Computed once from getPatName while empty, then reused until setNameLetter changes it.
        if (TextUtils.isEmpty(nameLetter)) {
            nameLetter = PingYinUtil.toNameLetter(PingYinUtil.getFirstSpell(PingYinUtil.toPingYin(getPatName(), true)));
        }
        return nameLetter;
    }

    private List<String> groupIds;

    /**
     * This list is separate from getGroupIdList, which derives ids from docPatGroupList instead.
     */
    public List<String> getGroupIds() {
        if (groupIds == null) {
            groupIds = new ArrayList<>();
        }
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }


    private List<String> groupNames;

    public List<String> getGroupNames() {
        if (groupNames == null) {
            groupNames = new ArrayList<>();
        }
        return groupNames;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }
}
