/*
 * Holds one patient group as id, name, description, sortNo and type. The public fields and the
 * getters and setters reach the same storage without any checks.
 */
package modulebase.db.bean;

import java.io.Serializable;

/**
 * A patient group of the doctor (description holds the group id, sortNo its place, type its member count).
 */
public class TabPatGroup implements Serializable {
    public Long id;
    public String name;
    public String description;
    /**
     * sortNo is only stored here; nothing in this class sorts by it.
     */
    public int sortNo;
    public int type;

    public TabPatGroup() {
    }

    /**
     * Arguments are positional. Name and description are both Strings and sortNo and type are both
     * ints, so a swap compiles silently.
     */
    public TabPatGroup(Long id, String name, String description, int sortNo, int type) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.sortNo = sortNo;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns name, exactly as getName does.
     */
    public String getGroupName() {
        return name;
    }

}
