/*
 * Holds a consult summary read from JSON, with unknown properties ignored, and turns the consult
 * type code into a Chinese label. An empty type falls back to the generic "咨询", and any
 * unrecognised code asks the user to upgrade to view it.
 */
package mpat.ui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatConsultBean implements Serializable {

    public String consultType;

    public String consultContent;

    public String payFee;

    public String consultFee;

    public String consultId;

    public String getConsultType() {
        if (TextUtils.isEmpty(consultType))
            return "咨询";
        else if ("PLATFORMPIC".equals(consultType))
            return "科室咨询";
        else if ("ONE2ONEPIC".equals(consultType))
            return "图文咨询";
        else if ("VIDEO".equals(consultType))
            return "视频咨询";
        else if ("CONTINUATION_CONSULT".equals(consultType))
            return "复诊续方";
        else
            return "请升级新版本查看";
    }
}
