/*
 * One service the doctor offers, from JSON, with moduleId naming the kind of service.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生开通的服务
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocServe implements Serializable {
    public String id;
    //CONSULT_PIC、CONSULT_PHONE、CONSULT_VIDEO、BOOK、APPOINTMENT_OUTPATIENT
    public String moduleId;
    public Boolean isUsed;
    public String servePrice;

    public boolean getUsed() {
        // Treats a null isUsed as false, so a flag missing from the JSON means not in use.
        return isUsed != null && isUsed;
    }

    public String getServePrice() {
        return servePrice;
    }
}
