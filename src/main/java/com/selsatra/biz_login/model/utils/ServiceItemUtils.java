/*
 * Converts between the server's service-type codes and the app's integer service item types, and
 * builds the service lists the app shows. formatTransformPrivateService parses the user's own
 * services from JSON into ServiceItemInfo items. formatTransformAllService merges a full
 * configuration response into ServiceGroup lists and marks each item by whether it appears in that
 * private list. Both use getType(String, boolean) to turn a code plus a consumer flag into a type,
 * and getGroupType to place a type in a group. The remaining switch tables map a type back to a
 * display name, an enabled or disabled icon resource, a server code, or a consumer flag; they hold
 * no state and can be called in any order.
 */
package com.selsatra.biz_login.model.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selsatra.biz_login.R;
import com.selsatra.biz_login.model.constants.ServiceGroupType;
import com.selsatra.biz_login.model.constants.ServiceItemType;
import com.selsatra.biz_login.model.domain.ServiceGroup;
import com.selsatra.biz_login.model.domain.ServiceItemInfo;
import com.selsatra.biz_login.model.domain.TodoItemInfo;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_account.response.AllServiceConfigResp;
import com.selsatra.model_account.response.MyServiceConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务项工具类
 */

public class ServiceItemUtils {

    /**
     * Uses the name carried by the item itself. When that name is null or empty, it falls back to
     * the fixed label for the item's type from getName(int). That lookup returns null for an
     * unlisted type, so this method can also return null.
     */
    public static String getName(ServiceItemInfo serviceItemInfo) {
        if (!TextUtils.isEmpty(serviceItemInfo.getName())) {
            return serviceItemInfo.getName();
        }
        // The fallback depends only on the type, so two items of one type without their own names
        // show the same label.
        return ServiceItemUtils.getName(serviceItemInfo.getType());
    }

    /**
     * Same fallback as the ServiceItemInfo overload, applied to a to-do item: its own name when
     * non-empty, otherwise the label for its type, which may be null.
     */
    public static String getName(TodoItemInfo todoItemInfo) {
        if (!TextUtils.isEmpty(todoItemInfo.getName())) {
            return todoItemInfo.getName();
        }
        return ServiceItemUtils.getName(todoItemInfo.getType());
    }

    /**
     * Parses the user's own service configuration from a JSON string. Returns null when Gson
     * throws JsonSyntaxException or yields no object, and an empty list when the bean's data list
     * is empty. Otherwise it returns one item per entry whose code and consumer flag resolve to a
     * valid type. Duplicate entries stay as separate items. Example: entries ("111", consumer) and
     * ("999", provider) give a single imageDiagnosisApply item.
     */
    public static List<ServiceItemInfo> formatTransformPrivateService(String myPrivateServices) {
        // Stays null unless parsing produced a bean, which lets callers tell a failed parse apart
        // from an empty configuration.
        List<ServiceItemInfo> myServiceList = null;
        try {
            // Only JsonSyntaxException is caught below; any other exception from parsing or from
            // the getters reaches the caller.
            MyServiceConfigBean myServiceConfigBean = new Gson().fromJson(myPrivateServices, MyServiceConfigBean.class);
            if (myServiceConfigBean != null) {
                myServiceList = new ArrayList<>();
                List<AllServiceConfigResp.ServiceBean> myService = myServiceConfigBean.getData();
                if (CollectionVerify.isNotEmpty(myService)) {
                    for (AllServiceConfigResp.ServiceBean bean : myService) {
                        // The consumer flag picks the apply variant of paired codes, so one code
                        // can give two different types. For example, "130" gives clinicApply for a
                        // consumer entry and clinicRemote otherwise.
                        int type = ServiceItemUtils.getType(bean.getTypeCode(), bean.isFromServiceConsumer());
                        // Entries with unknown codes are dropped here, so the list only ever holds
                        // valid types.
                        if (type != ServiceItemType.invalid) {
                            // Passes true in the slot where formatTransformAllService passes the
                            // containMyService result, so every item built from the private list
                            // has that flag set.
                            myServiceList.add(new ServiceItemInfo(type, true));
                        }
                    }
                }
            }
        } catch (JsonSyntaxException ignored) {
        }
        // The caller gets null, an empty list, or a populated list, as described for this method.
        return myServiceList;
    }

