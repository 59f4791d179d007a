package modulebase.net.res.language;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One of the doctor's common phrases.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDocPhrases implements Serializable {
    public String id;
    public String content;
    public String docId;
    public String sort;
    /** Shown with its delete button (list being edited). */
    @JsonIgnore
    public boolean isShowDelete;
}
