/*
 * Holds one frequency entry: a nullable Long id, a name and a code. The fields are public, and the
 * matching getters and setters read and write them directly.
 */
package modulebase.db.bean;

import java.io.Serializable;

/**
 * A drug frequency of the dictionary: name (dictKey) and code (dictValue).
 */
public class TabDrugFrequency implements Serializable {
    public Long id;
    public String name;
    public String code;

    public TabDrugFrequency() {
    }

    /**
     * Sets the fields in the order id, name, code. Name and code are both Strings, so swapping
     * them compiles silently.
     */
    public TabDrugFrequency(Long id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
