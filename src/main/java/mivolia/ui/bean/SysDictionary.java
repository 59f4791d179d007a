/*
 * Serializable dictionary entry that Jackson maps while skipping unknown JSON properties.
 * getContent returns dicValue, so callers reading the content get that field.
 */
package mivolia.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDictionary implements Serializable {

    public String dicValue;
    public boolean enable;
    public String dicId;
    public String dicLevel;
    public String dicName;

    public String getContent() {
        return dicValue;
    }
}
