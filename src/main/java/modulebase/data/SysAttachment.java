/*
 * Carries one attachment's id, file URL, file name and file type, read from JSON with unknown
 * properties ignored.
 */
package modulebase.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A stored attachment (picture) of a record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysAttachment implements Serializable {
    public String id;
    public String attaFileUrl;
    public String attaFileName;
    public String attaFileType;
}
