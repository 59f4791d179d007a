/*
 * Report header and list-item data whose getters turn missing text into empty strings for display.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检验 / 检查报告（列表项与详情头部）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JIANCHAXXX implements Serializable {
    public String assayno; //报告单号
    public String assayitemname; //项目名称
    public String assaydate; //检验日期
    public String checkdate; //审核日期
    public String name;
    public String sex;
    public String age;
    public String medcardno; //就诊卡号
    public String sjdocname; //检验人
    public String checkdocname; //审核人

    @JsonIgnore
    public String getProjectName() {
        return text(assayitemname);
    }

    @JsonIgnore
    public String getNo() {
        return text(assayno);
    }

    public String getName() {
        return text(name);
    }

    public String getSex() {
        return text(sex);
    }

    public String getAge() {
        return text(age);
    }

    public String getSjdocname() {
        return text(sjdocname);
    }

    public String getCheckdocname() {
        return text(checkdocname);
    }

    /** 检验日期，没有时用审核日期 */
    @JsonIgnore
    public String getProjectTime() {
        // Only a null assay date falls back, so an empty assaydate is returned as it is; with both
        // assaydate and checkdate null, the result is an empty string.
        return assaydate != null ? assaydate : text(checkdate);
    }

    /**
     * Shared null-to-empty rule for the text getters.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
