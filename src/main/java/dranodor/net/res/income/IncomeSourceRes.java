/*
 * Describes one income entry from JSON; getIncomeProject converts its bizType code into a display
 * label.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

import modulebase.net.res.MBaseResult;

/**
 * 功能: 收入来源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeSourceRes extends MBaseResult {
    public String patName;
    public String patAvatar;
    public String amount;
    public Date incomeTime;
    public String bizType;

    /**
     * Excluded from Jackson so the derived label is not treated as a JSON property. Only four
     * codes are mapped, e.g. "VIDEO" gives 视频咨询, while null or any other code, such as "NURSE",
     * gives an empty string.
     */
    @JsonIgnore
    public String getIncomeProject() {
        String moduleDiyStr = "";
        if ("PLATFORMPIC".equals(bizType)) {
            moduleDiyStr = "科室咨询";
        }
        if ("ONE2ONEPIC".equals(bizType)) {
            moduleDiyStr = "图文咨询";
        }
        if ("VIDEO".equals(bizType)) {
            moduleDiyStr = "视频咨询";
        }
        if ("CONTINUATION_CONSULT".equals(bizType)) {
            moduleDiyStr = "复诊续方";
        }
        return moduleDiyStr;
    }
}
