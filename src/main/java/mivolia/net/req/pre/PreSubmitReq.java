package mivolia.net.req.pre;

import java.util.List;

import modulebase.net.req.MBaseReq;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

//处方添加
public class PreSubmitReq extends MBaseReq {

    //处方添加是		处方添加
    public String service = "smarthos.recipe.order.add";

    //    是	orderId			处方id
    public String orderId;

    //    是	bizId			业务id
    public String bizId;

    //    是	bizType			业务类型
    public String bizType;

    //    是	compatId		处方人id
    public String compatId;

    //    是	compatName			处方人名称
    public String compatName;

    //    是	compatMobile		处方人电话
    public String compatMobile;

    //    是	compatAddress		处方人地址
    public String compatAddress;

    //    是	compatGender		处方人性别
    public String compatGender;

    //    是	compatAge			处方人年龄
    public int compatAge;

    //    是	drugList			药品列表
    public List<RecipeOrderInfo> drugList;

    //    否	diagnosis					诊断

    public String diagnosis;

    public String orderType;

    public String patId;

    //坎地沙坦用药排除项说明
    public boolean exclusionFlag;
    /**
     * Goes with exclusionFlag and holds the explanation for the exclusion.
     */
    public String exclusionRemark;

    /**
     * Sent with this default unless replaced; the same value as the common-prescription requests.
     */
    public String dosageForm = "\u996e\u7247";

    //    过敏史
    public String allergyHistory;

    //中药就诊方式
    public String tcmAdmission;
    /**
     * An Integer, so it can stay null, whereas the primitive compatAge is always 0 unless set.
     */
    public Integer tcmDosage;

}
