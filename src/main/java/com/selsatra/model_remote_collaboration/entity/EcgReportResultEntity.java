/*
 * Holds one ECG report's id, date, title and conclusion, all fixed at construction, plus a list of
 * check values. The list can be replaced whole or grown one entry at a time.
 */
package com.selsatra.model_remote_collaboration.entity;

import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;

import java.util.ArrayList;
import java.util.List;

public class EcgReportResultEntity {
    private String reportId;
    private String reportDate;
    private String title;
    private String conclusion;
    private List<EcgCheckValueListResp> checkValues;

    public EcgReportResultEntity(String reportId, String reportDate, String title, String conclusion) {
        this.reportId = reportId;
        this.reportDate = reportDate;
        this.title = title;
        this.conclusion = conclusion;
    }

    public String getTitle() {
        return title;
    }


    public String getConclusion() {
        return conclusion;
    }

    public String getReportDate() {
        return reportDate;
    }


    public void setCheckValues(List<EcgCheckValueListResp> checkValues) {
        this.checkValues = checkValues;
    }

    /**
     * The list is created lazily, so getCheckValues returns null until setCheckValues or
     * addCheckValue is called. After setCheckValues, additions go into the caller's own list
     * object, which must therefore accept add.
     */
    public void addCheckValue(EcgCheckValueListResp checkValue) {
        if (this.checkValues == null) {
            this.checkValues = new ArrayList<>();
        }
        this.checkValues.add(checkValue);
    }

    public List<EcgCheckValueListResp> getCheckValues() {
        return checkValues;
    }
}
