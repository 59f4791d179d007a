package com.selsatra.biz_login.model.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selsatra.biz_login.R;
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
     * Prefers the name carried by the item and falls back to the type table. The result is still
     * null when the item has no name and its type is not listed. The item itself must not be null.
     */
    public static String getName(ServiceItemInfo serviceItemInfo) {
        if (!TextUtils.isEmpty(serviceItemInfo.getName())) {
            return serviceItemInfo.getName();
        }
        return ServiceItemUtils.getName(serviceItemInfo.getType());
    }

    /**
     * Same rule as the ServiceItemInfo overload, applied to to-do items.
     */
    public static String getName(TodoItemInfo todoItemInfo) {
        if (!TextUtils.isEmpty(todoItemInfo.getName())) {
            return todoItemInfo.getName();
        }
        return ServiceItemUtils.getName(todoItemInfo.getType());
    }

    /**
     * Parses the stored JSON of the user's own services into items marked as selected. It returns
     * null when the JSON is malformed (the syntax error is swallowed) or parses to nothing. It
     * returns an empty list when the JSON parses but holds no recognised codes. Duplicate codes
     * are kept as duplicate items.
     */
    public static List<ServiceItemInfo> formatTransformPrivateService(String myPrivateServices) {
        List<ServiceItemInfo> myServiceList = null;
        try {
            MyServiceConfigBean myServiceConfigBean = new Gson().fromJson(myPrivateServices, MyServiceConfigBean.class);
            if (myServiceConfigBean != null) {
                myServiceList = new ArrayList<>();
                List<AllServiceConfigResp.ServiceBean> myService = myServiceConfigBean.getData();
                if (CollectionVerify.isNotEmpty(myService)) {
                    for (AllServiceConfigResp.ServiceBean bean : myService) {
                        int type = ServiceItemUtils.getType(bean.getTypeCode(), bean.isFromServiceConsumer());
                        // Codes that getType does not know come back as -1 and are dropped rather
                        // than stored.
                        if (type != -1) {
                            myServiceList.add(new ServiceItemInfo(type, true));
                        }
                    }
                }
            }
        } catch (JsonSyntaxException ignored) {
        }
        return myServiceList;
    }

    /**
     * Builds the grouped list of all enabled services and marks those already present in
     * myServices. myServices may be null or empty, in which case nothing is marked.
     */
    public static List<ServiceGroup> formatTransformAllService(AllServiceConfigResp resp, List<ServiceItemInfo> myServices) {
        if (resp == null) {
            return null;
        }

        // The concatenation order matters. With the LinkedHashMap below, data sharing entries come
        // first, then public service, then telemedicine. This first-seen order becomes the item
        // order inside each group.
        List<AllServiceConfigResp.ServiceBean> serviceConfig = new ArrayList<>();
        serviceConfig.addAll(resp.getDataSharing());
        serviceConfig.addAll(resp.getPublicService());
        serviceConfig.addAll(resp.getTeleMedicine());

        List<ServiceGroup> allServiceList = null;
        if (CollectionVerify.isNotEmpty(serviceConfig)) {
            allServiceList = new ArrayList<>();
            // This is only an initial capacity; the map still accepts more than 32 types.
            Map<Integer, Boolean> items = new LinkedHashMap<>(32);
            for (AllServiceConfigResp.ServiceBean serviceConfigBean : serviceConfig) {
                String typeCode = serviceConfigBean.getTypeCode();
                // CaseTalking 与 SharingAudit 不在列表中展示
                if ("CaseTalking".equalsIgnoreCase(typeCode) || "SharingAudit".equalsIgnoreCase(typeCode)) {
                    continue;
                }
                // Types 103 and 105 never get this far, because their codes are skipped above,
                // ignoring case, even though getGroupType would place them in group 1. A null code
                // also reaches this line and maps to -1.
                int type = ServiceItemUtils.getType(typeCode, serviceConfigBean.isFromServiceConsumer());
                // When a type is reported more than once, its first sighting fixes its position in
                // the LinkedHashMap. The stored flag becomes true once any sighting is enabled and
                // never goes back to false. For example, (121, false), (121, true), (121, false)
                // stores 121 as true at the first sighting's position. Unknown codes all share the
                // key -1 and are dropped later, because their group is -1.
                Boolean aBoolean = items.get(type);
                if (aBoolean == null) {
                    items.put(type, serviceConfigBean.isEnabled());
                } else if (serviceConfigBean.isEnabled()) {
                    items.put(type, serviceConfigBean.isEnabled());
                }
            }

            ServiceGroup dataGroup = null;
            ServiceGroup healthGroup = null;
            ServiceGroup consultGroup = null;
            ServiceGroup collaborateGroup = null;
            for (Map.Entry<Integer, Boolean> entry : items.entrySet()) {
                int type = entry.getKey();
                Boolean enabled = entry.getValue();
                // Disabled types are skipped, so every item built below carries enabled = true.
                if (!enabled) {
                    continue;
                }
                if (ServiceItemUtils.getGroupType(type) == 1) {
                    // A group is created and appended only when its first enabled item arrives, so
                    // a group with nothing to show never appears.
                    if (dataGroup == null) {
                        dataGroup = new ServiceGroup(1);
                        allServiceList.add(dataGroup);
                    }
                    dataGroup.add(new ServiceItemInfo(type, ServiceItemUtils.containMyService(type, myServices), enabled));
                } else if (ServiceItemUtils.getGroupType(type) == 3) {
                    if (consultGroup == null) {
                        consultGroup = new ServiceGroup(3);
                        allServiceList.add(consultGroup);
                    }
                    consultGroup.add(new ServiceItemInfo(type, ServiceItemUtils.containMyService(type, myServices), enabled));
                } else if (ServiceItemUtils.getGroupType(type) == 2) {
                    if (healthGroup == null) {
                        healthGroup = new ServiceGroup(2);
                        allServiceList.add(healthGroup);
                    }
                    healthGroup.add(new ServiceItemInfo(type, ServiceItemUtils.containMyService(type, myServices), enabled));
                } else if (ServiceItemUtils.getGroupType(type) == 4) {
                    if (collaborateGroup == null) {
                        collaborateGroup = new ServiceGroup(4);
                        allServiceList.add(collaborateGroup);
                    }
                    collaborateGroup.add(new ServiceItemInfo(type, ServiceItemUtils.containMyService(type, myServices), enabled));
                }
            }

            if (CollectionVerify.isNotEmpty(allServiceList)) {
                // Groups are reordered by ServiceGroup's own ordering, so the order in which
                // groups were created does not decide where they end up. Items inside each group
                // keep their first-seen order.
                Collections.sort(allServiceList);
            } else {
                // This method never returns an empty list. If there is no config at all, or no
                // enabled item lands in a known group, it returns null, just as it does for a null
                // response.
                allServiceList = null;
            }
        }

        return allServiceList;
    }

    /**
     * Single-argument lookup. typeCode must not be null, because a switch on a null String throws
     * NullPointerException. Unlike the two-argument form, it also accepts consumer codes such as
     * "1111" directly. It matches case-sensitively and returns -1 for anything else.
     */
    public static int getType(String typeCode) {
        switch (typeCode) {
            // 数据分析
            case "111":
                return 111;
            case "112":
                return 112;
            case "113":
                return 113;
            case "114":
                return 114;
            case "115":
                return 115;
            case "1111":
                return 1111;
            case "1121":
                return 1121;
            case "1131":
                return 1131;
            case "1141":
                return 1141;
            case "1151":
                return 1151;
            case "ConsulationScheduling":
                return 12001;
            case "ConsulationApplyAuditing":
                return 12002;

            // 专家会诊
            case "121":
                return 121;
            case "122":
                return 122;
            case "123":
                return 123;
            case "124":
                return 124;
            case "125":
                return 125;
            case "126":
                return 126;
            case "1211":
                return 1211;
            case "1221":
                return 1221;
            case "1231":
                return 1231;
            case "1241":
                return 1241;
            case "1251":
                return 1251;
            case "1261":
                return 1261;


            // 远程协助
            case "130":
                return 130;
            case "140":
                return 140;
            case "150":
                return 150;
            case "160":
                return 160;
            case "1301":
                return 1301;
            case "1401":
                return 1401;
            case "1501":
                return 1501;
            case "1601":
                return 1601;
            case "RemoteMeeting":
                return 170;

            // 在线咨询
            case "210":
                return 210;
            case "220":
                return 220;
            case "230":
                return 230;
            case "240":
                return 240;
            case "250":
                return 250;
            case "PrescriptionAudit":
                return 2401;

            // 学术资料
            case "320":
                return 320;
            case "ServiceReport":
                return 330;
            case "InstitutionStatistics":
                return 2001;

            // 病例
            case "CaseSharing":
                return 102;
            case "CaseTalking":
                return 103;
            case "InHospitalImage":
                return 104;
            case "SharingAudit":
                return 105;

            // 即时会诊
            case "InstantConsultation":
                return 405;

            // 论坛
            case "Tribune":
                return 406;

        }

        return -1;
    }

    /**
     * Maps a server type code to a type. For the numbered diagnosis, consultation and assist
     * codes, fromServiceConsumer picks the applying variant by appending 1: "121" gives 1211 with
     * true and 121 with false. All other codes ignore the flag, so "210" gives 210 either way.
     * Consumer codes such as "1211" are not accepted here and give -1, as do null and unknown
     * codes. Matching is case-sensitive.
     */
    public static int getType(String typeCode, boolean fromServiceConsumer) {
        if (typeCode == null) {
            return -1;
        }
        switch (typeCode) {
            // 数据分析
            case "111":
                return fromServiceConsumer ? 1111 : 111;
            case "112":
                return fromServiceConsumer ? 1121 : 112;
            case "113":
                return fromServiceConsumer ? 1131 : 113;
            case "114":
                return fromServiceConsumer ? 1141 : 114;
            case "115":
                return fromServiceConsumer ? 1151 : 115;
            case "ConsulationScheduling":
                return 12001;
            case "ConsulationApplyAuditing":
                return 12002;

            // 专家会诊
            case "121":
                return fromServiceConsumer ? 1211 : 121;
            case "122":
                return fromServiceConsumer ? 1221 : 122;
            case "123":
                return fromServiceConsumer ? 1231 : 123;
            case "124":
                return fromServiceConsumer ? 1241 : 124;
            case "125":
                return fromServiceConsumer ? 1251 : 125;
            case "126":
                return fromServiceConsumer ? 1261 : 126;

            // 远程协助
            case "130":
                return fromServiceConsumer ? 1301 : 130;
            case "140":
                return fromServiceConsumer ? 1401 : 140;
            case "150":
                return fromServiceConsumer ? 1501 : 150;
            case "160":
                return fromServiceConsumer ? 1601 : 160;
            case "RemoteMeeting":
                return 170;

            // 在线咨询
            case "210":
                return 210;
            case "220":
                return 220;
            case "230":
                return 230;
            case "240":
                return 240;
            case "250":
                return 250;
            case "PrescriptionAudit":
                return 2401;

            // 学术资料
            case "320":
                return 320;
            case "ServiceReport":
                return 330;
            case "InstitutionStatistics":
                return 2001;

            // 病例
            case "CaseSharing":
                return 102;
            case "CaseTalking":
                return 103;
            case "InHospitalImage":
                return 104;
            case "SharingAudit":
                return 105;

            // 即时会诊
            case "InstantConsultation":
                return 405;

            // 论坛
            case "Tribune":
                return 406;

            default:
                return -1;
        }
    }

    /**
     * Returns the drawable for an enabled item. Unmatched types return 0, which is not a valid
     * resource id, so callers must check for it. Several types share an icon: 1601 uses the same
     * one as 1401, 160 the same as 140, and 210, 220 and 250 all use one icon.
     */
    public static int getEnableIconImg(int type) {
        int imgResId = 0;
        switch (type) {
            // 数据分析
            case 111: // 影像诊断
                imgResId = R.drawable.ic_service_ds_image;
                break;
            case 1111: // 影像诊断申请
                imgResId = R.drawable.ic_service_ds_image_apply;
                break;
            case 112: // 超声诊断
                imgResId = R.drawable.ic_service_ds_us;
                break;
            case 1121: // 超声诊断申请
                imgResId = R.drawable.ic_service_ds_us_apply;
                break;
            case 113: // 心电诊断
                imgResId = R.drawable.ic_service_ds_ecg;
                break;
            case 1131: // 心电诊断申请
                imgResId = R.drawable.ic_service_ds_ecg_apply;
                break;
            case 114: // 病理诊断
                imgResId = R.drawable.ic_service_ds_pl;
                break;
            case 1141: // 病理诊断申请
                imgResId = R.drawable.ic_service_ds_pl_apply;
                break;
            case 115: // 眼底诊断
                imgResId = R.drawable.ic_service_ds_eye;
                break;
            case 1151: // 眼底诊断申请
                imgResId = R.drawable.ic_service_ds_eye_apply;
                break;
            case 12001: // 会诊调度
                imgResId = R.drawable.ic_service_consult_schedule;
                break;
            case 12002: // 会诊申请审核
                imgResId = R.drawable.ic_service_consult_review;
                break;

            // 专家会诊
            case 121: // 影像会诊
                imgResId = R.drawable.ic_service_cs_image;
                break;
            case 1211: // 影像会诊申请
                imgResId = R.drawable.ic_service_cs_image_apply;
                break;
            case 122: // 超声会诊
                imgResId = R.drawable.ic_service_cs_us;
                break;
            case 1221: // 超声会诊申请
                imgResId = R.drawable.ic_service_cs_us_apply;
                break;
            case 123: // 心电会诊
                imgResId = R.drawable.ic_service_cs_ecg;
                break;
            case 1231: // 心电会诊申请
                imgResId = R.drawable.ic_service_cs_ecg_apply;
                break;
            case 124: // 病理会诊
                imgResId = R.drawable.ic_service_cs_pl;
                break;
            case 1241: // 病理会诊申请
                imgResId = R.drawable.ic_service_cs_pl_apply;
                break;
            case 125: // 专科会诊
                imgResId = R.drawable.ic_service_sp;
                break;
            case 1251: // 专科会诊申请
                imgResId = R.drawable.ic_service_sp_apply;
                break;
            case 126: // MDT会诊
                imgResId = R.drawable.ic_service_mdt;
                break;
            case 1261: // MDT会诊申请
                imgResId = R.drawable.ic_service_mdt_apply;
                break;

            // 远程协助
            case 130: // 远程门诊
                imgResId = R.drawable.ic_service_clinic;
                break;
            case 1301: // 远程门诊申请
                imgResId = R.drawable.ic_service_clinic_apply;
                break;
            case 140: // 远程协助
                imgResId = R.drawable.ic_service_ea;
                break;
            case 1401: // 远程协助申请
                imgResId = R.drawable.ic_service_ea_apply;
                break;
            case 1601: // 检查预约申请
                imgResId = R.drawable.ic_service_ea_apply;
                break;
            case 1501: // 转诊申请
                imgResId = R.drawable.ic_service_referral_apply;
                break;
            case 150: // 双向转诊
                imgResId = R.drawable.ic_service_referral_two_way;
                break;
            case 160: // 检查预约
                imgResId = R.drawable.ic_service_ea;
                break;
            case 170: // 远程会议
                imgResId = R.drawable.ic_service_meetting;
                break;

            // 在线咨询
            case 210: // 健康档案
            case 220: // 在线问诊
            case 250:
                imgResId = R.drawable.ic_service_ask;
                break;
            case 240: // 在线复诊
                imgResId = R.drawable.ic_service_fz;
                break;
            case 230: // 网络诊室
                imgResId = R.drawable.ic_service_network_clinic;
                break;

            case 2401: // 处方审核
                imgResId = R.drawable.ic_service_sf;
                break;

            // 学术资料
            case 320: // 影像调阅
                imgResId = R.drawable.ic_service_medical_cloud;
                break;
            case 2001: // 机构统计
                imgResId = R.drawable.ic_service_institution_statistics;
                break;
            case 330: // 质量报告
                imgResId = R.drawable.ic_service_qualityreport;
                break;

            // 病例
            case 102: // 病例分享
                imgResId = R.drawable.ic_service_case_share;
                break;
            case 103: // 病例讨论
                imgResId = R.drawable.ic_service_case_discuss;
                break;
            case 105:
                imgResId = R.drawable.ic_service_shareapproval;
                break;
            case 104: // 院内影像
                imgResId = R.drawable.ic_service_medical_hospital;
                break;

            // 即时会诊
            case 405:
                imgResId = R.drawable.ic_service_ic;
                break;

            // 论坛
            case 406:
                imgResId = R.drawable.ic_service_forum;
                break;
        }
        return imgResId;
    }

    /**
     * Greyed-out counterpart of getEnableIconImg, which likewise returns 0 for unmatched types. It
     * covers fewer types: 140, 1401, 160, 1601, 210 and 250 have no case here and return 0.
     */
    public static int getUnEnableIconImg(int type) {
        int imgResId = 0;
        switch (type) {
            // 数据分析
            case 111: // 影像诊断
                imgResId = R.drawable.ic_service_ds_image_unsel;
                break;
            case 1111: // 影像诊断申请
                imgResId = R.drawable.ic_service_ds_image_apply_unsel;
                break;
            case 112: // 超声诊断
                imgResId = R.drawable.ic_service_ds_us_unsel;
                break;
            case 1121: // 超声诊断申请
                imgResId = R.drawable.ic_service_ds_us_apply_unsel;
                break;
            case 113: // 心电诊断
                imgResId = R.drawable.ic_service_ds_ecg_unsel;
                break;
            case 1131: // 心电诊断申请
                imgResId = R.drawable.ic_service_ds_ecg_apply_unsel;
                break;
            case 114: // 病理诊断
                imgResId = R.drawable.ic_service_ds_pl_unsel;
                break;
            case 1141: // 病理诊断申请
                imgResId = R.drawable.ic_service_ds_pl_apply_unsel;
                break;
            case 115: // 眼底诊断
                imgResId = R.drawable.ic_service_ds_eye_unsel;
                break;
            case 1151: // 眼底诊断申请
                imgResId = R.drawable.ic_service_ds_eye_apply_unsel;
                break;
            case 12001: // 会诊调度
                imgResId = R.drawable.ic_service_consult_schedule_unsel;
                break;
            case 12002: // 会诊申请审核
                imgResId = R.drawable.ic_service_consult_review_unsel;
                break;

            // 专家会诊
            case 121: // 影像会诊
                imgResId = R.drawable.ic_service_cs_image_unsel;
                break;
            case 1211: // 影像会诊申请
                imgResId = R.drawable.ic_service_cs_image_apply_unsel;
                break;
            case 122: // 超声会诊
                imgResId = R.drawable.ic_service_cs_us_unsel;
                break;
            case 1221: // 超声会诊申请
                imgResId = R.drawable.ic_service_cs_us_apply_unsel;
                break;
            case 123: // 心电会诊
                imgResId = R.drawable.ic_service_cs_ecg_unsel;
                break;
            case 1231: // 心电会诊申请
                imgResId = R.drawable.ic_service_cs_ecg_apply_unsel;
                break;
            case 124: // 病理会诊
                imgResId = R.drawable.ic_service_cs_pl_unsel;
                break;
            case 1241: // 病理会诊申请
                imgResId = R.drawable.ic_service_cs_pl_apply_unsel;
                break;
            case 125: // 专科会诊
                imgResId = R.drawable.ic_service_sp_unsel;
                break;
            case 1251: // 专科会诊申请
                imgResId = R.drawable.ic_service_sp_apply_unsel;
                break;
            case 126: // MDT会诊
                imgResId = R.drawable.ic_service_mdt_unsel;
                break;
            case 1261: // MDT会诊申请
                imgResId = R.drawable.ic_service_mdt_apply_unsel;
                break;

            // 远程协助
            case 130: // 远程门诊
                imgResId = R.drawable.ic_service_clinic_unsel;
                break;
            case 1301: // 远程门诊申请
                imgResId = R.drawable.ic_service_clinic_apply_unsel;
                break;
            case 1501: // 转诊申请
                imgResId = R.drawable.ic_service_referral_apply_unsel;
                break;
            case 150: // 双向转诊
                imgResId = R.drawable.ic_service_referral_two_way_unsel;
                break;
            case 170: // 远程会议
                imgResId = R.drawable.ic_service_meetting_unsel;
                break;

            // 在线咨询
            case 220: // 在线问诊
                imgResId = R.drawable.ic_service_ask_unsel;
                break;
            case 230: // 网络诊室
                imgResId = R.drawable.ic_service_network_clinic_unsel;
                break;
            case 240: // 在线复诊
                imgResId = R.drawable.ic_service_fz_unsel;
                break;

            case 2401: // 处方审核
                imgResId = R.drawable.ic_service_sf_unsel;
                break;

            // 学术资料
            case 320: // 影像调阅
                imgResId = R.drawable.ic_service_medical_cloud_unsel;
                break;
            case 330: // 质量报告
                imgResId = R.drawable.ic_service_qualityreport_unsel;
                break;
            case 2001: // 机构统计
                imgResId = R.drawable.ic_service_institution_statistics_unsel;
                break;

            // 病例
            case 102: // 病例分享
                imgResId = R.drawable.ic_service_case_share_unsel;
                break;
            case 103: // 病例讨论
                imgResId = R.drawable.ic_service_case_discuss_unsel;
                break;
            case 105:
                imgResId = R.drawable.ic_service_shareapproval_unsel;
                break;
            case 104: // 院内影像
                imgResId = R.drawable.ic_service_medical_hospital_unsel;
                break;

            // 即时会诊
            case 405:
                imgResId = R.drawable.ic_service_ic_unsel;
                break;

            // 论坛
            case 406:
                imgResId = R.drawable.ic_service_forum_unsel;
                break;
        }
        return imgResId;
    }

    /**
     * True when the list holds an item with exactly this type; a null or empty list gives false.
     * Consumer and provider variants are distinct, so 1211 in the user's list does not mark 121 as
     * selected.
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

    /**
     * Returns the display name for a type, or null for any type not listed, including -1.
     */
    public static @Nullable
    String getName(int type) {
        String name = null;
        switch (type) {
            // 数据分析
            case 111:
                name = "影像诊断";
                break;
            case 1111:
                name = "影像诊断申请";
                break;
            case 112:
                name = "超声诊断";
                break;
            case 1121:
                name = "超声诊断申请";
                break;
            case 113:
                name = "心电诊断";
                break;
            case 1131:
                name = "心电诊断申请";
                break;
            case 114:
                name = "病理诊断";
                break;
            case 1141:
                name = "病理诊断申请";
                break;
            case 115:
                name = "眼底诊断";
                break;
            case 1151:
                name = "眼底诊断申请";
                break;
            case 12001:
                name = "会诊调度";
                break;
            case 12002:
                name = "会诊申请审核";
                break;

            // 专家会诊
            case 121:
                name = "影像会诊";
                break;
            case 1211:
                name = "影像会诊申请";
                break;
            case 122:
                name = "超声会诊";
                break;
            case 1221:
                name = "超声会诊申请";
                break;
            case 123:
                name = "心电会诊";
                break;
            case 1231:
                name = "心电会诊申请";
                break;
            case 124:
                name = "病理会诊";
                break;
            case 1241:
                name = "病理会诊申请";
                break;
            case 125:
                name = "专科会诊";
                break;
            case 1251:
                name = "专科会诊申请";
                break;
            case 126:
                name = "MDT会诊";
                break;
            case 1261:
                name = "MDT会诊申请";
                break;

            // 远程协助
            case 130:
                name = "远程门诊";
                break;
            case 1301:
                name = "门诊申请";
                break;
            case 140:
                name = "远程协助";
                break;
            case 1401:
                name = "远程协助申请";
                break;
            case 1601:
                name = "检查预约申请";
                break;
            case 150:
                name = "双向转诊";
                break;
            case 1501:
                name = "转诊申请";
                break;
            case 160:
                name = "检查预约";
                break;
            case 170:
                name = "远程会议";
                break;

            // 在线咨询
            case 210:
                name = "健康档案";
                break;
            case 220:
                name = "在线问诊";
                break;
            case 230:
                name = "网络诊室";
                break;
            case 250:
                name = "家庭签约";
                break;
            case 240:
                name = "在线复诊";
                break;
            case 2401: // 处方审核
                name = "处方审核";
                break;

            // 学术资料
            case 320:
                name = "影像调阅";
                break;
            case 330:
                name = "质量报告";
                break;
            case 2001:
                name = "机构统计";
                break;

            // 病例
            case 102:
                name = "病例分享";
                break;
            case 103:
                name = "病例讨论";
                break;
            case 105:
                name = "分享审批";
                break;
            case 104:
                name = "院内影像";
                break;

            // 即时会诊
            case 405:
                name = "即时咨询";
                break;

            // 论坛
            case 406:
                name = "论坛";
                break;
        }
        return name;
    }

    /**
     * Inverse of the two-argument getType. Consumer variants collapse onto their base code, so
     * 1211 and 121 both give "121". Together with isServiceConsumer this round-trips:
     * getType(getServiceTypeCode(1211), isServiceConsumer(1211)) gives 1211 again. An unlisted
     * type gives an empty code rather than null.
     */
    public static String getServiceTypeCode(int type) {
        String typeCode;
        switch (type) {
            // 数据分析
            case 111:
                typeCode = "111";
                break;
            case 1111:
                typeCode = "111";
                break;
            case 112:
                typeCode = "112";
                break;
            case 1121:
                typeCode = "112";
                break;
            case 113:
                typeCode = "113";
                break;
            case 1131:
                typeCode = "113";
                break;
            case 114:
                typeCode = "114";
                break;
            case 1141:
                typeCode = "114";
                break;
            case 115:
                typeCode = "115";
                break;
            case 1151:
                typeCode = "115";
                break;
            case 12001:
                typeCode = "ConsulationScheduling";
                break;
            case 12002:
                typeCode = "ConsulationApplyAuditing";
                break;

            // 专家会诊
            case 121:
                typeCode = "121";
                break;
            case 1211:
                typeCode = "121";
                break;
            case 122:
                typeCode = "122";
                break;
            case 1221:
                typeCode = "122";
                break;
            case 123:
                typeCode = "123";
                break;
            case 1231:
                typeCode = "123";
                break;
            case 124:
                typeCode = "124";
                break;
            case 1241:
                typeCode = "124";
                break;
            case 125:
                typeCode = "125";
                break;
            case 1251:
                typeCode = "125";
                break;
            case 126:
                typeCode = "126";
                break;
            case 1261:
                typeCode = "126";
                break;


            // 远程协助
            case 130:
            case 1301:
                typeCode = "130";
                break;
            case 140:
            case 1401:
                typeCode = "140";
                break;
            case 1501:
            case 150:
                typeCode = "150";
                break;
            case 1601:
            case 160:
                typeCode = "160";
                break;
            case 170:
                typeCode = "RemoteMeeting";
                break;

            // 在线咨询
            case 210:
                typeCode = "210";
                break;
            case 220:
                typeCode = "220";
                break;
            case 230:
                typeCode = "230";
                break;
            case 250:
                typeCode = "250";
                break;
            case 240:
                typeCode = "240";
                break;
            case 2401:
                typeCode = "PrescriptionAudit";
                break;

            // 学术资料
            case 320:
                typeCode = "320";
                break;
            case 2001:
                typeCode = "InstitutionStatistics";
                break;
            case 330:
                typeCode = "ServiceReport";
                break;

            // 病例
            case 102:
                typeCode = "CaseSharing";
                break;
            case 103:
                typeCode = "CaseTalking";
                break;
            case 105:
                typeCode = "SharingAudit";
                break;
            case 104:
                typeCode = "InHospitalImage";
                break;

            // 即时会诊
            case 405:
                typeCode = "InstantConsultation";
                break;

            // 论坛
            case 406:
                typeCode = "Tribune";
                break;

            default:
                typeCode = "";
                break;
        }
        return typeCode;
    }

    /**
     * Maps a type to its group number for formatTransformAllService. The headings inside this
     * switch are labels only. Every case from 111 down to 406 falls through to the same assignment
     * and yields 3, the next block yields 1, and the block after that yields 2. Type 2001 lands in
     * group 2 here, although the other tables list it under 学术资料. Any type not listed, including
     * -1 and 104, yields -1, and such types are left out of every group.
     */
    public static int getGroupType(int type) {
        int itemType;
        switch (type) {
            // 数据分析
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 1111:
            case 1121:
            case 1131:
            case 1141:
            case 1151:
            case 12001:
            case 12002:
                // 专家会诊
            case 121:
            case 122:
            case 123:
            case 124:
            case 125:
            case 126:
            case 1211:
            case 1221:
            case 1231:
            case 1241:
            case 1251:
            case 1261:
                // 远程协助
            case 130:
            case 1301:
            case 140:
            case 150:
            case 160:
            case 1401:
            case 1501:
            case 1601:
            case 170:
                // 即时会诊、论坛
            case 405:
            case 406:
                // This assignment is reached by every case listed above it, whether it sits under
                // the 数据分析, 专家会诊, 远程协助 or 即时会诊 heading.
                itemType = 3;
                break;

            // 学术资料
            case 320:
            case 330:
                // 病例
            case 102:
            case 103:
            case 105:
                itemType = 1;
                break;

            // 在线咨询
            case 210:
            case 220:
            case 230:
            case 240:
            case 250:
            case 2001:
            case 2401:
                itemType = 2;
                break;
            default:
                itemType = -1;
                break;
        }
        return itemType;
    }

    /**
     * True exactly for the fifteen applying variants that the two-argument getType produces when
     * fromServiceConsumer is true. This list, that getType and getServiceTypeCode must change
     * together, or the round trip between type and code breaks.
     */
    public static boolean isServiceConsumer(int serviceType) {
        switch (serviceType) {
            case 1301:
            case 1401:
            case 1501:
            case 1601:
            case 1111:
            case 1121:
            case 1131:
            case 1141:
            case 1151:
            case 1211:
            case 1221:
            case 1231:
            case 1241:
            case 1251:
            case 1261:
                return true;
        }

        return false;
    }
}
