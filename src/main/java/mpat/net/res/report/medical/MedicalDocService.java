/*
 * One service a doctor offers. MedicalDoc reads moduleId to find "CONSULT_PIC" and reads
 * servePrice, stored in hundredths, to work out the consultation price.
 */
package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDocService implements Serializable {
    public String isUsed;
    public String moduleId;
    public String serveName;
    public String servePrice;
}