    /**
     * Builds the grouped list of all services. Returns null for a null response, for an empty
     * combined configuration, or when no enabled entry lands in a known group. Entries are merged
     * per type and disabled types are dropped. Each remaining type becomes one ServiceItemInfo in
     * its group, flagged by whether myServices holds an item of the same type. The groups are then
     * sorted by ServiceGroup's own ordering.
     */
    public static List<ServiceGroup> formatTransformAllService(AllServiceConfigResp resp, List<ServiceItemInfo> myServices) {
        if (resp == null) {
            return null;
        }

        // Joins the three sections in the order data sharing, public service, telemedicine. This
        // order decides which entry of a type is seen first, and so the item order inside each
        // group. Each getter must return a non-null list, because addAll reads its argument.
        List<AllServiceConfigResp.ServiceBean> serviceConfig = new ArrayList<>();
        serviceConfig.addAll(resp.getDataSharing());
        serviceConfig.addAll(resp.getPublicService());
        serviceConfig.addAll(resp.getTeleMedicine());

        List<ServiceGroup> allServiceList = null;
        // Emptiness is checked on the joined list, before the skip and merge steps. A
        // configuration made only of skipped or disabled entries passes this check and reaches the
        // null conversion at the end instead.
        if (CollectionVerify.isNotEmpty(serviceConfig)) {
            allServiceList = new ArrayList<>();
            // Keyed by resolved type, so entries from different sections that resolve to one type
            // collapse into one item. LinkedHashMap keeps first-seen order, which the group loop
            // below relies on for item order. 32 is only an initial capacity.
            Map<Integer, Boolean> items = new LinkedHashMap<>(32);
            for (AllServiceConfigResp.ServiceBean serviceConfigBean : serviceConfig) {
                String typeCode = serviceConfigBean.getTypeCode();
                // CaseTalking 与 SharingAudit 不在列表中展示
                if ("CaseTalking".equalsIgnoreCase(typeCode) || "SharingAudit".equalsIgnoreCase(typeCode)) {
                    // This check runs before getType, so these entries never reach the map even
                    // though both codes resolve to valid types (caseDiscuss and shareApproval).
                    // equalsIgnoreCase also catches casings that getType itself would not match.
                    continue;
                }
                // The same flag logic as the private list is used here. That makes the types
                // comparable when containMyService matches them below.
                int type = ServiceItemUtils.getType(typeCode, serviceConfigBean.isFromServiceConsumer());
                Boolean aBoolean = items.get(type);
                // Duplicate types combine their enabled flags with OR. The first entry sets the
                // value, and a later entry can only raise it from false to true. Example: ("111",
                // provider, disabled) then ("111", provider, enabled) stores true, and the reverse
                // order also ends at true.
                if (aBoolean == null) {
                    items.put(type, serviceConfigBean.isEnabled());
                } else if (serviceConfigBean.isEnabled()) {
                    items.put(type, serviceConfigBean.isEnabled());
                }
            }

            // Each group is created lazily on its first enabled item and appended at that moment.
            // A group with no enabled item never appears, and group order before sorting follows
            // first appearance.
            ServiceGroup dataGroup = null;
            ServiceGroup healthGroup = null;
            // consultGroup holds the remotemedical group and healthGroup the publicService group,
            // so the variable names do not match the group constants they carry.
            ServiceGroup consultGroup = null;
            ServiceGroup collaborateGroup = null;
            for (Map.Entry<Integer, Boolean> entry : items.entrySet()) {
                int type = entry.getKey();
                Boolean enabled = entry.getValue();
                // Disabled types are skipped here, so every item built below receives enabled as
                // true.
                if (!enabled) {
                    continue;
                }
                // Each branch calls getGroupType again. A type whose group matches none of the
                // four branches is left out of the result without any error.
                if (ServiceItemUtils.getGroupType(type) == ServiceGroupType.dataShare) {
                    if (dataGroup == null) {
                        dataGroup = new ServiceGroup(ServiceGroupType.dataShare);
                        allServiceList.add(dataGroup);
                    }
                    // The second argument is true when myServices contains an item of the same
                    // type. The match is on type only.
                    dataGroup.add(new ServiceItemInfo(type, ServiceItemUtils.containMyService(type, myServices), enabled));
                } else if (ServiceItemUtils.getGroupType(type) == ServiceGroupType.remotemedical) {
                    if (consultGroup == null) {
                        consultGroup = new ServiceGroup(ServiceGroupType.remotemedical);
                        allServiceList.add(consultGroup);
                    }
                    consultGroup.add(new ServiceItemInfo(type, ServiceItemUtils.containMyService(type, myServices), enabled));
                } else if (ServiceItemUtils.getGroupType(type) == ServiceGroupType.publicService) {
                    if (healthGroup == null) {
                        healthGroup = new ServiceGroup(ServiceGroupType.publicService);
                        allServiceList.add(healthGroup);
                    }
                    healthGroup.add(new ServiceItemInfo(type, ServiceItemUtils.containMyService(type, myServices), enabled));
                } else if (ServiceItemUtils.getGroupType(type) == ServiceGroupType.apply) {
                    if (collaborateGroup == null) {
                        collaborateGroup = new ServiceGroup(ServiceGroupType.apply);
                        allServiceList.add(collaborateGroup);
                    }
                    collaborateGroup.add(new ServiceItemInfo(type, ServiceItemUtils.containMyService(type, myServices), enabled));
                }
            }

            if (CollectionVerify.isNotEmpty(allServiceList)) {
                // Collections.sort requires ServiceGroup to be Comparable. The final group order
                // comes from its compareTo, not from insertion order, while item order inside each
                // group stays as built.
                Collections.sort(allServiceList);
            } else {
                // An empty result becomes null, so every "nothing to show" case reaches the caller
                // as the same null value.
                allServiceList = null;
            }
        }

        return allServiceList;
    }

