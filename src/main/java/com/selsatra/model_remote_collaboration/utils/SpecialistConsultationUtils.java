/*
 * Turns specialist consultation state codes and specialty type strings into display labels. The
 * list and details methods share one mapping over getService_state(). In that mapping, state 0 is
 * checked against the signed-in account from AccountSource: the record reads as claimed only if it
 * is occupied and its occupy_guid equals the current customer guid. getServiceStateText covers the
 * same codes from a bare int, so it cannot tell claimed from applied. Unknown codes yield "", and
 * unknown specialty types yield "未知".
 */
package com.selsatra.model_remote_collaboration.utils;

import android.text.TextUtils;

import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultationListResp;

public class SpecialistConsultationUtils {

    /**
     * The response's state is read directly with no null branch, so a non-null response is
     * expected here.
     */
    public static String getConsultationListStateText(ConsultationListResp respInfo) {
        switch (respInfo.getService_state()) {
            case 0: {
                // Both conditions must hold, so an occupied record claimed by another account
                // still shows "已申请". TextUtils.equals compares the two guids as strings and treats
                // two nulls as equal.
                if (respInfo.isIs_occupy() && TextUtils.equals(AccountSource.instance.getCustomerGuid(), respInfo.getOccupy_guid())) {
                    return "已领取";
                } else {
                    return "已申请";
                }
            }

            case 5:
                return "审核通过";
            case -14:
                return "审核失败";

            // Codes 10 and 20 fall through to the single label "调度完成".
            case 10:
            case 20:
                return "调度完成";
            case 40:
                return "会诊完成";

            case 25:
                return "专家部分已回复";

            case 21:
                return "会诊开始";
            case 30:
                return "视频结束";

            case -10:
                return "待审核";
            case -3:
                return "审核不通过";

            case -2:
                return "调度失败";

            case -1:
                return "取消会诊";
            case 22:
                return "会诊挂起";

            default:
                return "";
        }
    }

    /**
     * Applies the same mapping as the list method to the details response, so both screens label a
     * consultation identically. Any edit must be made in both switches.
     */
    public static String getConsultDetailsStateText(ConsultDetailsResp respInfo) {
        switch (respInfo.getService_state()) {
            case 0: {
                if (respInfo.isIs_occupy() && TextUtils.equals(AccountSource.instance.getCustomerGuid(), respInfo.getOccupy_guid())) {
                    return "已领取";
                } else {
                    return "已申请";
                }
            }

            case 5:
                return "审核通过";
            case -14:
                return "审核失败";

            case 10:
            case 20:
                return "调度完成";
            case 40:
                return "会诊完成";

            case 25:
                return "专家部分已回复";

            case 21:
                return "会诊开始";
            case 30:
                return "视频结束";

            case -10:
                return "待审核";
            case -3:
                return "审核不通过";

            case -2:
                return "调度失败";

            case -1:
                return "取消会诊";
            case 22:
                return "会诊挂起";

            default:
                return "";
        }
    }

    /**
     * Matching ignores case, so "pacs" gives "影像会诊". PIS and PS share the pathology label, and US
     * and UIS share the ultrasound label. Null or any unmatched string falls through every check,
     * since equalsIgnoreCase(null) is false, and returns "未知".
     */
    public static String getSpecialtyTypeText(String specialty_type) {
        if ("CIS".equalsIgnoreCase(specialty_type)) {
            return "专科会诊";
        } else if ("PACS".equalsIgnoreCase(specialty_type)) {
            return "影像会诊";
        } else if ("ECG".equalsIgnoreCase(specialty_type)) {
            return "心电会诊";
        } else if ("PIS".equalsIgnoreCase(specialty_type) || "PS".equalsIgnoreCase(specialty_type)) {
            return "病理会诊";
        } else if ("US".equalsIgnoreCase(specialty_type) || "UIS".equalsIgnoreCase(specialty_type)) {
            return "超声会诊";
        } else if ("SPECIALTY".equalsIgnoreCase(specialty_type)) {
            return "专科专病会诊";
        } else if ("MDT".equalsIgnoreCase(specialty_type)) {
            return "多学科会诊";
        }

        return "未知";
    }


    /**
     * Without a response there is no occupancy data, so 0 always reads "已申请". All other codes
     * match the response-based methods, for example 25 gives "专家部分已回复", and unknown codes give "".
     */
    public static String getServiceStateText(int service_state) {
        switch (service_state) {
            case 0: {
                return "已申请";
            }

            case 5:
                return "审核通过";
            case -14:
                return "审核失败";

            case 10:
            case 20:
                return "调度完成";
            case 40:
                return "会诊完成";

            case 25:
                return "专家部分已回复";

            case 21:
                return "会诊开始";
            case 30:
                return "视频结束";

            case -10:
                return "待审核";
            case -3:
                return "审核不通过";

            case -2:
                return "调度失败";

            case -1:
                return "取消会诊";
            case 22:
                return "会诊挂起";

            default:
                return "";
        }
    }

}
