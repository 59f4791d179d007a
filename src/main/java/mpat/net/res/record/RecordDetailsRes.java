/*
 * Serializable Jackson model of one medical record; JSON fields it does not declare are skipped.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 一条病历
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordDetailsRes implements Serializable {
    public String id;
    public String patId;
    //就诊日期
    public Date medicalTime;
    public String medContent;
    public Date createTime;

    /**
     * Returns the visit date as parsed, so it is null when the JSON carried none.
     */
    public Date getMedicalTime() {
        return medicalTime;
    }
}
