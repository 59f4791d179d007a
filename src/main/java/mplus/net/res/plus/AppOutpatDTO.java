/*
 * Detail form of a plus request that adds attachments, doctor and hospital fields, timestamps and
 * the result text to the base record. The detail, agree and refuse screens pass it to each other
 * as a serializable extra.
 */
package mplus.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import modulebase.data.SysAttachment;
import modulebase.net.res.user.Doc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppOutpatDTO extends AppOutpat {

    /**
     * Feeds the picture grid on the detail screen.
     */
    public List<SysAttachment> attaList;

    public Date docReadTime;
    public Doc userDoc;
    public String hosName;
    public String docTitle;
    public String deptName;
    public String docName;
    public String docAvatar;
    public String patAvatar;
    public Date createTime;
    public Boolean vipStatus;
    public String resultDescription;
    public List<String> attaIdsList;

}
