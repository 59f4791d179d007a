/*
 * One examination section: name, doctors, dates and its list of item rows. It is nested inside
 * MedicalTypeRes.list.
 */
package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDetailsRes implements Serializable {
    public String checkName;
    public String checkDoc;
    public String checkDate;
    public String examineDoc;
    public String reportDate;
    public List<MedicalDetailProjectRes> list;
}
