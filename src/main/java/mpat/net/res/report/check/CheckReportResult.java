/*
 * Jackson-mapped header of a check report: patient, doctors, dates and department. Its getters
 * turn absent values into display text. Three of them write "" back into a null field, so the
 * field changes the first time it is read.
 */
package mpat.net.res.report.check;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckReportResult implements Serializable {
    public String assaydate;
    public String assayname;
    public String checkdate;
    public String assayitemno;
    public String age;
    public String idcard;
    public String assaycode;
    public String name;
    public String checkdocname;
    public String assayitemname;
    public String assayno;
    public String checkdocid;
    public String inspectdocname;
    public String inspectdocid;
    public String sjdocname;
    public String sjdocid;
    public String medcardno;
    public String collectiondate;
    public String deptname;
    public String sex;

    public String getCollectiondate() {
        if (collectiondate==null)
            collectiondate="";
        return collectiondate;
    }

    public String getCheckdocname() {
        if (checkdocname==null)
            checkdocname="";
        return checkdocname;
    }

    public String getCheckdate() {
        if (checkdate==null)
            checkdate="";
        return checkdate;
    }

    /**
     * Only "1" and "2" are mapped; any other code, including null, yields 未知. The sex field itself
     * is left unchanged.
     */
    public String getGender() {
        if ("1".equals(sex))
            return "男";
        if ("2".equals(sex))
            return "女";
        return "未知";
    }
    public String getDeptname() {
        if (deptname==null)
            deptname="";
        return deptname;
    }
}