    /**
     * Maps a server code to a type without a consumer flag. Three-digit base codes give the
     * provider type, and the four-digit codes ending in 1, such as "1211", give the apply type.
     * Matching is exact and case-sensitive, and unknown codes give invalid. A switch on a null
     * String throws NullPointerException, so callers must pass a non-null code, unlike the
     * two-argument overload.
     */
    public static int getType(String typeCode) {
        switch (typeCode) {
            // 数据分析
            case "111":
                return ServiceItemType.imageDiagnosis;
            case "112":
                return ServiceItemType.usDiagnosis;
            case "113":
                return ServiceItemType.ecgDiagnosis;
            case "114":
                return ServiceItemType.pathologicalDiagnosis;
            case "115":
                return ServiceItemType.fundusoculiDiagnosis;
            // The four-digit codes are the apply counterparts of the three-digit codes above, and
            // only this overload recognises them. Example: "1111" gives imageDiagnosisApply here
            // but invalid from getType("1111", true).
            case "1111":
                return ServiceItemType.imageDiagnosisApply;
            case "1121":
                return ServiceItemType.usDiagnosisApply;
            case "1131":
                return ServiceItemType.ecgDiagnosisApply;
            case "1141":
                return ServiceItemType.pathologicalDiagnosisApply;
            case "1151":
                return ServiceItemType.fundusoculiDiagnosisApply;
            case "ConsulationScheduling":
                return ServiceItemType.consulationSchedule;
            case "ConsulationApplyAuditing":
                return ServiceItemType.consulationApplyAudite;

            // 专家会诊
            case "121":
                return ServiceItemType.imageConsultation;
            case "122":
                return ServiceItemType.usConsultation;
            case "123":
                return ServiceItemType.ecgConsultation;
            case "124":
                return ServiceItemType.pathologicalConsultation;
            case "125":
                return ServiceItemType.specialistConsultation;
            case "126":
                return ServiceItemType.multidisciplinaryConsultation;
            case "1211":
                return ServiceItemType.imageConsultationApply;
            case "1221":
                return ServiceItemType.usConsultationApply;
            case "1231":
                return ServiceItemType.ecgConsultationApply;
            case "1241":
                return ServiceItemType.pathologicalConsultationApply;
            case "1251":
                return ServiceItemType.specialistConsultationApply;
            case "1261":
                return ServiceItemType.multidisciplinaryConsultationApply;


            // 远程协助
            case "130":
                return ServiceItemType.clinicRemote;
            case "140":
                return ServiceItemType.remoteAssistance;
            case "150":
                return ServiceItemType.referralTwoWay;
            case "160":
                return ServiceItemType.examAppointment;
            case "1301":
                return ServiceItemType.clinicApply;
            case "1401":
                return ServiceItemType.remoteAssistanceApply;
            case "1501":
                return ServiceItemType.referralApply;
            case "1601":
                return ServiceItemType.examAppointmentApply;
            // RemoteMeeting has no four-digit apply code, so it always resolves to the same type.
            case "RemoteMeeting":
                return ServiceItemType.remoteMeetting;

            // 在线咨询
            case "210":
                return ServiceItemType.healthFile;
            case "220":
                return ServiceItemType.ask;
            case "230":
                return ServiceItemType.clinicNetwork;
            case "240":
                return ServiceItemType.onlineRenewal;
            case "250":
                return ServiceItemType.familyDoctorSigned;
            // PrescriptionAudit resolves to onlineSF. getServiceTypeCode maps onlineSF back to the
            // same code, so the pair round-trips.
            case "PrescriptionAudit":
                return ServiceItemType.onlineSF;

            // 学术资料
            case "320":
                return ServiceItemType.cloudMedical;
            case "ServiceReport":
                return ServiceItemType.serviceReport;
            case "InstitutionStatistics":
                return ServiceItemType.publicInstitutionStatistics;

            // 病例
            case "CaseSharing":
                return ServiceItemType.caseShare;
            case "CaseTalking":
                return ServiceItemType.caseDiscuss;
            case "InHospitalImage":
                return ServiceItemType.hospitalMedical;
            case "SharingAudit":
                return ServiceItemType.shareApproval;

            // 即时会诊
            case "InstantConsultation":
                return ServiceItemType.ic;

            // 论坛
            case "Tribune":
                return ServiceItemType.forum;

        }

        // Reached by every code that has no case, since each case returns directly.
        return ServiceItemType.invalid;
    }

    /**
     * Maps a server code plus a consumer flag to a type, and gives invalid for null. For the
     * fifteen paired codes in the analysis, consultation and remote-assistance blocks, the flag
     * selects the apply variant. Every other code ignores the flag. Example: ("122", true) gives
     * usConsultationApply, ("122", false) gives usConsultation, and ("220", true) still gives ask.
     */
    public static int getType(String typeCode, boolean fromServiceConsumer) {
        if (typeCode == null) {
            return ServiceItemType.invalid;
        }
        switch (typeCode) {
            // 数据分析
            case "111":
                return fromServiceConsumer ? ServiceItemType.imageDiagnosisApply : ServiceItemType.imageDiagnosis;
            case "112":
                return fromServiceConsumer ? ServiceItemType.usDiagnosisApply : ServiceItemType.usDiagnosis;
            case "113":
                return fromServiceConsumer ? ServiceItemType.ecgDiagnosisApply : ServiceItemType.ecgDiagnosis;
            case "114":
                return fromServiceConsumer ? ServiceItemType.pathologicalDiagnosisApply : ServiceItemType.pathologicalDiagnosis;
            case "115":
                return fromServiceConsumer ? ServiceItemType.fundusoculiDiagnosisApply : ServiceItemType.fundusoculiDiagnosis;
            // Named codes like this one have no apply variant, so the consumer flag has no effect
            // on them.
            case "ConsulationScheduling":
                return ServiceItemType.consulationSchedule;
            case "ConsulationApplyAuditing":
                return ServiceItemType.consulationApplyAudite;

            // 专家会诊
            case "121":
                return fromServiceConsumer ? ServiceItemType.imageConsultationApply : ServiceItemType.imageConsultation;
            case "122":
                return fromServiceConsumer ? ServiceItemType.usConsultationApply : ServiceItemType.usConsultation;
            case "123":
                return fromServiceConsumer ? ServiceItemType.ecgConsultationApply : ServiceItemType.ecgConsultation;
            case "124":
                return fromServiceConsumer ? ServiceItemType.pathologicalConsultationApply : ServiceItemType.pathologicalConsultation;
            case "125":
                return fromServiceConsumer ? ServiceItemType.specialistConsultationApply : ServiceItemType.specialistConsultation;
            case "126":
                return fromServiceConsumer ? ServiceItemType.multidisciplinaryConsultationApply : ServiceItemType.multidisciplinaryConsultation;

            // 远程协助
            case "130":
                return fromServiceConsumer ? ServiceItemType.clinicApply : ServiceItemType.clinicRemote;
            case "140":
                return fromServiceConsumer ? ServiceItemType.remoteAssistanceApply : ServiceItemType.remoteAssistance;
            case "150":
                return fromServiceConsumer ? ServiceItemType.referralApply : ServiceItemType.referralTwoWay;
            case "160":
                return fromServiceConsumer ? ServiceItemType.examAppointmentApply : ServiceItemType.examAppointment;
            case "RemoteMeeting":
                return ServiceItemType.remoteMeetting;

            // 在线咨询
            case "210":
                return ServiceItemType.healthFile;
            case "220":
                return ServiceItemType.ask;
            case "230":
                return ServiceItemType.clinicNetwork;
            case "240":
                return ServiceItemType.onlineRenewal;
            case "250":
                return ServiceItemType.familyDoctorSigned;
            case "PrescriptionAudit":
                return ServiceItemType.onlineSF;

            // 学术资料
            case "320":
                return ServiceItemType.cloudMedical;
            case "ServiceReport":
                return ServiceItemType.serviceReport;
            case "InstitutionStatistics":
                return ServiceItemType.publicInstitutionStatistics;

            // 病例
            case "CaseSharing":
                return ServiceItemType.caseShare;
            case "CaseTalking":
                return ServiceItemType.caseDiscuss;
            case "InHospitalImage":
                return ServiceItemType.hospitalMedical;
            case "SharingAudit":
                return ServiceItemType.shareApproval;

            // 即时会诊
            case "InstantConsultation":
                return ServiceItemType.ic;

            // 论坛
            case "Tribune":
                return ServiceItemType.forum;

            // Four-digit apply codes such as "1111" land here. This overload expresses the apply
            // side only through the flag.
            default:
                return ServiceItemType.invalid;
        }
    }

