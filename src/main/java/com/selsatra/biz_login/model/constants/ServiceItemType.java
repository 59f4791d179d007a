/*
 * Integer codes for individual service items, carried by a source-only annotation so that int
 * parameters and return values can be marked as item codes. ServiceItemInfo stores one of these
 * codes and sorts by it numerically, so the numeric value decides item order, not the order of
 * declaration.
 */
package com.selsatra.biz_login.model.constants;

import com.selsatra.model.base.utils.Local;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * SOURCE retention means the annotation is dropped when compiling, and the constants are plain
 * compile-time ints, so nothing checks at run time that a passed int is one of them.
 */
@Retention(RetentionPolicy.SOURCE)
@Qualifier
@Local
public @interface ServiceItemType {

    int invalid = -1;

    int dataShare = 100;                    // 数据共享
    int caseShare = 102;                    // 病例分享
    int caseDiscuss = 103;                  // 病例讨论
    int hospitalMedical = 104;              // 院内医疗
    int shareApproval = 105;                // 共享审批

    int imageDiagnosis = 111;               // 影像诊断
    int usDiagnosis = 112;                  // 超声诊断
    int ecgDiagnosis = 113;                 // 心电诊断
    int pathologicalDiagnosis = 114;        // 病理诊断
    int fundusoculiDiagnosis = 115;         // 眼底诊断
    int imageConsultation = 121;            // 影像会诊
    int usConsultation = 122;               // 超声会诊
    int ecgConsultation = 123;              // 心电会诊
    int pathologicalConsultation = 124;     // 病理会诊
    /**
     * Declared before 125 but sorts after it, because ServiceItemInfo compares raw values: 125
     * minus 126 gives -1.
     */
    int multidisciplinaryConsultation = 126;    // 多学科会诊
    int specialistConsultation = 125;       // 专科会诊
    int remoteAssistance = 140;             // 远程协助
    /**
     * clinicRemote (130) sorts before remoteAssistance (140), which is declared above it.
     */
    int clinicRemote = 130;                 // 诊间连线
    int examAppointment = 160;              // 检查预约
    int referralTwoWay = 150;               // 双向转诊
    int remoteMeetting = 170;               // 远程会议

    /**
     * Each application code in this block is its base code times ten plus one, for example
     * imageDiagnosis 111 gives 1111 and remoteAssistance 140 gives 1401; every entry here follows
     * that pattern.
     */
    int imageDiagnosisApply = 1111;         // 影像诊断申请
    int usDiagnosisApply = 1121;            // 超声诊断申请
    int ecgDiagnosisApply = 1131;           // 心电诊断申请
    int pathologicalDiagnosisApply = 1141;  // 病理诊断申请
    int fundusoculiDiagnosisApply = 1151;   // 眼底诊断申请
    int imageConsultationApply = 1211;      // 影像会诊申请
    int usConsultationApply = 1221;         // 超声会诊申请
    int ecgConsultationApply = 1231;        // 心电会诊申请
    int pathologicalConsultationApply = 1241;   // 病理会诊申请
    int multidisciplinaryConsultationApply = 1261;  // 多学科会诊申请
    int specialistConsultationApply = 1251; // 专科会诊申请
    int remoteAssistanceApply = 1401;       // 远程协助申请
    int clinicApply = 1301;                 // 诊间申请
    int examAppointmentApply = 1601;        // 检查预约申请
    int referralApply = 1501;               // 转诊申请

    int consulationSchedule = 12001;        // 会诊日程
    int consulationApplyAudite = 12002;     // 远程申请审核

    int publicService = 200;                // 公卫服务
    int healthFile = 210;                   // 健康档案
    int familyDoctorSigned = 250;           // 家庭医生签约
    int onlineRenewal = 240;                // 在线续方
    /**
     * Follows the same times-ten-plus-one pattern from onlineRenewal (240 to 2401), as does
     * publicInstitutionStatistics (2001) from publicService (200).
     */
    int onlineSF = 2401;                    // 在线随访
    int publicInstitutionStatistics = 2001; // 机构服务统计
    int organizationService = 300;          // 机构服务
    int cloudMedical = 320;                 // 云医疗
    int serviceReport = 330;                // 服务报表

    int ask = 220;                          // 在线咨询

    int ic = 405;                           // 智能客服

    int forum = 406;                        // 学习园地

    // 远程医疗
    int clinicNetwork = 230; // 区域服务
}
