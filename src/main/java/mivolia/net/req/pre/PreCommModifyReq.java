/*
 * Modify counterpart of PreCommSaveReq: the same fields plus id and usedCode, sent under the
 * modify service.
 */
package mivolia.net.req.pre;

import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

//修改 添加常用处方
public class PreCommModifyReq extends MBaseReq {

    public String service = "smarthos.recipe.usedorder.modify";

    //        常用ID
    public String id;

    //        常用保存处方名
    public String usedName;

    //        常用处方类型
    public String usedType;

    public String usedCode;

    /**
     * Preset by the initializer, so this value is sent even when the caller never sets dosageForm.
     */
    public String dosageForm = "\u996e\u7247";

    //        处方药品信息 需要传 list
    public List<RecipeOrderInfo> usedOrderInfoList;

}
