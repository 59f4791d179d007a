/*
 * Maps service-state codes of image diagnosis records to display labels, following the ECG helper
 * code for code. Each response-based method yields "" for a null response, handles nine
 * report-stage codes directly and sends the rest to getStateText. The list method also resolves
 * code 10 through the occupy flag. Unknown codes end up as "" in getStateText.
 */
package com.selsatra.model_remote_collaboration.utils;

import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisApplyListResp;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ImageDiagnosisListResp;

public class ImageDiagnosisUtils {

    /**
     * getStateText assigns the same labels to these nine codes, so this method returns exactly
     * getStateText(getServiceState()) for any non-null response. For example, 1040 is not matched
     * here and comes back as "超时回退" from the default branch.
     */
    public static String getApplyStateText(ImageDiagnosisApplyListResp respInfo) {
        if (null == respInfo) {
            return "";
        }

        switch (respInfo.getServiceState()) {
            case 1030: {
                return "报告回退";
            }
            case 2014: {
                return "取消审核";
            }
            case 2015: {
                return "诊断退回";
            }
            case 2020: {
                return "报告书写中";
            }
            case 2030: {
                return "书写完成";
            }
            case 3020: {
                return "报告审核中";
            }
            case 3030: {
                return "审核完成";
            }
            case 4020: {
                return "报告修订中";
            }
            case 4030: {
                return "修订完成";
            }

            default: {
                // 10 : 已申请
                // 3 : 回科
                // 4 : 追加摄片
                // -1 : 取消申请
                // 1040 : 超时回退
                // 5 : 重新摄片
                return getStateText(respInfo.getServiceState());
            }

        }
    }

    /**
     * The list view uses the apply view's labels for every code except 10, where the claim flag on
     * the response decides the text.
     */
    public static String getListStateText(ImageDiagnosisListResp respInfo) {
        if (null == respInfo) {
            return "";
        }

        switch (respInfo.getServiceState()) {
            case 1030: {
                return "报告回退";
            }
            case 2014: {
                return "取消审核";
            }
            case 2015: {
                return "诊断退回";
            }
            case 2020: {
                return "报告书写中";
            }
            case 2030: {
                return "书写完成";
            }
            case 3020: {
                return "报告审核中";
            }
            case 3030: {
                return "审核完成";
            }
            case 4020: {
                return "报告修订中";
            }
            case 4030: {
                return "修订完成";
            }


            // With isIsOccupy true the record shows "已领取"; otherwise it shows "已申请", which matches
            // getStateText(10).
            case 10: {
                if (respInfo.isIsOccupy()) {
                    return "已领取";
                } else {
                    return "已申请";
                }
            }

            default: {
                // 3 : 回科
                // 4 : 追加摄片
                // -1 : 取消申请
                // 1040 : 超时回退
                // 5 : 重新摄片
                return getStateText(respInfo.getServiceState());
            }
        }
    }

    /**
     * Maps fifteen codes, including -1 and the small codes 3, 4 and 5 alongside the four-digit
     * report stages. Any other int returns "", so an unlisted code displays as blank until it is
     * added here.
     */
    public static String getStateText(int state) {
        switch (state) {
            case 10: {
                return "已申请";
            }
            case 2014: {
                return "取消审核";
            }
            case 1040: {
                return "超时回退";
            }
            case 2030: {
                return "书写完成";
            }
            case 3030: {
                return "审核完成";
            }
            case 4030: {
                return "修订完成";
            }
            case 1030: {
                return "报告回退";
            }
            case 5: {
                return "重新摄片";
            }
            case 4: {
                return "追加摄片";
            }
            case 3: {
                return "回科";
            }
            case 2015: {
                return "诊断退回";
            }
            case 2020: {
                return "报告书写中";
            }
            case 3020: {
                return "报告审核中";
            }
            case 4020: {
                return "报告修订中";
            }
            case -1: {
                return "取消申请";
            }

            default:
                return "";
        }
    }

}
