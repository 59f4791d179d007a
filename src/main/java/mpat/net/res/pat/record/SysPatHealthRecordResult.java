package mpat.net.res.pat.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者体征信息（分组列表中附带）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysPatHealthRecordResult implements Serializable {
}
