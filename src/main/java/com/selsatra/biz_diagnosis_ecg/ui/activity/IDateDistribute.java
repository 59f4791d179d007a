package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.support.v4.app.Fragment;

/**
 * 描述：Fragment间数据分发接口
 */

public interface IDateDistribute {

    /**
     * Passes the report text between fragments; distributor identifies the sending fragment.
     */
    void distributeDate(Fragment distributor, String sightContent, String diagnosisContent);
}
