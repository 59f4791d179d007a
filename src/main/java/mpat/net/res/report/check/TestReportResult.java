/*
 * Jackson-mapped test or inspection report header with patient, doctor and date fields. Its
 * getters supply fallback display text without changing the stored fields. The title kind and
 * inspection type are set in code through setTitleKindAndType, and they drive getTitle and
 * isBingli.
 */
package mpat.net.res.report.check;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检验报告
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestReportResult implements Serializable {
    public String age;
    public String checkdate;
    public String checkdocid;
    public String checkdocname;
    public String inspectdate;
    public String inspectitemname;
    public String inspectitemno;
    public String inspectno;
    public String inspectresult;
    public String inspecttate;
    public String medcardno;
    public String name;
    public String sex;
    public String sjdate;
    public String sjdeptid;
    public String sjdeptname;
    public String sjdocid;
    public String sjdocname;
    public String inspectdes;
    public String titleKind;//常规项目
    public String inspcettype;

    public String getGender() {
        if ("1".equals(sex))
            return "男";
        if ("2".equals(sex))
            return "女";
        return "未知";
    }

    /**
     * Both null and "" give 未知. Unlike the lazy getters in CheckReportResult, the field itself is
     * not rewritten.
     */
    public String getSjdate() {
        if (TextUtils.isEmpty(sjdate))
            return "未知";
        return sjdate;
    }

    /**
     * True only for the exact value "inspcettyp_bingli"; null, empty and any other value give
     * false.
     */
    public boolean isBingli() {
        if (TextUtils.isEmpty(inspcettype))
            return false;
        if (inspcettype.equals("inspcettyp_bingli"))
            return true;
        return false;
    }

    /**
     * Sets two display fields: the title kind and the inspection type.
     */
    public void setTitleKindAndType(String titleKind, String inspcettype) {
        this.titleKind = titleKind;
        this.inspcettype = inspcettype;
    }

    /**
     * Falls back to the generic label 检查报告 when no title kind was set.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(titleKind))
            return "检查报告";
        return titleKind;
    }
}