    /**
     * Returns the drawable resource for a type's enabled icon, or 0 when the type has no case, so
     * callers must handle 0. Several types share one drawable, so the icon cannot be mapped back
     * to a single type.
     */
    public static int getEnableIconImg(int type) {
        int imgResId = 0;
        switch (type) {
            // 数据分析
            case ServiceItemType.imageDiagnosis: // 影像诊断
                imgResId = R.drawable.ic_service_ds_image;
                break;
            case ServiceItemType.imageDiagnosisApply: // 影像诊断申请
                imgResId = R.drawable.ic_service_ds_image_apply;
                break;
            case ServiceItemType.usDiagnosis: // 超声诊断
                imgResId = R.drawable.ic_service_ds_us;
                break;
            case ServiceItemType.usDiagnosisApply: // 超声诊断申请
                imgResId = R.drawable.ic_service_ds_us_apply;
                break;
            case ServiceItemType.ecgDiagnosis: // 心电诊断
                imgResId = R.drawable.ic_service_ds_ecg;
                break;
            case ServiceItemType.ecgDiagnosisApply: // 心电诊断申请
                imgResId = R.drawable.ic_service_ds_ecg_apply;
                break;
            case ServiceItemType.pathologicalDiagnosis: // 病理诊断
                imgResId = R.drawable.ic_service_ds_pl;
                break;
            case ServiceItemType.pathologicalDiagnosisApply: // 病理诊断申请
                imgResId = R.drawable.ic_service_ds_pl_apply;
                break;
            case ServiceItemType.fundusoculiDiagnosis: // 眼底诊断
                imgResId = R.drawable.ic_service_ds_eye;
                break;
            case ServiceItemType.fundusoculiDiagnosisApply: // 眼底诊断申请
                imgResId = R.drawable.ic_service_ds_eye_apply;
                break;
            case ServiceItemType.consulationSchedule: // 会诊调度
                imgResId = R.drawable.ic_service_consult_schedule;
                break;
            case ServiceItemType.consulationApplyAudite: // 会诊申请审核
                imgResId = R.drawable.ic_service_consult_review;
                break;

            // 专家会诊
            case ServiceItemType.imageConsultation: // 影像会诊
                imgResId = R.drawable.ic_service_cs_image;
                break;
            case ServiceItemType.imageConsultationApply: // 影像会诊申请
                imgResId = R.drawable.ic_service_cs_image_apply;
                break;
            case ServiceItemType.usConsultation: // 超声会诊
                imgResId = R.drawable.ic_service_cs_us;
                break;
            case ServiceItemType.usConsultationApply: // 超声会诊申请
                imgResId = R.drawable.ic_service_cs_us_apply;
                break;
            case ServiceItemType.ecgConsultation: // 心电会诊
                imgResId = R.drawable.ic_service_cs_ecg;
                break;
            case ServiceItemType.ecgConsultationApply: // 心电会诊申请
                imgResId = R.drawable.ic_service_cs_ecg_apply;
                break;
            case ServiceItemType.pathologicalConsultation: // 病理会诊
                imgResId = R.drawable.ic_service_cs_pl;
                break;
            case ServiceItemType.pathologicalConsultationApply: // 病理会诊申请
                imgResId = R.drawable.ic_service_cs_pl_apply;
                break;
            case ServiceItemType.specialistConsultation: // 专科会诊
                imgResId = R.drawable.ic_service_sp;
                break;
            case ServiceItemType.specialistConsultationApply: // 专科会诊申请
                imgResId = R.drawable.ic_service_sp_apply;
                break;
            case ServiceItemType.multidisciplinaryConsultation: // MDT会诊
                imgResId = R.drawable.ic_service_mdt;
                break;
            case ServiceItemType.multidisciplinaryConsultationApply: // MDT会诊申请
                imgResId = R.drawable.ic_service_mdt_apply;
                break;

            // 远程协助
            case ServiceItemType.clinicRemote: // 远程门诊
                imgResId = R.drawable.ic_service_clinic;
                break;
            case ServiceItemType.clinicApply: // 远程门诊申请
                imgResId = R.drawable.ic_service_clinic_apply;
                break;
            case ServiceItemType.remoteAssistance: // 远程协助
                imgResId = R.drawable.ic_service_ea;
                break;
            case ServiceItemType.remoteAssistanceApply: // 远程协助申请
                imgResId = R.drawable.ic_service_ea_apply;
                break;
            // examAppointmentApply reuses the remote assistance apply drawable, and
            // examAppointment below reuses ic_service_ea. Each of these pairs therefore looks
            // identical when enabled.
            case ServiceItemType.examAppointmentApply: // 检查预约申请
                imgResId = R.drawable.ic_service_ea_apply;
                break;
            case ServiceItemType.referralApply: // 转诊申请
                imgResId = R.drawable.ic_service_referral_apply;
                break;
            case ServiceItemType.referralTwoWay: // 双向转诊
                imgResId = R.drawable.ic_service_referral_two_way;
                break;
            case ServiceItemType.examAppointment: // 检查预约
                imgResId = R.drawable.ic_service_ea;
                break;
            case ServiceItemType.remoteMeetting: // 远程会议
                imgResId = R.drawable.ic_service_meetting;
                break;

            // 在线咨询
            case ServiceItemType.healthFile: // 健康档案
            // healthFile, ask and familyDoctorSigned fall through to one shared drawable.
            case ServiceItemType.ask: // 在线问诊
            case ServiceItemType.familyDoctorSigned:
                imgResId = R.drawable.ic_service_ask;
                break;
            case ServiceItemType.onlineRenewal: // 在线复诊
                imgResId = R.drawable.ic_service_fz;
                break;
            case ServiceItemType.clinicNetwork: // 网络诊室
                imgResId = R.drawable.ic_service_network_clinic;
                break;

            case ServiceItemType.onlineSF: // 处方审核
                imgResId = R.drawable.ic_service_sf;
                break;

            // 学术资料
            case ServiceItemType.cloudMedical: // 影像调阅
                imgResId = R.drawable.ic_service_medical_cloud;
                break;
            case ServiceItemType.publicInstitutionStatistics: // 机构统计
                imgResId = R.drawable.ic_service_institution_statistics;
                break;
            case ServiceItemType.serviceReport: // 质量报告
                imgResId = R.drawable.ic_service_qualityreport;
                break;

            // 病例
            case ServiceItemType.caseShare: // 病例分享
                imgResId = R.drawable.ic_service_case_share;
                break;
            case ServiceItemType.caseDiscuss: // 病例讨论
                imgResId = R.drawable.ic_service_case_discuss;
                break;
            case ServiceItemType.shareApproval:
                imgResId = R.drawable.ic_service_shareapproval;
                break;
            case ServiceItemType.hospitalMedical: // 院内影像
                imgResId = R.drawable.ic_service_medical_hospital;
                break;

            // 即时会诊
            case ServiceItemType.ic:
                imgResId = R.drawable.ic_service_ic;
                break;

            // 论坛
            case ServiceItemType.forum:
                imgResId = R.drawable.ic_service_forum;
                break;
        }
        // For an unlisted type, the initial 0 is returned unchanged because the switch has no
        // default.
        return imgResId;
    }

