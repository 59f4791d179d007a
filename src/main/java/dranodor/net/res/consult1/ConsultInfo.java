/*
 * Holds one consultation record bound from JSON, with public fields for patient, routing, payment,
 * refund, reply and rating data. The getters replace null or empty values with defaults, and all
 * but getReplynum write that default back into the field, so calling a getter can change the
 * object. getConsultEndTime builds the processing-deadline notice from createTime.
 */
package dranodor.net.res.consult1;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class   ConsultInfo   implements Serializable {
    public String id;/**表主键 */

    public String consultInfoNo;/**咨询记录号 */

    public String deptId;/**科室编号 */

    public String consulterName;/**患者姓名 */

    public String consulterMobile;/**患者电话 */

    public String consulterGender;/**患者性别 */

    public Integer consulterAge;/**患者年龄 */

    public String consulterIdcard;/**患者身份证号 */

    public String consultType;/**咨询类型 */

    public String channel;/**咨询渠道 */

    public Boolean isTransfer;/**是否为转诊申请 */

    public String hopeDeptId;/**期望科室 */

    public String hopeDocId;/**期望医生 */

    public String hopeHosId;/**期望医院 */

    public String hopeTime;/**期望到院时间 */

    public Date consultTime;/**预计咨询时间 */

    public Date acceptTime;/**接收时间 */

    public Date payTime;/**支付时间 */

    public Date lastReplyTime;/**最新回复时间 */

    public String consultStatus;/**咨询状态池 */

    public String accepterId;/**接收人 */

    public String handlerId;/**操作人 */

    public Date handleTime;/**处理时间 */

    public String payStatus;/**支付状态 */

    public String refundStatus;/**退款状态 */

    public Integer refundFee;/**退款费用 */

    public Date refundTime;/**退款时间 */

    public String refuseReason;/**拒绝原因 */

    public Date refuseTime;/**拒绝时间 */

    public String refuserType;/**拒绝人类型 */

    public String refuserId;/**拒绝人 */

    public String patId;/**用户id */

    public String teamId;/**发送方id(群管理) */

    public String compatRecord;/**相容性记录 */

    public String consultAdvice;/**咨询建议 */

    public Integer payFee;/**支付费用（分） */

    public Integer replyCount;/**会话轮数 */

    public Integer patReplyRemainNumber;/**病人咨询量剩余次数 */

    public String lastReplierId;/**最后一名回复者id */

    public String lastReplierType;/**最后一名回复者类型 */

    public String consultContent;/**咨询内容 */

    public Date createTime;

    public String hosId;

    public String isRead;//是否已读
    public Boolean hasAtta;//是否有附件
    public Date completeTime;/**会话完成时间 */
    public String evaluateContent;/**满意度评价内容 */

    public Integer evaluateScore;/**满意度评价分数 */

    public Date evaluateTime;/**满意度评价时间 */
    public Boolean isChoice;//是否精选
    public String praiseCount;//点赞数
    public String readCount;//浏览量
    public String illnessName;//病名

    /**
     * Returns -1 when the remaining count is absent and leaves the field null, so a missing count
     * is distinguishable from 0 remaining.
     */
    public int getReplynum(){
        if (patReplyRemainNumber==null){
            return  -1;
        }
        return patReplyRemainNumber;
    }

    /**
     * A null or empty count becomes "0" and is kept as a string; getReadCount below does the same.
     */
    public String getPraiseCount() {
        if (TextUtils.isEmpty(praiseCount)){
            praiseCount="0";
        }
        return praiseCount;
    }

    public String getReadCount() {
        if (TextUtils.isEmpty(readCount)){
            readCount="0";
        }
        return readCount;
    }

    /**
     * A null fee is stored as 0, as are a null age and a null reply count in the two getters
     * below.
     */
    public Integer getPayFee() {
        if (payFee==null){
            payFee=0;
        }
        return payFee;
    }

    public Integer getConsulterAge() {
        if (consulterAge==null){
            consulterAge=0;
        }
        return consulterAge;
    }

    public Integer getReplyCount() {
        if (replyCount==null){
            replyCount=0;
        }
        return replyCount;
    }

    /**
     * A null flag is treated as not featured and stored as false.
     */
    public boolean isChoice() {
        if (isChoice==null){
            isChoice=false;
        }
        return isChoice;
    }

    public void setIllnessName(String illnessName) { this.illnessName=illnessName;}

    /**
     * Never returns null, because a null name is replaced by "" and stored.
     */
    public String getIllnessName() {
        if (illnessName==null){
            illnessName="";
        }
        return illnessName;
    }

    /**
     * True for exactly two codes, the one-to-one picture consult and the continuation consult;
     * these are the same two codes that ConsultBean labels as one-to-one and follow-up.
     */
    public boolean isConsultDoc(){
        return "ONE2ONEPIC".equals(consultType)  || "CONTINUATION_CONSULT".equals(consultType);
    }

    /**
     * Adds 48 hours, 48*60*60*1000 = 172,800,000 ms, to createTime; the product fits in an int
     * before it is added to the long time. For example, a record created at 10:00 shows a deadline
     * of 10:00 two days later, formatted as month, day and time. createTime must be set.
     */
    public String getConsultEndTime(){
        return "若您未在 "+ DateUtile.formatDate(new Date(createTime.getTime()+48*60*60*1000),DateUtile.MONTH_DAY_TIME_FORMAT)+" 前（48小时内）处理该咨询，系统将自动取消申请并为患者退款";
    }

}
