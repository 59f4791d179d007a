/*
 * Turns integer service-state codes of ECG diagnosis records into display labels. Both
 * response-based methods return "" for a null response, handle a fixed set of codes themselves,
 * and pass every other code to getStateText, which returns "" for any code it does not know. The
 * list variant differs only for code 10, where the occupy flag picks between two labels. The apply
 * variant and getStateText give the same label for every code.
 */
package com.selsatra.model_remote_collaboration.utils;

import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyListResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisListResp;

public class EcgDiagnosisUtils {

    /**
     * Codes not matched below, such as 10, -1 or 1040, go to getStateText. The nine codes handled
     * here carry the same labels there, so a label changed in one switch must also be changed in
     * the other to keep the apply and list views consistent.
     */
    public static String getApplyStateText(EcgDiagnosisApplyListResp respInfo) {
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

    public static String getListStateText(EcgDiagnosisListResp respInfo) {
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

            // Code 10 is split by isIsOccupy: true gives "已领取", and false gives "已申请", which is
            // the label getStateText returns for 10 on its own.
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
     * Fifteen codes are mapped. Any other value, such as 7 or 0, falls to the default and yields
     * an empty label, the same result callers get for a null response.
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