    /**
     * Disabled-icon counterpart of getEnableIconImg; each drawable here is the enabled name with
     * an _unsel suffix. It has fewer cases: remoteAssistance, remoteAssistanceApply,
     * examAppointment, examAppointmentApply, healthFile and familyDoctorSigned are not listed and
     * return 0. A caller that switches between the two methods can therefore get a real id from
     * one and 0 from the other.
     */
    public static int getUnEnableIconImg(int type) {
        int imgResId = 0;
        switch (type) {
            // 数据分析
            case ServiceItemType.imageDiagnosis: // 影像诊断
                imgResId = R.drawable.ic_service_ds_image_unsel;
                break;
            case ServiceItemType.imageDiagnosisApply: // 影像诊断申请
                imgResId = R.drawable.ic_service_ds_image_apply_unsel;
                break;
            case ServiceItemType.usDiagnosis: // 超声诊断
                imgResId = R.drawable.ic_service_ds_us_unsel;
                break;
            case ServiceItemType.usDiagnosisApply: // 超声诊断申请
                imgResId = R.drawable.ic_service_ds_us_apply_unsel;
                break;
            case ServiceItemType.ecgDiagnosis: // 心电诊断
                imgResId = R.drawable.ic_service_ds_ecg_unsel;
                break;
            case ServiceItemType.ecgDiagnosisApply: // 心电诊断申请
                imgResId = R.drawable.ic_service_ds_ecg_apply_unsel;
                break;
            case ServiceItemType.pathologicalDiagnosis: // 病理诊断
                imgResId = R.drawable.ic_service_ds_pl_unsel;
                break;
            case ServiceItemType.pathologicalDiagnosisApply: // 病理诊断申请
                imgResId = R.drawable.ic_service_ds_pl_apply_unsel;
                break;
            case ServiceItemType.fundusoculiDiagnosis: // 眼底诊断
                imgResId = R.drawable.ic_service_ds_eye_unsel;
                break;
            case ServiceItemType.fundusoculiDiagnosisApply: // 眼底诊断申请
                imgResId = R.drawable.ic_service_ds_eye_apply_unsel;
                break;
            case ServiceItemType.consulationSchedule: // 会诊调度
                imgResId = R.drawable.ic_service_consult_schedule_unsel;
                break;
            case ServiceItemType.consulationApplyAudite: // 会诊申请审核
                imgResId = R.drawable.ic_service_consult_review_unsel;
                break;

            // 专家会诊
            case ServiceItemType.imageConsultation: // 影像会诊
                imgResId = R.drawable.ic_service_cs_image_unsel;
                break;
            case ServiceItemType.imageConsultationApply: // 影像会诊申请
                imgResId = R.drawable.ic_service_cs_image_apply_unsel;
                break;
            case ServiceItemType.usConsultation: // 超声会诊
                imgResId = R.drawable.ic_service_cs_us_unsel;
                break;
            case ServiceItemType.usConsultationApply: // 超声会诊申请
                imgResId = R.drawable.ic_service_cs_us_apply_unsel;
                break;
            case ServiceItemType.ecgConsultation: // 心电会诊
                imgResId = R.drawable.ic_service_cs_ecg_unsel;
                break;
            case ServiceItemType.ecgConsultationApply: // 心电会诊申请
                imgResId = R.drawable.ic_service_cs_ecg_apply_unsel;
                break;
            case ServiceItemType.pathologicalConsultation: // 病理会诊
                imgResId = R.drawable.ic_service_cs_pl_unsel;
                break;
            case ServiceItemType.pathologicalConsultationApply: // 病理会诊申请
                imgResId = R.drawable.ic_service_cs_pl_apply_unsel;
                break;
            case ServiceItemType.specialistConsultation: // 专科会诊
                imgResId = R.drawable.ic_service_sp_unsel;
                break;
            case ServiceItemType.specialistConsultationApply: // 专科会诊申请
                imgResId = R.drawable.ic_service_sp_apply_unsel;
                break;
            case ServiceItemType.multidisciplinaryConsultation: // MDT会诊
                imgResId = R.drawable.ic_service_mdt_unsel;
                break;
            case ServiceItemType.multidisciplinaryConsultationApply: // MDT会诊申请
                imgResId = R.drawable.ic_service_mdt_apply_unsel;
                break;

            // 远程协助
            case ServiceItemType.clinicRemote: // 远程门诊
                imgResId = R.drawable.ic_service_clinic_unsel;
                break;
            case ServiceItemType.clinicApply: // 远程门诊申请
                imgResId = R.drawable.ic_service_clinic_apply_unsel;
                break;
            case ServiceItemType.referralApply: // 转诊申请
                imgResId = R.drawable.ic_service_referral_apply_unsel;
                break;
            case ServiceItemType.referralTwoWay: // 双向转诊
                imgResId = R.drawable.ic_service_referral_two_way_unsel;
                break;
            case ServiceItemType.remoteMeetting: // 远程会议
                imgResId = R.drawable.ic_service_meetting_unsel;
                break;

            // 在线咨询
            case ServiceItemType.ask: // 在线问诊
                imgResId = R.drawable.ic_service_ask_unsel;
                break;
            case ServiceItemType.clinicNetwork: // 网络诊室
                imgResId = R.drawable.ic_service_network_clinic_unsel;
                break;
            case ServiceItemType.onlineRenewal: // 在线复诊
                imgResId = R.drawable.ic_service_fz_unsel;
                break;

            case ServiceItemType.onlineSF: // 处方审核
                imgResId = R.drawable.ic_service_sf_unsel;
                break;

            // 学术资料
            case ServiceItemType.cloudMedical: // 影像调阅
                imgResId = R.drawable.ic_service_medical_cloud_unsel;
                break;
            case ServiceItemType.serviceReport: // 质量报告
                imgResId = R.drawable.ic_service_qualityreport_unsel;
                break;
            case ServiceItemType.publicInstitutionStatistics: // 机构统计
                imgResId = R.drawable.ic_service_institution_statistics_unsel;
                break;

            // 病例
            case ServiceItemType.caseShare: // 病例分享
                imgResId = R.drawable.ic_service_case_share_unsel;
                break;
            case ServiceItemType.caseDiscuss: // 病例讨论
                imgResId = R.drawable.ic_service_case_discuss_unsel;
                break;
            case ServiceItemType.shareApproval:
                imgResId = R.drawable.ic_service_shareapproval_unsel;
                break;
            case ServiceItemType.hospitalMedical: // 院内影像
                imgResId = R.drawable.ic_service_medical_hospital_unsel;
                break;

            // 即时会诊
            case ServiceItemType.ic:
                imgResId = R.drawable.ic_service_ic_unsel;
                break;

            // 论坛
            case ServiceItemType.forum:
                imgResId = R.drawable.ic_service_forum_unsel;
                break;
        }
        // As in the enabled version, any type without a case keeps the initial 0.
        return imgResId;
    }

