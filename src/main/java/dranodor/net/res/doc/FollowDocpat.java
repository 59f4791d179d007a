/*
 * Records a patient's follow of a doctor, with VIP state and last message data, bound from JSON.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能: 关注医生信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable {
    public String id;
    public String docId;
    public String patId;
    public String patDisplayname;
    public Boolean vipStatus;//是否是VIP
    public String lastMsgId;
    public Date lastMsgTime;
    public Date vipExpireTime;

    public boolean getVipStatus() {
        // A missing VIP flag is stored as false, so later reads of the public field also see false
        // instead of null.
        if (vipStatus == null) {
            vipStatus = false;
            return false;
        } else {
            return vipStatus;
        }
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

    public void setPatDisplayname(String patDisplayname) {
        // The parameter is replaced before assignment, so after any set the field holds an empty
        // string rather than null.
        if (patDisplayname == null) {
            patDisplayname = "";
        }
        this.patDisplayname = patDisplayname;
    }
}
