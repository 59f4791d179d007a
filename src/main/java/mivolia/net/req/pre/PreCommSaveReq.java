/*
 * Saves a new common prescription from a name, a type and a list of drug entries.
 */
package mivolia.net.req.pre;

import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

//保存 添加常用处方
public class PreCommSaveReq extends MBaseReq {

    public String service = "smarthos.recipe.usedorder.insert";

    //        常用保存处方名
    public String usedName;

    //        常用处方类型
    public String usedType;

    /**
     * Preset default that is sent unless the caller overwrites dosageForm.
     */
    public String dosageForm = "\u996e\u7247";

    //        处方药品信息 需要传 list
    public List<RecipeOrderInfo> usedOrderInfoList;

}
