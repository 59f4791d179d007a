/*
 * Voice knowledge item from JSON, with its doctor's display fields and whether it is already
 * liked.
 */
package dranodor.net.res.know;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 语音知识及其医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowRes implements Serializable {
    public DocKnowDateRes snsKnowledge;
    //是否已点赞
    public boolean islikes;
    //板块名称
    public String moduleName;
    public String docName;
    public String docAvatar;
    public String docTitle;
    public String docHosName;
    public String docDeptName;

    public String getModuleName() {
        // Returns an empty string for a null moduleName, so callers need no null check.
        return moduleName == null ? "" : moduleName;
    }
}
