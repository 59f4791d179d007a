/*
 * Defines the report pop-up menu entries, each pairing a label with a drawable resource id that
 * getResIc returns.
 */
package com.selsatra.medical.constant;

import com.selsatra.medical.R;

public enum ReportMenuItem {

    Share("分享", R.drawable.ic_pop_share),
    RelatedExam("相关检查", R.drawable.ic_pop_relationexam);

    String popName;
    int resIc;

    ReportMenuItem(String popName, int resIc){
        this.popName = popName;
        this.resIc = resIc;
    }

    public String getPopName() {
        return popName;
    }

    public int getResIc() {
        return resIc;
    }

}