    /**
     * True when any item in myService has the given type. Only types are compared, so the items'
     * other fields are ignored. A list that CollectionVerify reports as empty gives false. Each
     * call scans the list once, so formatTransformAllService makes one scan per enabled type.
     */
    private static boolean containMyService(int type, List<ServiceItemInfo> myService) {
        if (CollectionVerify.isNotEmpty(myService)) {
            for (ServiceItemInfo service : myService) {
                if (service.getType() == type) {
                    return true;
                }
            }
        }

        return false;
    }

    public static @Nullable
    String getName(int type) {
        String name = null;
        switch (type) {
            // 数据分析
            case ServiceItemType.imageDiagnosis:
                name = "影像诊断";
                break;
            case ServiceItemType.imageDiagnosisApply:
                name = "影像诊断申请";
                break;
            case ServiceItemType.usDiagnosis:
                name = "超声诊断";
                break;
            case ServiceItemType.usDiagnosisApply:
                name = "超声诊断申请";
                break;
            case ServiceItemType.ecgDiagnosis:
                name = "心电诊断";
                break;
            case ServiceItemType.ecgDiagnosisApply:
                name = "心电诊断申请";
                break;
            case ServiceItemType.pathologicalDiagnosis:
                name = "病理诊断";
                break;
            case ServiceItemType.pathologicalDiagnosisApply:
                name = "病理诊断申请";
                break;
            case ServiceItemType.fundusoculiDiagnosis:
                name = "眼底诊断";
                break;
            case ServiceItemType.fundusoculiDiagnosisApply:
                name = "眼底诊断申请";
                break;
            case ServiceItemType.consulationSchedule:
                name = "会诊调度";
                break;
            case ServiceItemType.consulationApplyAudite:
                name = "会诊申请审核";
                break;

            // 专家会诊
            case ServiceItemType.imageConsultation:
                name = "影像会诊";
                break;
            case ServiceItemType.imageConsultationApply:
                name = "影像会诊申请";
                break;
            case ServiceItemType.usConsultation:
                name = "超声会诊";
                break;
            case ServiceItemType.usConsultationApply:
                name = "超声会诊申请";
                break;
            case ServiceItemType.ecgConsultation:
                name = "心电会诊";
                break;
            case ServiceItemType.ecgConsultationApply:
                name = "心电会诊申请";
                break;
            case ServiceItemType.pathologicalConsultation:
                name = "病理会诊";
                break;
            case ServiceItemType.pathologicalConsultationApply:
                name = "病理会诊申请";
                break;
            case ServiceItemType.specialistConsultation:
                name = "专科会诊";
                break;
            case ServiceItemType.specialistConsultationApply:
                name = "专科会诊申请";
                break;
            case ServiceItemType.multidisciplinaryConsultation:
                name = "MDT会诊";
                break;
            case ServiceItemType.multidisciplinaryConsultationApply:
                name = "MDT会诊申请";
                break;

            // 远程协助
            case ServiceItemType.clinicRemote:
                name = "远程门诊";
                break;
            case ServiceItemType.clinicApply:
                // Each apply type has its own label here, even though getServiceTypeCode gives it
                // the same code as its provider type.
                name = "门诊申请";
                break;
            case ServiceItemType.remoteAssistance:
                name = "远程协助";
                break;
            case ServiceItemType.remoteAssistanceApply:
                name = "远程协助申请";
                break;
            case ServiceItemType.examAppointmentApply:
                name = "检查预约申请";
                break;
            case ServiceItemType.referralTwoWay:
                name = "双向转诊";
                break;
            case ServiceItemType.referralApply:
                name = "转诊申请";
                break;
            case ServiceItemType.examAppointment:
                name = "检查预约";
                break;
            case ServiceItemType.remoteMeetting:
                name = "远程会议";
                break;

            // 在线咨询
            case ServiceItemType.healthFile:
                name = "健康档案";
                break;
            case ServiceItemType.ask:
                name = "在线问诊";
                break;
            case ServiceItemType.clinicNetwork:
                name = "网络诊室";
                break;
            case ServiceItemType.familyDoctorSigned:
                name = "家庭签约";
                break;
            case ServiceItemType.onlineRenewal:
                name = "在线复诊";
                break;
            case ServiceItemType.onlineSF: // 处方审核
                name = "处方审核";
                break;

            // 学术资料
            case ServiceItemType.cloudMedical:
                name = "影像调阅";
                break;
            case ServiceItemType.serviceReport:
                name = "质量报告";
                break;
            case ServiceItemType.publicInstitutionStatistics:
                name = "机构统计";
                break;

            // 病例
            case ServiceItemType.caseShare:
                name = "病例分享";
                break;
            case ServiceItemType.caseDiscuss:
                name = "病例讨论";
                break;
            case ServiceItemType.shareApproval:
                name = "分享审批";
                break;
            case ServiceItemType.hospitalMedical:
                name = "院内影像";
                break;

            // 即时会诊
            case ServiceItemType.ic:
                name = "即时咨询";
                break;

            // 论坛
            case ServiceItemType.forum:
                name = "论坛";
                break;
        }
        // Null for any type without a case, because name starts as null and the switch has no
        // default.
        return name;
    }

