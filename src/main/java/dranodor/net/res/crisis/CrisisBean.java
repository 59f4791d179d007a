/*
 * Critical-value report read from a JSON content string, with private fields behind getters and
 * setters. Jackson maps each lowercase property, such as patname, through getPatname and
 * setPatname, so the JSON keys must match these names exactly. Every value is kept as a String,
 * including the measured value and the reference range, and the class does no parsing or
 * comparison of its own.
 */
package dranodor.net.res.crisis;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 危急值内容（CrisisRes.content 的 JSON）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrisisBean implements Serializable {
    private String patname;
    private String deptname;
    //床号
    private String hospitalnumber;
    private String checkname;
    private String criticalname;
    private String checkvalue;
    //参考范围
    private String refrange;
    //危急值警告
    private String criticalwaring;

    public String getPatname() {
        return patname;
    }

    public void setPatname(String patname) {
        this.patname = patname;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getHospitalnumber() {
        return hospitalnumber;
    }

    public void setHospitalnumber(String hospitalnumber) {
        this.hospitalnumber = hospitalnumber;
    }

    public String getCheckname() {
        return checkname;
    }

    public void setCheckname(String checkname) {
        this.checkname = checkname;
    }

    public String getCriticalname() {
        return criticalname;
    }

    public void setCriticalname(String criticalname) {
        this.criticalname = criticalname;
    }

    /**
     * checkvalue and refrange stay as text, so any check against the range has to be done by the
     * caller.
     */
    public String getCheckvalue() {
        return checkvalue;
    }

    public void setCheckvalue(String checkvalue) {
        this.checkvalue = checkvalue;
    }

    public String getRefrange() {
        return refrange;
    }

    public void setRefrange(String refrange) {
        this.refrange = refrange;
    }

    public String getCriticalwaring() {
        return criticalwaring;
    }

    public void setCriticalwaring(String criticalwaring) {
        this.criticalwaring = criticalwaring;
    }
}
