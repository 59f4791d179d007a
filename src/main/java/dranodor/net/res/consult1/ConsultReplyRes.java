/*
 * Wraps one consultation reply together with its author, who is a patient or a doctor, and derives
 * display data from whichever author is present. The name, avatar and icon getters read the
 * patient first and the doctor second, so when both are set the doctor's values win.
 */
package dranodor.net.res.consult1;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.user.Doc;
import modulebase.utile.other.DefaultData;

import dranodor.R;
import dranodor.net.res.Pat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultReplyRes implements Serializable {
    /**
     * 患者
     */
    public Pat userPat;
    /**
     * 医生
     */
    public Doc userDocVo;

    /**
     * 回复消息
     */
    public ConsultMessage consultMessage;

    /**
     * True when the doctor is set and also when neither author is set; false only for a reply that
     * has just a patient.
     */
    public boolean getMsgSenderType() {
        if (userPat==null && userDocVo==null){
            return true;
        }
        return userDocVo != null;
    }

    public Spanned getReplyName(){
        Spanned spanned=null;
        if (userPat!=null){
            spanned=getName(userPat.patName,"","");
        }
        if (userDocVo!=null){
            spanned=getName(userDocVo.docName, userDocVo.docTitle, userDocVo.deptName);
        }
        return spanned;
    }

    public String getDept(){
        if (userDocVo==null){
            return "";
        }else {
            return userDocVo.deptName+"  |  "+userDocVo.docTitle;
        }
    }


    public String getReplyHead(){
        String head="";
        if (userPat!=null){
            head=userPat.patAvatar;
        }
        if (userDocVo!=null){
            head=userDocVo.docAvatar;
        }
        return head;
    }

    /**
     * Builds an HTML string and renders it to a Spanned. The name is in dark grey; the title and
     * then the department follow in smaller, lighter grey, each after two non-breaking spaces,
     * with a bar before the department. An empty title or department is left out.
     */
    public Spanned getName(String name, String title, String dept) {
        if (title == null) {
            title = "";
        }

        if (title == null) {
            dept = "";
        }
        String source = "<html><body>" +
                "<font color=#333333>" + name + "</font>";
        if (!TextUtils.isEmpty(title)) {
            source += "<small><font color=#666666>&nbsp;&nbsp;" + title + "</font></small>";
        }
        if (!TextUtils.isEmpty(dept)) {
            source += "<small><font color=#666666>&nbsp;&nbsp;|&nbsp;&nbsp;" + dept + "</font></small>";
        }
        source += "</body></html>";
        return Html.fromHtml(source);
    }

    public int getIcon(){
        // Starts from the default patient head, so a reply with no author still gets an icon.
        int icon= R.mipmap.default_head_pat;
        if (userPat!=null){
            icon= DefaultData.getPatientHeadRes(userPat.patGender);
        }
        if (userDocVo!=null){
            icon=DefaultData.getDoctorHeadRes(userDocVo.docGender);
        }
        return icon;
    }

    /**
     * 判断是否是医生发送的
     *
     * @return res
     */
    @JsonIgnore
    public boolean isMeSender() {
        // Without a message there is no replier type, so the result is false. The check reads
        // replierType rather than which author object is set, so it can disagree with
        // getMsgSenderType.
        if (consultMessage == null) {
            return false;
        }
        return "DOC".equals(consultMessage.replierType);
    }
}
