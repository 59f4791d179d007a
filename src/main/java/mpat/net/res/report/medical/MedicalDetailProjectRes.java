package mpat.net.res.report.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 *          "itemAbnormal": "null",
 *                 "itemDescription": "正常",
 *                 "itemDocName": "无匹配值",
 *                 "itemName": "乳房结构发育",
 *                 "itemNo": "01",
 *                 "itemRange": "无匹配值",
 *                 "itemResult": "无匹配值",
 *                 "itemUnit": "无匹配值"
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDetailProjectRes implements Serializable {
    /**
     * The sample above shows itemAbnormal as the text "null", so a Java null check alone may not
     * catch it.
     */
    public String itemAbnormal;
    public String itemResult;
    public String itemDescription;
    public String itemDocName;
    public String itemName;

    public String itemNo;
    public String itemRange;
    public String itemUnit;
}
