/*
 * Jackson model of a patient's record number at one hospital; JSON fields it does not declare are
 * ignored.
 */
package mpat.net.res.pat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 就诊人在某家医院的病案记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCommonPatRecord implements Serializable {
    public String id;
    //病案号
    public String compatRecord;
    //医院id
    public String bookHosId;
}
