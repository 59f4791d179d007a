/*
 * Holds a patient's private birthday, phone and identity document fields, and maps the document
 * type to a two-value code through getHisCardType.
 */
package mpat.net.res.pat.details;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 隐私信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatPrivate implements Serializable {

    /**
     * 生日
     */
    public String patBirthday;

    /**
     * 手机
     */
    public String patMobile;

    /**
     * 证件类型
     */
    public String patIdcardType;

    /**
     * 证件号
     */
    public String patIdcard;

    /**
     * 0 身份证
     * 3 港澳台、护照及其他
     */
    @JsonIgnore
    public String getHisCardType() {
        // Only CN yields "0"; null, HK, TW, PASSPORT and any other value yield "3". JsonIgnore
        // keeps this code from being written out as a JSON property.
        if (patIdcardType == null) {
            return "3";
        }
        switch (patIdcardType) {
            case "CN":
                return "0";
            case "HK":
            case "TW":
            case "PASSPORT":
                return "3";
            default:
                return "3";
        }
    }
}
