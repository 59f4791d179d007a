/*
 * A consult summary bound from JSON, whose getConsultType maps the stored type code to a display
 * label.
 */
package dranodor.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultBean implements Serializable {
    public String consultId;
    public String consultType;
    public String consultContent;
    public String consultFee;
    public String payFee;

    /**
     * A null or empty code gives the generic consult label, each of the four known codes gets its
     * own label, and any other code gets a prompt to upgrade the app.
     */
    public String getConsultType(){
        if (TextUtils.isEmpty(consultType)){
            return "咨询";
        }else if ("PLATFORMPIC".equals(consultType)) {
            return "平台图文问诊";
        } else if ("ONE2ONEPIC".equals(consultType)) {
            return "一对一图文";
        } else if ("VIDEO".equals(consultType)) {
            return "视频咨询";
        }else if ("CONTINUATION_CONSULT".equals(consultType)){
            return "复诊续方";
        }else {
            return "请升级新版本查看";
        }
    }
}
