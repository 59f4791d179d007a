package brirolin.net.res.consult;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;

/**
 * 一次咨询（图文、视频、复诊）的记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultInfo implements Serializable {
    //48小时内未处理的咨询自动取消
    private static final long HANDLE_TIME = 48L * 60 * 60 * 1000;

    public String id;
    public String consultInfoNo;//咨询记录号
    public String deptId;//科室编号
    public String consulterName;//患者姓名
    public String consulterMobile;//患者电话
    public String consulterGender;//患者性别
    public Integer consulterAge;//患者年龄
    public String consulterIdcard;//患者证件号
    public String consulterIdcardType;//证件类型 CN HK TW PASSPORT
    public String areaName;//患者地址
    public String consultType;//咨询类型 ONE2ONEPIC PLATFORMPIC VIDEO CONTINUATION_CONSULT
    public String hopeTime;//期望的视频时间
    public Date consultTime;//安排的视频时间
    public Date acceptTime;//接收时间
    public Date lastReplyTime;//最新回复时间
    public String consultStatus;//咨询状态
    public String handlerId;//接诊医生
    public String refuseReason;//拒绝原因
    public String patId;//用户id
    public String compatId;//就诊人id
    public String compatRecord;//就诊人档案
    public Integer payFee;//支付费用（分）
    public Integer replyCount;//会话轮数
    public Integer patReplyRemainNumber;//患者剩余回复次数
    public String consultContent;//咨询内容
    public Date createTime;
    public Date completeTime;//完成时间
    public String isRead;//是否已读
    public Boolean isChoice;//是否精选
    public String praiseCount;//点赞数
    public String readCount;//浏览量
    public String illnessName;//病名
    public boolean openRecipeFlag;//已开处方

    public int getReplynum() {
        // -1: 次数未知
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

    public boolean isChoice() {
        if (isChoice == null) {
            isChoice = false;
        }
        return isChoice;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public String getIllnessName() {
        if (illnessName == null) {
            illnessName = "";
        }
        return illnessName;
    }

    /**
     * 一对一图文和复诊由接诊医生本人处理
     */
    @JsonIgnore
    public boolean isConsultDoc() {
        return "ONE2ONEPIC".equals(consultType) || "CONTINUATION_CONSULT".equals(consultType);
    }

    /**
     * 处理时限的提示
     *
     * @param accepted true：已接诊，从接诊起算；false：待接诊，从提交起算
     */
    @JsonIgnore
    public String getConsultEndTime(boolean accepted) {
        Date start = accepted && acceptTime != null ? acceptTime : createTime;
        if (start == null) {
            return "";
        }
        String end = DateUtile.formatDate(new Date(start.getTime() + HANDLE_TIME), DateUtile.DATE_TIME_FORMAT);
        if (accepted) {
            return "本次咨询将于 " + end + " 自动结束，请及时回复患者";
        }
        return "若您未在 " + end + " 前（48小时内）处理该咨询，系统将自动取消申请并为患者退款";
    }

    /**
     * 视频问诊须在提交后48小时内安排时间
     *
     * @param withDate true：带日期，false：只有时分
     */
    @JsonIgnore
    public String getConsultVideoEndTime(boolean withDate) {
        if (createTime == null) {
            return "";
        }
        return DateUtile.formatDate(new Date(createTime.getTime() + HANDLE_TIME),
                withDate ? DateUtile.DATE_TIME_FORMAT : DateUtile.TIME_FORMAT);
    }

    /**
     * 医院的证件类型：0 身份证，3 港澳台、护照及其他
     */
    @JsonIgnore
    public String getHisCardType() {
        return consulterIdcardType == null || "CN".equals(consulterIdcardType) ? "0" : "3";
    }

    /**
     * 咨询类型的名称（详情页标题）
     */
    public String consultType() {
        if ("PLATFORMPIC".equals(consultType)) {
            return "科室咨询";
        }
        if ("VIDEO".equals(consultType)) {
            return "视频问诊";
        }
        if ("CONTINUATION_CONSULT".equals(consultType)) {
            return "复诊续方";
        }
        return "图文咨询";
    }

    /**
     * 开处方时的业务类型
     */
    public String preType() {
        if ("VIDEO".equals(consultType)) {
            return "CONSULT_VIDEO";
        }
        if ("CONTINUATION_CONSULT".equals(consultType)) {
            return "CONSULT_CONTINUATION";
        }
        if ("PLATFORMPIC".equals(consultType)) {
            return "PLATFORMPIC";
        }
        return "CONSULT_PIC";
    }
}
