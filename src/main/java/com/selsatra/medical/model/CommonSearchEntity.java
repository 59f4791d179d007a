/*
 * Plain mutable holder for one search selection: hospital and department names with their codes, a
 * state with its code, and a title. Every field has a public getter and setter that store and
 * return the value as given, with no checks or defaults.
 */
package com.selsatra.medical.model;

public class CommonSearchEntity {

    /**
     * All fields start as null and stay so until their setter is called. The names keep their
     * capitals and spelling, while the accessors use the lowerCamel forms.
     */
    private String HospitalName;
    private String deparmtmentName;
    private String HospitalCode; //  医院ID
    private String deparmtmentCode; // 科室ID
    private String state;
    private String titleName;
    private String stateCode;

    public void setHospitalName(String hospitalName) {
        this.HospitalName = hospitalName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDeparmtmentCode(String deparmtmentCode) {
        this.deparmtmentCode = deparmtmentCode;
    }

    public void setDeparmtmentName(String deparmtmentName) {
        this.deparmtmentName = deparmtmentName;
    }

    public void setHospitalCode(String hospitalCode) {
        this.HospitalCode = hospitalCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getHospitalName() {
        return HospitalName;
    }

    public String getDeparmtmentCode() {
        return deparmtmentCode;
    }

    public String getDeparmtmentName() {
        return deparmtmentName;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getTitleName() {
        return titleName;
    }
}
