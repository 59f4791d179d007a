/*
 * One examination category (checktype) grouping its detailed sections. It sits between
 * MedicalAllRes and MedicalDetailsRes.
 */
package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * "checkType": "血常规",
 *         "list": [
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalTypeRes implements Serializable {
    public String checktype;
    public List<MedicalDetailsRes> list;
}
