/*
 * Home-page data for the nurse user. It holds feature switches, ads, news, unread counters,
 * today's appointments, service items and the doctor's score.
 */
package com.dalmevex.net.res.index;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalmevex.net.res.order.OrdersDetailsRes;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.InformationNews;
import modulebase.net.res.app.SysAdSetting;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UserNurseIndexVO implements Serializable{

    public boolean appointmentOutpatientStatus;
    public boolean continuationConsultStatus;
    public boolean videoConsultStatus; // 视频问诊
    public boolean picConsultStatus; // 图文咨询

    public List<SysAdSetting> sysAdSettings; // 广告 配置
    public List<InformationNews> informationNewsList; // 新闻消息

    public int noReadOutpatientMessage; // 未读信息
    public int countContinuationConsultUnread; //  复诊咨询消息
    public int countVideoConsultUnread; // 视频咨询消息
    public int countPicConsultUnread; // 图文咨询消息
    public int countMessage;    // 门诊消息

    /**
     * Boxed types stay null when the JSON omits them, while the primitive counters and switches
     * default to 0 and false instead.
     */
    public Double docScore;
    public Integer countWaitServe; // 待服务


    public List<OrdersDetailsRes> todayAppointments;
    public List<NurseServe> nurseServes;

    public int noHandleDeptConsultCount; // 待处理问诊
    public int noHandleRecipeCount; // 待处理处方
    public int noAuditRecipeCount; // 待审核处方
    public int prescriptionUnread; // 处方信息未读数


    /**
     * Returns an empty string when there is no score, and otherwise the Double's string form, so
     * 4.5 gives "4.5" and 5 gives "5.0".
     */
    public String getDocScore() {
        if (docScore == null)
            return "";
        return docScore + "";
    }
}
