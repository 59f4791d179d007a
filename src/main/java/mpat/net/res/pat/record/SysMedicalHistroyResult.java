package mpat.net.res.pat.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者病历（分组列表中附带）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysMedicalHistroyResult implements Serializable {
}
