/*
 * Form for inserting an inspection sheet: it carries patient name, ID card and phone, item and
 * type names, diagnosis, symptom and remark, plus links to a patient, consultation or follow-up
 * record. Every field is a String, so codes such as type and module travel as text, and it extends
 * the paged base request although it creates a record.
 */
package mivolia.net.req.exa;

import modulebase.net.req.MBasePageReq;

//检查单填写
public class ExaBillingReq extends MBasePageReq {

    public String service = "smarthos.appiontment.inspection.sheet.insert";

    //        检查方式,1邮寄,2自取
    public String type;

    //        就诊人名称
    public String commpatName;

    //        就诊人身份证
    public String commpatIdcard;

    //        联系方式
    public String commpatPhone;

    //        检查项目名称
    public String inspectionItemName;

    //        检查类型名称
    public String inspectionTypeName;

    //        疾病诊断/计划
    public String diagnosis;

    //        主诉
    public String symptom;

    //        备注
    public String remark;

    //        患者信息ID
    public String patId;

    //        问诊单ID
    public String consultId;


    //病历随访id
    public String followId;

    //0:指令单1:检查预约
    public String module;


    public String sampleType;
}
