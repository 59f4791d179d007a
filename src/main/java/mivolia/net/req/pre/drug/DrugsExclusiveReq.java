package mivolia.net.req.pre.drug;

import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

//检查药品互斥关系请求
public class DrugsExclusiveReq extends MBaseReq {
    /**
     * Each entry is expected to carry a drug id and a drug quantity.
     */
    public  List<RecipeOrderInfo>   drugList;//    drugId	String	必须	药品id	drugQuantity	int	必须	药品数量
     public  String    tcmAdmission;// String	非必须	中药处方 中病案号
     /**
      * The service name is fixed, so callers only fill in the drug data.
      */
     public  String service ="smarthos.recipe.drug.exclusion.validate";
    /**
     * This starts empty and must be set to WESTERN_RECIPE or CHINESE_RECIPE before sending.
     */
    public  String   orderType="";//   处方类型，WESTERN_RECIPE：西药处方，CHINESE_RECIPE：中药处方 必须
    public  String   dosageForm="饮片";
    /**
     * Being an int, this is sent as 0 when the caller leaves it unset.
     */
    public  int   tcmDosage;//  非必须	中药处方 中药剂量

}
