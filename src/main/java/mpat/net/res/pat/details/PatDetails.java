/*
 * Holds one patient's detail record as read by Jackson, which skips unknown JSON properties.
 * Getters for the nested follow record, patient and private data create empty objects on first
 * access, so callers can chain into them without null checks. getName prefers the follow record's
 * display name over the patient's own name. getNameLetter turns that name into an index letter
 * through PingYinUtil and caches it. getGroupNameValue builds a group label from groupNames and
 * falls back to the names in docPatGroupList.
 */
package mpat.net.res.pat.details;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.other.NumberUtile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.utile.PingYinUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatDetails implements Serializable {

    /**
     * vip关注信息
     */
    public FollowDocpat followDocpat;

    /**
     * 普通关注信息
     */
    public Pat userPat;

    /**
     * 隐私信息
     */
    private PatPrivate userPatPrivate;

    /**
     * Age is kept as text; getAge parses it to an int.
     */
    public String patAge;

    /**
     * Read through getPatArea, which turns a null area into an empty string and stores it back.
     */
    public String patArea;

    //是否已分组成功
    public boolean groupMember;

    /**
     * Creates and keeps an empty FollowDocpat when none was set, so getName and isVip can read
     * from it even when the JSON had no follow record.
     */
    public FollowDocpat getFollowDocpat() {
        if (followDocpat == null) {
            followDocpat = new FollowDocpat();
        }
        return followDocpat;
    }

    public Pat getUserPat() {
        if (userPat == null) {
            userPat = new Pat();
        }
        return userPat;
    }

    public PatPrivate getUserPatPrivate() {
        if (userPatPrivate == null) {
            userPatPrivate = new PatPrivate();
        }
        return userPatPrivate;
    }

    /**
     * Uses the display name stored on the follow record; when that is empty it falls back to the
     * patient's own patName, which may itself be null.
     */
    public String getName() {
        String displayName = getFollowDocpat().getPatDisplayname();
        if (TextUtils.isEmpty(displayName)) {
            displayName = getUserPat().patName;
        }
        return displayName;
    }

    /**
     * The phone lives in the private block; reading or setting it creates that block if it was
     * null.
     */
    public String getPhone() {
        return getUserPatPrivate().patMobile;
    }

    public void setPhone(String phone) {
        getUserPatPrivate().patMobile = phone;
    }

    public boolean isVip() {
        return getFollowDocpat().getVipStatus();
    }

    public int getAge() {
        return NumberUtile.toInt(patAge, 0);
    }

    /**
     * Group entries that getGroupNameValue reads only as a fallback source of names.
     */
    public List<DocPatGroup> docPatGroupList;

    private List<String> groupIds;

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

    /**
     * Example: groupNames of 未分组, A and B gives "A  B". If groupNames is empty or holds only 未分组,
     * entries X and Y in docPatGroupList give "X  Y" instead, and names from that list are not
     * filtered. Returns "" when both sources are empty.
     */
    public String getGroupNameValue() {
        String groupName;
        groupName = getGroupNameDBValue();
        if (TextUtils.isEmpty(groupName)) {
            if (docPatGroupList == null || docPatGroupList.size() == 0) {
                return groupName;
            }
            for (int i = 0; i < docPatGroupList.size(); i++) {
                String name = docPatGroupList.get(i).groupName;
                if (TextUtils.isEmpty(groupName)) {
                    groupName = name;
                } else {
                    groupName += "  " + name;
                }
            }
        }
        return groupName;
    }

    /**
     * Reads the field directly rather than through getGroupNames, so it never creates a list.
     * Names are joined with two spaces in list order.
     */
    private String getGroupNameDBValue() {
        if (groupNames == null || groupNames.size() == 0) {
            return "";
        }
        String groupName = "";
        for (int i = 0; i < groupNames.size(); i++) {
            String name = groupNames.get(i);
            // 跳过“未分组”
            if ("未分组".equals(name)) {
                continue;
            }
            if (TextUtils.isEmpty(groupName)) {
                groupName = name;
            } else {
                groupName += "  " + name;
            }
        }
        return groupName;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    private String nameLetter;

    /**
     * The letter is computed from getName only while nameLetter is empty and is then kept, so a
     * later name change is not reflected unless setNameLetter replaces it.
     */
    public String getNameLetter() {
        if (TextUtils.isEmpty(nameLetter)) {
            nameLetter = PingYinUtil.toNameLetter(PingYinUtil.getFirstSpell(PingYinUtil.toPingYin(getName(), true)));
        }
        return nameLetter;
    }

    public String getPatArea() {
        if (patArea == null) {
            patArea = "";
        }
        return patArea;
    }
}
