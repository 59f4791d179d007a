/*
 * Serializable holder for a pre-review submission: the consultation text, illness and diagnosis,
 * the drug lines as RecipeOrderInfo items, image URLs, the doctor object, patient and contact
 * details, reopen flag, order type and hint, medicine admission and dosage, and a business id and
 * type.
 */
package modulebase.ui.bean.clinic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;

/**
 * 预审bean对象
 */

public class PreSubmitBean implements Serializable {
    public String consultContent;
    public List<RecipeOrderInfo> drugList;
    public String illnessName;
    public String diagnosis;
    public String orderId;
    /**
     * Starts as an empty list rather than null, so image URLs can be added without a null check.
     */
    public ArrayList<String> imageUrls=new ArrayList<>();
    public Doc userDocVo;
    public String patId;//就诊人id
    public String compatId;
    public String compatName;//联系人
    public String compatMobile;//联系人电话
    public String compatAddress;//联系地址
    public String remark;//备注
    public String compatGender;//性别
    public int compatAge;//年龄
    public boolean reopenFlag;
    public String orderTypeHint;//订单状态提示
    public String orderType;//订单类型
    public String tcmAdmission;
    public int tcmDosage;
    public String bizId;
    public String bizType; //业务类型
}
