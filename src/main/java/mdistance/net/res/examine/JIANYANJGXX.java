/*
 * One result row of a lab or physical-exam report, with null-safe getters for the reference
 * ranges.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 报告结果的一项：检验项（assayitemname, result, resultstate, refrange）或体检项（itemname,
 * medicalexamresult, refrangedown）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JIANYANJGXX implements Serializable {
    public String assayitemname;
    public String result;
    /** 1、2 偏高，3、4 偏低，其他正常 */
    public String resultstate;
    public String refrange;
    public String unit;
    public String itemname;
    public String medicalexamresult;
    public String refrangedown;

    public String getRefrange() {
        return refrange == null ? "" : refrange;
    }

    @JsonIgnore
    public String getRefrangeDown() {
        return refrangedown == null ? "" : refrangedown;
    }
}
