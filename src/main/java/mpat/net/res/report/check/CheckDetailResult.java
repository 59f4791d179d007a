/*
 * Jackson-mapped row of one checked item: its code, name, result, unit, reference range and result
 * state. The getter makes resultstate safe to display when it is absent.
 */
package mpat.net.res.report.check;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检查结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckDetailResult implements Serializable {
    public String assayitemcode;
    public String assayitemname;
    public String assayno;
    public String refrange;
    public String result;
    public String resultstate;
    public String unit;

    /**
     * A null value is replaced with "" and written back to the field, so later direct reads of
     * resultstate also see "".
     */
    public String getResultstate() {
        if (resultstate==null)
            resultstate="";
        return resultstate;
    }
}
