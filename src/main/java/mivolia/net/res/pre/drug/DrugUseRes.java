/*
 * One JSON dictionary entry, with unknown properties ignored; toString returns dictKey, so
 * anything that shows it by toString displays the key.
 */
package mivolia.net.res.pre.drug;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrugUseRes implements Serializable {
    public String dictKey;
    public String id;
    public String dictValue;

    @Override
    @JsonIgnore
    public String toString() {
        return dictKey;
    }
}
