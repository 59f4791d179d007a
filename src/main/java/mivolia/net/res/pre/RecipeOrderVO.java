package mivolia.net.res.pre;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

/**
 * Prescription as returned by the server; unknown keys are skipped, so added server fields do not
 * break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeOrderVO implements Serializable {
    public String id;// string 处方ID',
    public String orderType;// string 处方类型 WESTERN_RECIPE：西药处方 CHINESE_RECIPE：中药处方',
    public Date createTime;// date 创建时间',
    public Date createDate;
    public String creatorId;// string 创建者ID',
    public Date modifyTime;// date 修改时间',
    public String modifierId;// string 修改者ID',
    /**
     * The Boolean fields enabled, auditSignature and openSignature stay null when missing, which
     * is distinct from false.
     */
    public Boolean enabled;// boolean 处方单状态',
    public String hosId;// string 机构ID',
    public String orderNo;// string 处方编号',
    public String orderId;// string 订单编号',
    public String status;// string 处方状态 AUDIT:审核通过 COMPLETE:已完成 REFUSE:审核拒绝（重提交后审核） WAITTAKE:待取药 WAIT_SIGN:待签约（待确认）',
    public String deptId;// string 科室',
    public String docId;// string 医生',
    public String docName;//医生名字
    public String docMobile;//医生联系方式
    public String compatName;// string 处方对应患者',
    public String compatGender;// string 处方对应患者性别',
    public String compatId;// string 处方对应患者',
    public String compatAddress;// string 患者地址',
    /**
     * The int fields compatAge, tcmDosage and drugCount read as 0 when missing.
     */
    public int  compatAge;// int 处方对应患者年龄',
    public String compatMobile;// string 处方对应患者电话',
    public String patId;// string 患者关联处方ID',
    public String deptName;// string 科室名称',
    public String diagnosis;// string 诊断',
    public String allergyHistory;// string 过敏史',
    public String tcmAdmission;// string   中药处方 中病案号'
    public int tcmDosage;// int   中药处方 中药剂量'
    /**
     * The prices are Integer, so an absent price stays null; unbox them only after a null check.
     */
    public Integer  totalPrice;//整数  格式:30  处方总价'
    public Integer logisticsPrice;//整数  格式:30  物流费用'
    public Date auditTime;// date 处方审核时间',
    public String  auditorId;// string 处方审核医生ID',
    public String  auditorName;//string 处方审核医生名称',
    public Date payTime;// date 付款时间',
    public String bizId;// string 业务ID',
    public String bizType;// string 业务类型',
    public String orderTypeHint;//string 处方类型
    public String  drugNameStr;// 药品:药品名，规格（一个4.5g） 药品2，规格
    public int drugCount;
    public Boolean auditSignature;// boolean	审核签名标识'   true:已签名  false：未签名',
    public String auditStamp;// string	审核印章标识：约定上传后的加密值'
    public String auditSignedPdf;// string	审核签名/盖章后处方PDF路径/外网URL地址',
    public String auditMsspid;// string	审核地址 PIN'
    public String auditUniqueid;// string	审核地址 RepEncPin'
    public Boolean openSignature;// boolean 签名标识',
    public String openStamp;// string     盖章标识',
    public String openSignedPdf;// 签名/盖章后处方PDF路径/外网URL地址',
    public String openMsspid;// string	处方地址 PIN_DOCTOR'
    public String openUniqueid;// string	处方地址 RepEncPin_DOCTOR'
    public Doc userDoc;//医生信息','
    public  List<RecipeOrderInfo>   drugList;
    public Date completeTime;// date 已完成时间',
    /**
     * exclusionFlag defaults to false when the key is missing; exclusionRemark then usually stays
     * null.
     */
    public boolean exclusionFlag;// 药品互斥标识
    public String exclusionRemark;// 药品互斥说明
    public String refuseReason;// 拒绝原因
    public boolean reopenFlag;
    public String shippingId;
    public String takeHosId;
    public String takeMode;// 取药方式
    public Date takeTime;// 取药时间

    /**
     * WAIT_SIGN, 待签名
     * AUDIT,审核通过，待支付
     * REFUSE, 审核拒绝，重提交后审核
     * ISSUE,//问题中
     * WAITTAKE,待取药
     * SHIPPING,第三方配送
     * COMPLETE,已完成',
     * CANCEL,已作废
     * PICKUPING,//宿舍取药
     * RECALL,//已召回
     ** 审核状态
     * WAITREPEAT 待复审
     */
    public String   getOrderTypeText(){
        // Any value other than WESTERN_RECIPE, including null, is labelled as a Chinese medicine
        // prescription.
        String   orderTypeText="中药方";
        if ("WESTERN_RECIPE".equals(orderType)){
            orderTypeText="西药方";
        }
        return  orderTypeText;
    }
    /**
     * Maps bizType to its display label; unlisted types give "". The label is kept out of JSON.
     */
    @JsonIgnore
    public String   getBizTextType(){
        String   bizTextType="";
        // bizType must be set before this is called.
        switch (bizType) {
            case "CONSULT_PIC":
                bizTextType="图文问诊";
                break;
            case "ONLINE_OUTPATIENT":
                bizTextType="网络诊间";
                break;
            case "CONTINUATION_PRESCRIPTION":
                bizTextType="慢病续方";
                break;
            case "CONSULT_CONTINUATION":
                bizTextType="复诊咨询";
                break;
            case "CONSULT_VIDEO":
                bizTextType="视频咨询";
                break;
            case "PLATFORMPIC":
                bizTextType="科室咨询";
                break;
        }
        return  bizTextType;
    }
    /**
     * Display label for status; a null, empty or unlisted status gives "".
     */
    @JsonIgnore
    public String   getOrderStatus(){
        String  orderstrstatus="";
        if (TextUtils.isEmpty(status)){
            orderstrstatus="";
        }else {
            switch (status){
                case "WAIT_SIGN":
                    orderstrstatus="待签名";
                    break;
                case "ISSUE":
                    orderstrstatus="审核中";
                    break;
                case "REFUSE":
                    orderstrstatus="审核拒绝";
                    break;
                case "RECALL":
                    orderstrstatus="已召回";
                    break;
                case "WAITTAKE":
                    orderstrstatus="待取药";
                    break;
                case "CANCEL":
                    orderstrstatus="已作废";
                    break;
                // SHIPPING shares the WAITTAKE label, so the two states look the same in the list.
                case "SHIPPING":
                    orderstrstatus="待取药";
                    break;
                case "AUDIT":
                    orderstrstatus="审核通过";
                    break;
                case "COMPLETE":
                    orderstrstatus="已完成";
                    break;
            }
        }
        return  orderstrstatus;
    }
    /**
     * A hint line for the same statuses that getOrderStatus covers; null, empty or unlisted
     * statuses give "".
     */
    @JsonIgnoreProperties
    public String  getOrderStatusInfo(){
        String  orderstrstatus="";
        if (TextUtils.isEmpty(status)){
            orderstrstatus="";
        }else {
            switch (status){
                case "WAIT_SIGN":
                    orderstrstatus="请进行签名，方可完成开方";
                    break;
                case "ISSUE":
                    orderstrstatus="处方如有问题，点击下方召回按钮重新开方";
                    break;
                case "REFUSE":
                    orderstrstatus="您的处方存在问题，被审核医生拒绝";
                    break;
                case "RECALL":
                    orderstrstatus="请及时给患者重新开方";
                    break;
                case "WAITTAKE":
                    orderstrstatus="患者已支付了处方费用";
                    break;
                case "CANCEL":
                    orderstrstatus="患者未在规定时间内支付";
                    break;
                // SHIPPING and COMPLETE have no hint text, so the hint area stays blank for them.
                case "SHIPPING":
                    orderstrstatus="";
                    break;
                case "AUDIT":
                    orderstrstatus="患者还未选择取药方式，可召回重新开方";
                    break;
                case "COMPLETE":
                    orderstrstatus="";
                    break;
            }
        }
        return  orderstrstatus;
    }
    /**
     * Review-side label; only AUDIT, REFUSE, WAITREPEAT and ISSUE map to text, and status must be
     * set.
     */
    public String getCheckStatus(){
        //复审
//        AUDIT,审核通过，待支付
//        REFUSE, 审核拒绝，重提交后审核
//        WAITREPEAT 待复审
//        ISSUE,//问题中
        String status  ="";
        switch (this.status){
            case "AUDIT":
                status="审核通过";
                break;
            case "REFUSE":
                status="审核驳回";
                break;
            case "WAITREPEAT":
                status="复审中";
                break;
            // ISSUE reads "待审核" here but "审核中" in getOrderStatus.
            case "ISSUE":
                status="待审核";
                break;
        }
        return  status;
    }
}
