/*
 * Maps each search-field choice to its label and a SearchType byte. The PATIENT_ID and HOSPITAL
 * codes have no entry here.
 */
package com.selsatra.medical.constant;

import com.selsatra.medical.model.constants.SearchType;

public enum SearchItem {

    PATIENT_NAME("患者姓名", SearchType.PATIENT_NAME),
    ACCESSION_NUMBER("检查编号", SearchType.ACEESSION_NUMBER),
    IDCARD_NO("身份证号", SearchType.ID_CARD_NO);

    String popName;
    byte state;

    SearchItem(String popName, byte state){
        this.popName = popName;
        this.state = state;
    }

    public byte getState() {
        return state;
    }

    public String getPopName() {
        return popName;
    }
}
