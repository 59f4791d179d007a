/*
 * Holds one patient as private fields reached only through getters and setters. These cover ids,
 * name and nickname, avatar, gender and age as Strings, a vip flag, a name letter and three group
 * lists. The full constructor and each setter store their arguments as given, with no checks,
 * defaults or copies.
 */
package modulebase.db.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A patient of the doctor as kept on the phone: who, the follow-up id, vip, the name's letter for
 * the index, and the groups the patient is in.
 */
public class TablePatDetails implements Serializable {
    private Long id;
    private String patId;
    private String patName;
    private String patNickname;
    private String patAvatar;
    private String patGender;
    /**
     * patAge is a String, so the age is kept as text and never parsed here.
     */
    private String patAge;
    /**
     * Its accessors are getIsVip and setIsVip, built from the full field name.
     */
    private boolean isVip;
    private String followDocpatId;
    private String nameLetter;
    /**
     * The three group lists are separate fields, and nothing in this class keeps their lengths or
     * order matched. A caller that reads them side by side depends on setting them together.
     */
    private List<String> groupIndexs;
    private List<String> groupNames;
    private List<String> groupIds;

    public TablePatDetails() {
    }

    /**
     * Takes thirteen positional arguments, eight of them Strings and three of them Lists of
     * String, so swapped arguments of the same type compile silently.
     */
    public TablePatDetails(Long id, String patId, String patName, String patNickname, String patAvatar,
                           String patGender, String patAge, boolean isVip, String followDocpatId,
                           String nameLetter, List<String> groupIndexs, List<String> groupNames,
                           List<String> groupIds) {
        this.id = id;
        this.patId = patId;
        this.patName = patName;
        this.patNickname = patNickname;
        this.patAvatar = patAvatar;
        this.patGender = patGender;
        this.patAge = patAge;
        this.isVip = isVip;
        this.followDocpatId = followDocpatId;
        this.nameLetter = nameLetter;
        // The lists are stored by reference, so later changes to a passed list show up in this
        // object.
        this.groupIndexs = groupIndexs;
        this.groupNames = groupNames;
        this.groupIds = groupIds;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPatId() {
        return patId;
    }

    public void setPatId(String patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatNickname() {
        return patNickname;
    }

    public void setPatNickname(String patNickname) {
        this.patNickname = patNickname;
    }

    public String getPatAvatar() {
        return patAvatar;
    }

    public void setPatAvatar(String patAvatar) {
        this.patAvatar = patAvatar;
    }

    public String getPatGender() {
        return patGender;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public String getPatAge() {
        return patAge;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getFollowDocpatId() {
        return followDocpatId;
    }

    public void setFollowDocpatId(String followDocpatId) {
        this.followDocpatId = followDocpatId;
    }

    public String getNameLetter() {
        return nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    /**
     * Returns the stored list itself, so changing the result changes this patient's data; the
     * other two list getters work the same way.
     */
    public List<String> getGroupIndexs() {
        return groupIndexs;
    }

    public void setGroupIndexs(List<String> groupIndexs) {
        this.groupIndexs = groupIndexs;
    }

    public List<String> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
