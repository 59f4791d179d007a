package mivolia.net.res.contin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utile.time.DateUtile;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import modulebase.ui.bean.clinic.RecipeOrderInfo;

//历史处方  完成后的
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrescriptionsHosRes implements Serializable {
    /**
     * Unlike RecipeOrderVO, compatAge and tcmDosage arrive here as Strings.
     */
    public String id;// string  处方ID',
    public String orderNo;// string  处方编号',
    public String orderType;// string  处方类型 WESTERN_RECIPE：西药处方 CHINESE_RECIPE：中药处方',
    public String hosId;// string  机构编号',
    public String deptId;// string  科室',
    public String docId;// string  医生',
    public String compatAge;// string  处方对应患者',
    public String compatName;// string  处方对应患者',
    public String compatGender;// string  处方对应患者',
    public String diagnosis;// string  诊断',
    public String tcmDosage; //非必须  格式:30  中药处方 中药剂量'
    public String tcmAdmission;// string   中药处方 中病案号'
    public String status;// string   处方状态 AUDIT:审核通过 COMPLETE:已完成 REFUSE:审核拒绝（重提交后审核） WAITTAKE:待取药 WAIT_SIGN:待签约（待确认）'
    public Date  auditTime;// date  处方审核时间'
    /**
     * May be null when the server sends no drugs; callers must check it before iterating.
     */
    public    List<RecipeOrderInfo> drugList;
    /**
     * Without a get prefix, Jackson does not treat this as a property, so it is never written out.
     */
    public String  historicalData(){
       return   DateUtile.formatDate(auditTime,DateUtile.DATE_TIME_FORMAT);
    }
}
