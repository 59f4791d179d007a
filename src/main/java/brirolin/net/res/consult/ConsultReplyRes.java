package brirolin.net.res.consult;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import brirolin.net.res.Pat;
import modulebase.net.res.user.Doc;
import modulebase.utile.other.DefaultData;

/**
 * 一条回复及其发送人：患者（userPat）或医生（userDocVo）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultReplyRes implements Serializable {
    public Pat userPat;
    public Doc userDocVo;
    public ConsultMessage consultMessage;

    /**
     * true：医生发送（无发送人时也按医生）
     */
    @JsonIgnore
    public boolean getMsgSenderType() {
        if (userPat == null && userDocVo == null) {
            return true;
        }
        return userDocVo != null;
    }

    @JsonIgnore
    public Spanned getReplyName() {
        Spanned spanned = null;
        if (userPat != null) {
            spanned = getName(userPat.patName, "", "");
        }
        if (userDocVo != null) {
            spanned = getName(userDocVo.docName, userDocVo.docTitle, userDocVo.deptName);
        }
        return spanned;
    }

    @JsonIgnore
    public String getReplyHead() {
        String head = "";
        if (userPat != null) {
            head = userPat.patAvatar;
        }
        if (userDocVo != null) {
            head = userDocVo.docAvatar;
        }
        return head;
    }

    public Spanned getName(String name, String title, String dept) {
        String source = "<html><body><font color=#333333>" + name + "</font>";
        if (!TextUtils.isEmpty(title)) {
            source += "<small><font color=#666666>&nbsp;&nbsp;" + title + "</font></small>";
        }
        if (!TextUtils.isEmpty(dept)) {
            source += "<small><font color=#666666>&nbsp;&nbsp;|&nbsp;&nbsp;" + dept + "</font></small>";
        }
        source += "</body></html>";
        return Html.fromHtml(source);
    }

    @JsonIgnore
    public int getIcon() {
        int icon = DefaultData.getPatientHeadRes(null);
        if (userPat != null) {
            icon = DefaultData.getPatientHeadRes(userPat.patGender);
        }
        if (userDocVo != null) {
            icon = DefaultData.getDoctorHeadRes(userDocVo.docGender);
        }
        return icon;
    }

    /**
     * 是否医生本人发送
     */
    @JsonIgnore
    public boolean isMeSender() {
        if (consultMessage == null) {
            return false;
        }
        return "DOC".equals(consultMessage.replierType);
    }
}
