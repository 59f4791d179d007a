package com.selsatra.model.base.entity.constants;

import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * 消息分类
 */

@Retention(RetentionPolicy.SOURCE)
@Qualifier
@Local
public @interface MessageCategory {
    /**
     * Value that Message.getCategory returns when no category is set. It is negative, so it never
     * matches a real category code.
     */
    int unknow = -1;
    /**
     * These are compile-time int constants, copied into the code that uses them, so changing a
     * value needs that code recompiled. The codes are not in ascending order. Each must stay
     * unique, and below all, which is Integer.MAX_VALUE.
     */
    int system = 10;
    /**
     * 数据共享
     */
    int dataShare = 100;
    /**
     * 病例分享
     */
    int caseShare = 102;
    /**
     * 讨论病例
     */
    int caseDiscuss = 103;
    /**
     * 医院转出
     */
    int hospitalMedical = 104;
    /**
     * 申请审批分享函
     */
    int shareApproval = 105;

    /**
     * 商城网络 问诊医生回复
     */
    int clinicNetwork = 230;

    /**
     * 签约医生审核
     */
    int familyDoctorSigned = 250;

    /**
     * 医学影像 判图
     */
    int imageDiagnosis = 111;
    /**
     * 超声影像 判图
     */
    int usDiagnosis = 112;
    /**
     * 心电诊断 判图
     */
    int ecgDiagnosis = 113;
    /**
     * 病理诊断 判图
     */
    int pathologicalDiagnosis = 114;
    /**
     * 眼底诊断 判图
     */
    int fundusoculiDiagnosis = 115;
    /**
     * 医学影像 会诊
     */
    int imageConsultation = 121;
    /**
     * 超声 会诊
     */
    int usConsultation = 122;
    /**
     * 心电 会诊
     */
    int ecgConsultation = 123;
    /**
     * 病理 会诊
     */
    int pathologicalConsultation = 124;
    /**
     * 专科 会诊
     */
    int specialistConsultation = 125;
    /**
     * 多学科 会诊
     */
    int multidisciplinaryConsultation = 126;
    /**
     * 商城问诊 市民申请
     */
    int clinicRemote = 130;
    /**
     * 商城检查预约 市民申请
     */
    int examAppointment = 160;
    /**
     * 商城网络 问诊患者咨询
     */
    int remoteAssistance = 140;
    /**
     * 商城双向转诊 市民申请
     */
    int referralTwoWay = 150;
    /**
     * 商城线下预约看诊 市民申请
     */
    int onlineRenewal = 240;
    /**
     * 健康档案 市民申请去看诊
     */
    int healthFile = 210;


    /**
     * 商城问诊 在线问答 市民申请去看诊
     */
    int ask = 220;

    /**
     * 机构服务
     */
    int organizationService = 300;
    /**
     * 云医院 医院推送
     */
    int cloudMedical = 320;
    /**
     * 公卫服务 患者推送
     */
    int publicService = 200;
    /**
     * 智能问诊 市民申请
     */
    int ic = 405;
    /**
     * 健康讲堂
     */
    int forum = 406;

    /**
     * show All
     */
    int all = Integer.MAX_VALUE;
}
