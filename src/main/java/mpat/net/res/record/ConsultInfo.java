/*
 * Holds one consultation record as read from JSON. Boxed number and flag fields stay null when
 * absent. Their getters swap in 0, false or "0" and store it back, except getReplynum, which
 * reports -1. getIncomeProject and isConsultDoc classify consultType, and the two end-time methods
 * add 48 hours to createTime to build deadline text.
 */
package mpat.net.res.record;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;

/**
 * 咨询信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfo implements Serializable {

    /**
     * Boxed so that a missing fee stays null until getPayFee stores 0.
     */
    public Integer payFee;

    public Integer refundFee;
    /**
     * getReplynum returns -1 when this is null, so callers can tell an unknown count from zero
     * replies remaining.
     */
    public Integer patReplyRemainNumber;

    public Boolean isChoice;

    public Date acceptTime;//开始时间

    public String channel;

    public String compatId;

    public String compatRecord;

    public Date completeTime;

    public String consultAdvice;

    public String consultContent;

    public String consultInfoNo;

    public String consultStatus;

    public Date consultTime;

    public String consultType;

    public Integer consulterAge;

    public String consulterGender;

    public String consulterIdcard;

    public String consulterMobile;

    public String consulterName;

    public Date createTime;

    public String deptId;

    public String hopeDeptId;

    public String hopeDocId;

    public String hosId;

    public String id;

    public String patId;

    public String payStatus;

    public Date payTime;

    public String refundStatus;

    public String hopeHosId;

    public Date refundTime;

    public String handlerId;

    public Boolean isTransfer;

    public Boolean hasAtta;

    public String teamId;

    public String refuserId;

    public String refuserType;

    public Date refuseTime;

    public String accepterId;

    public String refuseReason;

    public String hopeTime;

    public String lastReplierId;

    public String lastReplierType;
    /**
     * Counts held as text; their getters store "0" when the value is empty.
     */
    public String praiseCount;

    public String readCount;

    public Integer replyCount;

    public Date lastReplyTime;

    public Date handleTime;

    public Integer evaluateScore;

    public Date evaluateTime;

    public String evaluateContent;

    public String areaName;

    public boolean isRead;

    /**
     * Maps four consultType values to Chinese labels: department, picture-and-text, video, and
     * follow-up prescription consultation. Any other value, or null, gives "". The checks are
     * independent, but because the values differ at most one matches.
     */
    @JsonIgnore
    public String getIncomeProject() {
        String project = "";
        if ("PLATFORMPIC".equals(consultType)) {
            project = "科室咨询";
        }
        if ("ONE2ONEPIC".equals(consultType)) {
            project = "图文咨询";
        }
        if ("VIDEO".equals(consultType)) {
            project = "视频咨询";
        }
        if ("CONTINUATION_CONSULT".equals(consultType)) {
            project = "复诊续方";
        }
        return project;
    }

    public int getReplynum() {
        if (patReplyRemainNumber == null) {
            return -1;
        }
        return patReplyRemainNumber;
    }

    public String getPraiseCount() {
        if (TextUtils.isEmpty(praiseCount)) {
            praiseCount = "0";
        }
        return praiseCount;
    }

    public String getReadCount() {
        if (TextUtils.isEmpty(readCount)) {
            readCount = "0";
        }
        return readCount;
    }

    public Integer getPayFee() {
        if (payFee == null) {
            payFee = 0;
        }
        return payFee;
    }

    /**
     * These getters, like getPayFee, replace null with 0 and keep it, so later direct field reads
     * also see 0.
     */
    public Integer getConsulterAge() {
        if (consulterAge == null) {
            consulterAge = 0;
        }
        return consulterAge;
    }

    public Integer getReplyCount() {
        if (replyCount == null) {
            replyCount = 0;
        }
        return replyCount;
    }

    /**
     * Turns a missing flag into false and stores it.
     */
    public boolean isChoice() {
        if (isChoice == null) {
            isChoice = false;
        }
        return isChoice;
    }

    public String illnessName;

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public String getIllnessName() {
        // A null name becomes "" and is stored back; an explicitly set empty string is kept as is.
        if (illnessName == null) {
            illnessName = "";
        }
        return illnessName;
    }

    public boolean isConsultDoc() {
        // True only for ONE2ONEPIC and CONTINUATION_CONSULT; PLATFORMPIC, VIDEO and any other type
        // give false.
        return "ONE2ONEPIC".equals(consultType) || "CONTINUATION_CONSULT".equals(consultType);
    }

    /**
     * 172800000 ms is 48 × 60 × 60 × 1000, so a record created at 09:30 gets a deadline two days
     * later at 09:30. createTime must be set before this is called.
     */
    public String getConsultEndTime(boolean isContinuation) {
        // 创建时间后48小时
        String time = DateUtile.formatDate(new Date(createTime.getTime() + 172800000L), DateUtile.MONTH_DAY_TIME_FORMAT);
        // The flag only picks the wording. One version says no doctor handled the consultation,
        // the other says the reader did not. Both say the request is cancelled and the patient
        // refunded.
        if (isContinuation) {
            return "若没有医生在" + time + "前（48小时内）处理该咨询，系统将自动取消申请并为患者退款";
        } else {
            return "若您未在 " + time + " 前（48小时内）处理该咨询，系统将自动取消申请并为患者退款";
        }
    }

    public String getConsultVideoEndTime(boolean isShowMinute) {
        // 创建时间后48小时
        Date date = new Date(createTime.getTime() + 172800000L);
        String time = "";
        // The deadline is formatted only when isShowMinute is true, with a 48-hour note appended;
        // otherwise "" is returned. createTime is still read in both cases.
        if (isShowMinute) {
            time = DateUtile.formatDate(date, DateUtile.MONTH_DAY_TIME_FORMAT) + "（48小时内）";
        }
        return time;
    }

}
