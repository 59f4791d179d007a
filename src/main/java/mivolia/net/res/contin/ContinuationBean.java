package mivolia.net.res.contin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import mivolia.net.res.pre.RecipeOrderVO;

/**
 * 续方
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinuationBean implements Serializable {

    public String id;// string  主键',
    public String patId;// string  用户id',
    public String hosId;// string  机构id',
    public String replyType;// string ReplyType   处理类型 REPLY:问诊回复  RECORDS:处方记录',
    /**
     * continuationState maps only the three values listed here.
     */
    public String replyStatus;// string ReplyStatus  回复状态 CANCEL:已拒绝  APPLYING:待续方  CONTINUATION:已续方 ',
    public String remark;// string  备注',
    /**
     * The handling, payment, completion and reply times are Date, but previousPrescriptionDate is
     * a plain String.
     */
    public Date handleTime;//datetime  处理时间',
    public String handlerId;//string 处理人id',
    public String handlerDocName;//string 处理人名称',
    public String handlerDeptName;//string 处理人科室名称',
    public Date payTime;// datetime  支付时间',
    public Date compeleteTime;// datetime 快递单完成时间',
    public Date replyTime;// datetime 回复时间',
    public String replyerId;// string 回复处理人id',
    public String handleResult;// string 处理结果',
    public String cancelReason;// string 拒绝原因',
    public String logisticsCompany;// string 物流公司',
    public String logisticsNo;// string 物流单号',
    /**
     * The bean is Serializable, so every element here must be too; RecipeOrderVO implements
     * Serializable.
     */
    public List<RecipeOrderVO> recipeOrders;//处方信息

    public String  commpatName;// string 续方病人名称',
    public int       commpatAge;// int 续方病人年龄',
    public String  commpatGender;// string 续方病人性别',
    public String  commpatIdcard;// string 续方病人身份证',
    public String  commpatMobile;// string 续方病人手机号',
    public String  commpatMedicalRecord;// string 续方病人就诊卡',
 //续方就诊人信息
    public String  compatId;// string 续方病人id',
    public String   previousPrescriptionNo;// string 上次处方病历号',
    public String   previousPrescriptionPatname;// string 上次处方病人名称',
    public String   previousPrescriptionPatidcard;// string 上次处方病人身份证',
    public String   previousPrescriptionPatgender;// string 上次处方病人性别',
    public int   previousPrescriptionPatage;// int 上次处方病人年龄',
    public String   previousPrescriptionDept;// string 上次处方科室',
    public String   previousPrescriptionDoc;// string 上次处方医生',
    public String   previousPrescriptionDiagnosis;// string 上次处方诊断',
    public String previousPrescriptionDate;// string 上次处方日期',
    public  String compatAreaName  ;//患者所属院区
    /**
     * Returns the label for replyStatus; a null or unlisted status yields "".
     */
    public String continuationState() {
        //ReplyStatus  回复状态 CANCEL:已拒绝  APPLYING:待续方  CONTINUATION:已续方
        String msg = "";
        // The literal goes first so that a null replyStatus falls through instead of throwing.
        if ("CANCEL".equals(replyStatus)) {
            msg = "已拒绝";
        } else if ("APPLYING".equals(replyStatus)) {
            msg = "待续方";
        } else if ("CONTINUATION".equals(replyStatus)) {
            msg = "已续方";
        }
        return msg;
    }
}