    /**
     * Inverse of getType(String, boolean): returns the server code for a type. Provider and apply
     * variants share one code; for example, imageConsultation and imageConsultationApply both give
     * "121". The apply side must therefore be carried separately, and isServiceConsumer supplies
     * it. For every type listed here, getType(getServiceTypeCode(t), isServiceConsumer(t)) returns
     * t. Unlisted types give an empty string instead of null.
     */
    public static String getServiceTypeCode(int type) {
        String typeCode;
        switch (type) {
            // 数据分析
            case ServiceItemType.imageDiagnosis:
                typeCode = "111";
                break;
            // Apply variants return the three-digit base code, never the four-digit codes that the
            // one-argument getType also accepts.
            case ServiceItemType.imageDiagnosisApply:
                typeCode = "111";
                break;
            case ServiceItemType.usDiagnosis:
                typeCode = "112";
                break;
            case ServiceItemType.usDiagnosisApply:
                typeCode = "112";
                break;
            case ServiceItemType.ecgDiagnosis:
                typeCode = "113";
                break;
            case ServiceItemType.ecgDiagnosisApply:
                typeCode = "113";
                break;
            case ServiceItemType.pathologicalDiagnosis:
                typeCode = "114";
                break;
            case ServiceItemType.pathologicalDiagnosisApply:
                typeCode = "114";
                break;
            case ServiceItemType.fundusoculiDiagnosis:
                typeCode = "115";
                break;
            case ServiceItemType.fundusoculiDiagnosisApply:
                typeCode = "115";
                break;
            case ServiceItemType.consulationSchedule:
                typeCode = "ConsulationScheduling";
                break;
            case ServiceItemType.consulationApplyAudite:
                typeCode = "ConsulationApplyAuditing";
                break;

            // 专家会诊
            case ServiceItemType.imageConsultation:
                typeCode = "121";
                break;
            case ServiceItemType.imageConsultationApply:
                typeCode = "121";
                break;
            case ServiceItemType.usConsultation:
                typeCode = "122";
                break;
            case ServiceItemType.usConsultationApply:
                typeCode = "122";
                break;
            case ServiceItemType.ecgConsultation:
                typeCode = "123";
                break;
            case ServiceItemType.ecgConsultationApply:
                typeCode = "123";
                break;
            case ServiceItemType.pathologicalConsultation:
                typeCode = "124";
                break;
            case ServiceItemType.pathologicalConsultationApply:
                typeCode = "124";
                break;
            case ServiceItemType.specialistConsultation:
                typeCode = "125";
                break;
            case ServiceItemType.specialistConsultationApply:
                typeCode = "125";
                break;
            case ServiceItemType.multidisciplinaryConsultation:
                typeCode = "126";
                break;
            case ServiceItemType.multidisciplinaryConsultationApply:
                typeCode = "126";
                break;


            // 远程协助
            case ServiceItemType.clinicRemote:
            // clinicRemote and clinicApply share "130" through fall-through; the next three pairs
            // do the same with their own codes.
            case ServiceItemType.clinicApply:
                typeCode = "130";
                break;
            case ServiceItemType.remoteAssistance:
            case ServiceItemType.remoteAssistanceApply:
                typeCode = "140";
                break;
            case ServiceItemType.referralApply:
            case ServiceItemType.referralTwoWay:
                typeCode = "150";
                break;
            case ServiceItemType.examAppointmentApply:
            case ServiceItemType.examAppointment:
                typeCode = "160";
                break;
            case ServiceItemType.remoteMeetting:
                typeCode = "RemoteMeeting";
                break;

            // 在线咨询
            case ServiceItemType.healthFile:
                typeCode = "210";
                break;
            case ServiceItemType.ask:
                typeCode = "220";
                break;
            case ServiceItemType.clinicNetwork:
                typeCode = "230";
                break;
            case ServiceItemType.familyDoctorSigned:
                typeCode = "250";
                break;
            case ServiceItemType.onlineRenewal:
                typeCode = "240";
                break;
            case ServiceItemType.onlineSF:
                typeCode = "PrescriptionAudit";
                break;

            // 学术资料
            case ServiceItemType.cloudMedical:
                typeCode = "320";
                break;
            case ServiceItemType.publicInstitutionStatistics:
                typeCode = "InstitutionStatistics";
                break;
            case ServiceItemType.serviceReport:
                typeCode = "ServiceReport";
                break;

            // 病例
            case ServiceItemType.caseShare:
                typeCode = "CaseSharing";
                break;
            case ServiceItemType.caseDiscuss:
                typeCode = "CaseTalking";
                break;
            case ServiceItemType.shareApproval:
                typeCode = "SharingAudit";
                break;
            case ServiceItemType.hospitalMedical:
                typeCode = "InHospitalImage";
                break;

            // 即时会诊
            case ServiceItemType.ic:
                typeCode = "InstantConsultation";
                break;

            // 论坛
            case ServiceItemType.forum:
                typeCode = "Tribune";
                break;

            default:
                // Passing this empty string back into either getType overload resolves to invalid,
                // so an unknown type stays unknown on a round trip.
                typeCode = "";
                break;
        }
        return typeCode;
    }

