/*
 * Jackson-mapped row of a lab result with its reference limits, value and status. The getters turn
 * a null range or unit into empty text for display.
 */
package mdistance.net.res.examine.emr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Emr3VGpBrjyjgcx implements Serializable {

    public String sheetId; //单号
    public String sheetTime; //申请时间
    public String sheetName;//项目名称
    public String sample;//样本
    public String unit;//单位
    public String applicationName;
    public String verifyDocName;
    public String indicator;//检验项目
    public String itemName;//子项目名称
    public String valueMax;//上限
    public String valueMin;//下限
    public String valueRange;//参考范围
    public String value;//检验值
    public String status ;//0 异常 1 正常
    public String inspectionPersonnel;
    public String accessPatId;//索引ID
    public String aId;
    public String type;

    public String getValueRange() {
        // A range of "3.5-5.5" is shown as "参考值 3.5-5.5". A null range gives empty text with no
        // prefix.
        return valueRange==null? "":"参考值 "+valueRange;
    }

    public String getUnit() {
        if(unit==null) {
            return "";
        }
        return unit;
    }

}
