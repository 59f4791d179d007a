/*
 * Deserialized nurse appointment record, with helpers that turn its amounts, service time and
 * status into display text. Jackson fills the public fields and skips unknown JSON properties. The
 * helpers read serveFee, consumableFee, serverTime and appointmentStatus.
 */
package com.dalmevex.net.res.index;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;
import com.dalmevex.net.res.order.ConsumableRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import modulebase.net.res.loading.AttaRes;
import modulebase.utile.other.AmountUtils;

@JsonIgnoreProperties(ignoreUnknown=true)
public class NurseAppointment implements Serializable{


    /**
     * serveFee is an int that is widened to long before formatting, and the display conversion is
     * left to AmountUtils.formatAmount.
     */
    public String getServeFee(){
        return AmountUtils.formatAmount((long) serveFee);
    }

    public String getConsumableFee(){
        return AmountUtils.formatAmount((long) consumableFee);
    }

    /**
     * Formats serverTime twice, once for the date and once for the time of day, and splices both
     * into the departure prompt.
     */
    public String getServiceDialog(){
        return "请在"+DateUtile.formatDate(serverTime, DateUtile.FORMAT_DATE)+"  当天"+DateUtile.formatDate(serverTime, DateUtile.FORMAT_TIME)+"之前出发";
    }

    /**
     * Maps the status code to a label, and a null or empty status or any unrecognised code gives
     * an empty string. WAIT_COMMENT shares the finished label with FINISH, and REFUSE shares the
     * cancelled label with CANCEL, so the label alone cannot tell those pairs apart.
     */
    public String orderState() {
        if (TextUtils.isEmpty(appointmentStatus)) return "";
        switch (appointmentStatus) {
            case "WAIT_ASSESS":
                return "待评估";
            case "WAIT_PAY":
                return "待支付";
            case "WAIT_SERVE":
                return "待服务";
            case "WAIT_COMMENT":
                case "FINISH":
                return "已服务";

            case "CANCEL":
                case "REFUSE":
                return "已取消";
            case "GOING":
                return "服务中";
            default:
                return "";
        }
    }

    public String creatorId;
    public String creatorType;
    public Date createTime;
    public String modifierId;
    public String modifierType;
    public Date modifyTime;

    public String id;
    public String illnessName;
    public String patId;
    public String patName;
    public String compatId;
    public String compatName;
    public String compatGender;
    public int compatAge;
    public String appointmentStatus;
    public boolean abnormalStatus;
    public Date serverTime;
    public Date hopeTime;
    public Date startTime;
    public Date endTime;
    public String serveId;
    public String serveTitle;
    public int serveFee;
    public Date servePayTime;
    public String consigneeId;
    public String consigneeName;
    public String consigneeMobile;
    public String consigneeAddress;
    public String projectFee;
    /**
     * Boxed Boolean, so it stays null when the JSON omits it, unlike the primitive fields, which
     * default to false or 0.
     */
    public Boolean consumablePayStatus;
    public Date consumablePayTime;
    public String recordRemark;
    public String recordServeSummarize;
    public Date recordTime;
    public int betweenStart;
    public String location;
    public double latitude;
    public double longitude;
    public Date locationStartTime;
    public int consumableFee;
    public String estimateEndTime;
    public String deptName;
    public String docName;
    public String docId;
    public String docTitle;
    public String refuseReason;
    public String refuseUserType;
    public ArrayList<ConsumableRes> consumables;
    public ArrayList<AttaRes> recordAttas;
    public String remark;
    public Boolean openLocation;
    public String entityName;
}
