/*
 * Holds one review record from JSON; getModuleDiyStr turns its moduleDiyStr code into a
 * consultation label for display.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能: 评论
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysComment implements Serializable {
    public String number;
    public String auditStatus;
    public String commenteeId;
    public String commenteeType;
    public String moudleId;
    public String moudleType;
    public String moduleDiyStr;
    public String content;
    public String score;
    public Date createTime;

    /**
     * Returns the label, not the raw field, so callers of this getter never see the code itself.
     * Seven codes are mapped, and null or any other value gives an empty string; e.g. "NURSE"
     * gives 专科护理 and "BOOK" gives "".
     */
    public String getModuleDiyStr() {
        String textType = "";
        if ("ONE2ONEPIC".equals(moduleDiyStr)) {
            textType = "图文咨询";
        }
        if ("PLATFORMPIC".equals(moduleDiyStr)) {
            textType = "科室咨询";
        }
        if ("VIDEO".equals(moduleDiyStr)) {
            textType = "视频咨询";
        }
        if ("ONLINE_OUTPATIENT".equals(moduleDiyStr)) {
            textType = "网络诊间";
        }
        if ("CONTINUATION_CONSULT".equals(moduleDiyStr)) {
            textType = "复诊续方";
        }
        if ("NURSE".equals(moduleDiyStr)) {
            textType = "专科护理";
        }
        if ("CONTINUATION_PRESCRIPTION".equals(moduleDiyStr)) {
            textType = "慢病续方";
        }
        return textType;
    }
}
