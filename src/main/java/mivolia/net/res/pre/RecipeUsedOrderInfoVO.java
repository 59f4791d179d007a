package mivolia.net.res.pre;

import java.io.Serializable;

/***
 *
 * 药品
 */
public class RecipeUsedOrderInfoVO implements Serializable {
    /**
     * Unlike the other beans, this one has no ignoreUnknown, so unknown keys follow the mapper's
     * own setting.
     */
    public  String   usedOrderId;  //String   处方ID',
    public  String   drugId;  //  String   药品id',
    public  String   drugName;  //  String   药品名称',
    public  String   drugSpecification;  //String   药品规格',
    public  String   drugUnit;  //  String   药品单位',
    public  String   admission;  //  String   用法',
    public  String   frequencyCode;  //  String   频次编码',
    public  String   drugOrigin;  //  String   药品来源',
    public  String   frequencyName;  //  String   频次名称',
    public  String   dosageUnit;  // String   剂量单位',
    /**
     * The int fields drugUnitPrice, amount, useDays and dosage read as 0 when missing.
     */
    public  int   drugUnitPrice;  //  Integer   不展示',
    public  int   amount;  //  Integer   数量  药品数',
    public  int   useDays;  //  Integer  天数',
    public  int   dosage;  //  Integer  剂量',

}
