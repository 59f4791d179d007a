package mivolia.net.res.exa;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

//已开申请
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamDataRes implements Serializable {
    /**
     * Issued request with hosId, symptom and remark added; unknown JSON keys are skipped.
     */
    public String id;// string 检查检验ID',
    public String creatorId;// string 创建者ID',
    public String creatorType;// string 创建者类型（PATIENT,DOCTOR,ADMIN）',
    public Date createTime;// datetime 创建时间',
    public String hosId;//机构ID',
    public String consultId;// string 关联的会诊单id',
    public String followId;// string 复诊申请id',
    public String docId;// string 医生id',
    public String type;// string 类型（检查CHECK,检验INSPECT）',
    public String sheetModule;//表单模式
    public String sampleType;// string 采样方式（1AUTO自动,2MANUAL手动）',
    public String diagnosis;//string 诊断',
    public String symptom;//string 症状',
    public String commpatName; //string 申请人,
    public String commpatIdcard; //string 申请人保险号,
    public String commpatPhone; //string 联系方式,
    public String inspectionItemName;//string 检查项目名
    public String inspectionTypeName;//string 检查项目
    public String remark;
    /**
     * A derived label, kept out of JSON; a null or unlisted type gives "".
     */
    @JsonIgnore
   public  String  getExamType(){
        String   examtype="";
       if ("CHECK".equals(type)){
          examtype="检查";
       }
          if ("INSPECT".equals(type)){
                examtype="检验";
             }


        return  examtype;
   }
}