    /**
     * Places a type in a list group. The case labels fall through across the commented blocks.
     * Analysis, expert consultation, remote assistance, instant consultation and forum types all
     * end in remotemedical. cloudMedical, serviceReport and three of the case types end in
     * dataShare. The online consultation types, including onlineSF, plus
     * publicInstitutionStatistics end in publicService. Unlisted types such as hospitalMedical get
     * invalid, and formatTransformAllService leaves them out.
     */
    public static int getGroupType(int type) {
        int itemType;
        switch (type) {
            // 数据分析
            case ServiceItemType.imageDiagnosis:
            case ServiceItemType.usDiagnosis:
            case ServiceItemType.ecgDiagnosis:
            case ServiceItemType.pathologicalDiagnosis:
            case ServiceItemType.fundusoculiDiagnosis:
            case ServiceItemType.imageDiagnosisApply:
            case ServiceItemType.usDiagnosisApply:
            case ServiceItemType.ecgDiagnosisApply:
            case ServiceItemType.pathologicalDiagnosisApply:
            case ServiceItemType.fundusoculiDiagnosisApply:
            case ServiceItemType.consulationSchedule:
            // The block comments below do not stop the fall-through. Every label from here down to
            // forum shares the remotemedical assignment, so analysis types, including
            // consulationSchedule and consulationApplyAudite, are grouped with consultation types.
            case ServiceItemType.consulationApplyAudite:
                // 专家会诊
            case ServiceItemType.imageConsultation:
            case ServiceItemType.usConsultation:
            case ServiceItemType.ecgConsultation:
            case ServiceItemType.pathologicalConsultation:
            case ServiceItemType.specialistConsultation:
            case ServiceItemType.multidisciplinaryConsultation:
            case ServiceItemType.imageConsultationApply:
            case ServiceItemType.usConsultationApply:
            case ServiceItemType.ecgConsultationApply:
            case ServiceItemType.pathologicalConsultationApply:
            case ServiceItemType.specialistConsultationApply:
            case ServiceItemType.multidisciplinaryConsultationApply:
                // 远程协助
            case ServiceItemType.clinicRemote:
            case ServiceItemType.clinicApply:
            case ServiceItemType.remoteAssistance:
            case ServiceItemType.referralTwoWay:
            case ServiceItemType.examAppointment:
            case ServiceItemType.remoteAssistanceApply:
            case ServiceItemType.referralApply:
            case ServiceItemType.examAppointmentApply:
            case ServiceItemType.remoteMeetting:
                // 即时会诊、论坛
            case ServiceItemType.ic:
            case ServiceItemType.forum:
                itemType = ServiceGroupType.remotemedical;
                break;

            // 学术资料
            case ServiceItemType.cloudMedical:
            // cloudMedical and serviceReport from the academic block go to dataShare, while
            // publicInstitutionStatistics from the same block goes to publicService below.
            case ServiceItemType.serviceReport:
                // 病例
            case ServiceItemType.caseShare:
            case ServiceItemType.caseDiscuss:
            case ServiceItemType.shareApproval:
                itemType = ServiceGroupType.dataShare;
                break;

            // 在线咨询
            case ServiceItemType.healthFile:
            case ServiceItemType.ask:
            case ServiceItemType.clinicNetwork:
            case ServiceItemType.onlineRenewal:
            case ServiceItemType.familyDoctorSigned:
            case ServiceItemType.publicInstitutionStatistics:
            case ServiceItemType.onlineSF:
                itemType = ServiceGroupType.publicService;
                break;
            default:
                // Covers invalid as well as any type with no label above, including
                // hospitalMedical.
                itemType = ServiceGroupType.invalid;
                break;
        }
        return itemType;
    }

    /**
     * True only for the fifteen apply types that getType(String, true) produces from paired codes.
     * Every other type is false, including the scheduling and audit types. Together with
     * getServiceTypeCode, it rebuilds the (code, flag) pair that a type came from.
     */
    public static boolean isServiceConsumer(int serviceType) {
        switch (serviceType) {
            case ServiceItemType.clinicApply:
            case ServiceItemType.remoteAssistanceApply:
            case ServiceItemType.referralApply:
            case ServiceItemType.examAppointmentApply:
            case ServiceItemType.imageDiagnosisApply:
            case ServiceItemType.usDiagnosisApply:
            case ServiceItemType.ecgDiagnosisApply:
            case ServiceItemType.pathologicalDiagnosisApply:
            case ServiceItemType.fundusoculiDiagnosisApply:
            case ServiceItemType.imageConsultationApply:
            case ServiceItemType.usConsultationApply:
            case ServiceItemType.ecgConsultationApply:
            case ServiceItemType.pathologicalConsultationApply:
            case ServiceItemType.specialistConsultationApply:
            case ServiceItemType.multidisciplinaryConsultationApply:
                return true;
        }

        // Any type not listed above gives false, so provider types and types without a pair are
        // treated alike.
        return false;
    }
}
