/*
 * Jackson-mapped, serializable follow relation between a doctor and a patient, carrying VIP state,
 * last-message info and the patient's alias. Its getters replace a null vipStatus with false and a
 * null patDisplayname with an empty string. They store the default back into the field, so later
 * reads see it.
 */
package mivolia.ui.bean.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable {

    public String docId;
    /**
     * 患者vip有效期
     */
    public Date vipExpireTime;

    public String id;

    /**
     * 最后沟通信息ID
     */
    public String lastMsgId;

    /**
     * 最后沟通时间
     */
    public Date lastMsgTime;

    /**
     * 别名
     */
    public String patDisplayname;

    public String patId;

    /**
     * 患者vip状态
     */
    public Boolean vipStatus;

    /**
     * A null status from JSON is stored as false, so the boxed field is non-null after the first
     * call.
     */
    public boolean getVipStatus() {
        if (vipStatus == null) {
            vipStatus = false;
        }
        return vipStatus;
    }

    public void setVipStatus(boolean vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getPatDisplayname() {
        if (patDisplayname == null) {
            patDisplayname = "";
        }
        return patDisplayname;
    }

    /**
     * Null input is stored as an empty string, which keeps the field non-null.
     */
    public void setPatDisplayname(String patDisplayname) {
        if (patDisplayname == null) {
            patDisplayname = "";
        }
        this.patDisplayname = patDisplayname;
    }
}
