/*
 * Issued lab or exam order read from JSON with unknown keys ignored; it is Serializable, so it can
 * be put in a Bundle.
 */
package mpat.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 开出的检验/检查单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamineBillingRes implements Serializable {
    public String id;
    //INSPECT 检验，CHECK 检查
    public String type;
    public String inspectionItemName;
    public String inspectionTypeName;
}
