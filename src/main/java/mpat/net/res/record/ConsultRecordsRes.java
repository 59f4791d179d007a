/*
 * Jackson model pairing one consultation's info with the doctor who took it; JSON fields it does
 * not declare are ignored.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.user.Doc;

/**
 * 患者的一次问诊及接诊医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultRecordsRes implements Serializable {
    public ConsultInfo consultInfo;
    public Doc userDocVo;
}
