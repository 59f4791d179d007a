/*
 * Adds clinic kind, clinic date and purpose fields on top of FavDataCollaborateDTO.
 */
package com.selsatra.favorite.model.dto;

public class FavDataClinicRemoteDTO extends FavDataCollaborateDTO {
    Integer sheduleKind;      //门诊类型
    String sheduleDate;        //门诊日期
    String purpose;            //门诊目的

    /**
     * The accessors are named clinicType but read and write the field sheduleKind, so code that
     * matches by field name must use sheduleKind.
     */
    public Integer getClinicType() {
        return sheduleKind;
    }

    public void setClinicType(Integer clinicType) {
        this.sheduleKind = clinicType;
    }

    public String getSheduleDate() {
        return sheduleDate;
    }

    public void setSheduleDate(String sheduleDate) {
        this.sheduleDate = sheduleDate;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

}
