/*
 * Holds one shared exam record, filled by Gson from the exam list response, with each field name
 * matching its JSON key. Keys missing from the JSON leave Java defaults: null for strings, 0 for
 * age and push_state, and false for has_image. Most accessors return fields as they are stored.
 * isPositive derives a flag from abnormal_flags, and getOpinion_content turns null into "".
 */
package com.selsatra.share.model.response;

/**
 * 检查检查实体
 */
public class ShareExamResp {

    /**
     * organization_id and source_organization_id are separate keys with their own accessors, so
     * code must pick the one it means.
     */
    private String organization_id;//来源机构ID
    private String organization_name;//来源机构名称
    private String source_organization_id;// 源机构 ID

    /**
     * Read-only here; this class has no setter for it.
     */
    private String observation_uid;//观察记录 uid

    // 共享病人数据部分
    private String name;//姓名
    private String sex;//性别
    private String birth_date;//出生日期
    /**
     * An int, so a missing age reads as 0 and cannot be told apart from an age of 0; age_unit
     * carries its unit.
     */
    private int age;//年龄
    /**
     * Read through getAgeUnit rather than a snake-case getter like most other fields.
     */
    private String age_unit;//年龄单位

    private String point_of_care;//患者所在护理单元
    private String bed;//患者当前床位标识
    private String id_card_no;//身份证件号码
    private String request_org_name;//申请者所在医疗机构名称
    private String request_dept_name;//索引就诊科室名
    private String provider_name;//就诊医生
    private String reg_time;//挂号时间
    private String card_no;//就诊卡号(挂号时生成)(就诊流水号或就诊ID号或挂号ID号)
    private String accession_number;//仪器申请号
    private String service_sect_id;//医学服务项目所属科室

    private String patient_class;//就诊类型(初高复)
    private String archive_date;//归档日期
    private String file_size;//文件大小
    /**
     * A missing key leaves this false.
     */
    private boolean has_image;//是否有图片
    private String procedure_name;//检验项名称
    /**
     * Compared as a string by isPositive, which treats only "1" as positive.
     */
    private String abnormal_flags;// 异常标志编号
    private String critical_desc;// 危急值描述

    private String result_date;//报告日期
    private String patient_id;//患者就诊唯一标识
    private String pid_assigning_authority;//就诊服务提供者ID

    private String service_text;//检查项目名称

    private String in_patient_no;//住院患者号

    private String out_patient_no;//门诊就诊卡号

    /**
     * Stored as a string, so code that compares it with the codes in the comment must compare
     * strings such as "2", not ints.
     */
    private String data_source;//数据来源类型1-his 2-影像归档和通信系统PACS 3-检验信息系统 4- 中医电子病历系统 5-其他
    private String data_source_name;//数据来源名称
    private String observation_date;//观察日期
    private String clinic_info_type;//门诊记录类型
    private String patient_master_id;//患者主索引
    private String audit_date;//审核时间

    private String med_rec_no;//住院号
    private String visit_uid;//就诊流水号

    private String writing_time;
    private String opinion_content;

    private String last_update_time; // 最后一次更新时间

    private String result_status_code;// 检查状态代码
    

    /**
     * A missing key leaves this 0, the same as an explicit "no".
     */
    private int push_state;//推送状态：0-否、1-是
    /**
     * 患者联系人电话
     */
    private String contact_phone_no;


    /**
     * Only the string "1" gives true; "0", "2", an empty string or null all give false, because
     * equalsIgnoreCase returns false for a null argument.
     */
    public boolean isPositive() {
        if ("1".equalsIgnoreCase(abnormal_flags)) {
            return true;
        }
        return false;
    }

    /**
     * Returns organization_name with no default, so it is null when the key is missing; this field
     * has no setter.
     */
    public String getOrganizationName() {
        return organization_name;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public String getSource_organization_id() {
        return source_organization_id;
    }

    public void setSource_organization_id(String source_organization_id) {
        this.source_organization_id = source_organization_id;
    }

    public String getObservation_uid() {
        return this.observation_uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAgeUnit() {
        return age_unit;
    }

    public String getPoint_of_care() {
        return point_of_care;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public String getRequest_org_name() {
        return request_org_name;
    }

    public void setRequest_org_name(String request_org_name) {
        this.request_org_name = request_org_name;
    }

    /**
     * Getters here mix camel case and snake case, so a getter's name does not show its field's
     * spelling; check the field it returns.
     */
    public String getRequestDeptName() {
        return request_dept_name;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getAccession_number() {
        return accession_number;
    }

    public String getServiceSectId() {
        return service_sect_id;
    }

    public String getPatient_class() {
        return patient_class;
    }

    public String getArchiveDate() {
        return archive_date;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getProcedure_name() {
        return procedure_name;
    }

    public String getResultDate() {
        return result_date;
    }

    public String getPatient_id() {
        return patient_id;
    }


    public String getPid_assigning_authority() {
        return pid_assigning_authority;
    }

    public String getServiceText() {
        return service_text;
    }

    public String getIn_patient_no() {
        return this.in_patient_no;
    }

    public String getOut_patient_no() {
        return this.out_patient_no;
    }

    public String getDataSource() {
        return data_source;
    }

    public String getDataSourceName() {
        return data_source_name;
    }

    public String getObservationDate() {
        return observation_date;
    }

    public String getClinic_info_type() {
        return clinic_info_type;
    }

    public String getPatient_master_id() {
        return patient_master_id;
    }

    public void setPatient_master_id(String patient_master_id) {
        this.patient_master_id = patient_master_id;
    }

    public String getAuditDate() {
        return audit_date;
    }

    public String getMed_rec_no() {
        return med_rec_no;
    }

    public void setMed_rec_no(String med_rec_no) {
        this.med_rec_no = med_rec_no;
    }

    public String getVisit_uid() {
        return visit_uid;
    }

    public void setVisit_uid(String visit_uid) {
        this.visit_uid = visit_uid;
    }

    public String getAbnormal_flags() {
        return abnormal_flags;
    }

    public void setAbnormal_flags(String abnormal_flags) {
        this.abnormal_flags = abnormal_flags;
    }

    public String getCriticalDesc() {
        return critical_desc;
    }

    /**
     * Returns false both for an explicit false and for a missing key.
     */
    public boolean isHas_image() {
        return has_image;
    }

    public void setHas_image(boolean has_image) {
        this.has_image = has_image;
    }

    public String getContact_phone_no() {
        return contact_phone_no;
    }

    public void setContact_phone_no(String contact_phone_no) {
        this.contact_phone_no = contact_phone_no;
    }

    /**
     * Returns 0 both for an explicit 0 and for a missing key.
     */
    public int getPush_state() {
        return push_state;
    }

    public void setPush_state(int push_state) {
        this.push_state = push_state;
    }

    /**
     * Unlike the other string getters in this class, this one never returns null: a missing
     * opinion_content becomes "".
     */
    public String getOpinion_content() {
        return opinion_content == null ? "" : opinion_content;
    }

    /**
     * No null default here, unlike ShareRecordResp.getWriting_time, which returns "".
     */
    public String getWriting_time() {
        return writing_time;
    }

    public void setWriting_time(String writing_time) {
        this.writing_time = writing_time;
    }

    /**
     * Returns null when the key is absent.
     */
    public String getLast_update_time() {
        return last_update_time;
    }

    /**
     * Returns result_status_code exactly as received, with no mapping.
     */
    public String getResultStatusCode() {
        return result_status_code;
    }

}
