/*
 * Holds a doctor–patient follow relationship deserialized from JSON, with remark name, last
 * message and VIP fields. Its accessors normalise nulls: getVipStatus turns a missing vipStatus
 * into false and stores it, and getPatDisplayname and setPatDisplayname keep the remark name as an
 * empty string rather than null.
 */
package mpat.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpat implements Serializable {
    public String id;
    public String docId;
    public String patId;

    /**
     * 备注姓名
     */
    public String patDisplayname;
    /**
     * 最后一条消息ID
     */
    public String lastMsgId;

    /**
     * VIP状态，true：开启，false：未开启
     */
    public Boolean vipStatus;
    /**
     * VIP到期时间
     */
    public Date vipExpireTime;
    public Date lastMsgTime;


    public boolean getVipStatus(){
        if (vipStatus == null){
            vipStatus = false;
            return false;
        }else {
            return vipStatus;
        }
    }
    public void  setVipStatus(boolean s){
        vipStatus =s;
    }

    public String getPatDisplayname(){
        if (patDisplayname == null){
            patDisplayname = "";
        }
        return patDisplayname;
    }

    public void setPatDisplayname(String patDisplayname) {
        this.patDisplayname = patDisplayname == null?"":patDisplayname;
    }
}
