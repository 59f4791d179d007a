/*
 * Serializable Jackson model of a patient's health history, held as four free-text fields; JSON
 * fields it does not declare are ignored.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 健康档案：主诉、过去史、家族史、过敏史
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordHistoryRes implements Serializable {
    public String id;
    public String patId;
    public String presentingComplaint;
    public String pastHistory;
    public String familyHistory;
    public String allergyHistory;

    /**
     * These getters return the raw fields, so any of them may be null when the server leaves it
     * out.
     */
    public String getPresentingComplaint() {
        return presentingComplaint;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public String getFamilyHistory() {
        return familyHistory;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }
}
