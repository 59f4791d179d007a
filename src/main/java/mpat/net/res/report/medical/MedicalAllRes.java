/*
 * Top-level medical examination result: overall findings, advice, and a list of examination types.
 * Each type holds its detailed sections.
 */
package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalAllRes implements Serializable {
    @JsonIgnore
    public String auditdocname;
    @JsonIgnore
    public String auditdate;
    @JsonIgnore
    public String checkdocname;
    @JsonIgnore
    public String checkdate;
    public String checkresults;
    public String checkadvises;

    public List<MedicalTypeRes> list;
}
