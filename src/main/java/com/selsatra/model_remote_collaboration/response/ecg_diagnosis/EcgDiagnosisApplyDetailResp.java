/*
 * Holds the full detail of one ECG diagnosis application as a mutable data object: patient
 * identity and history, the requesting doctor and hospital, visit and exam data, the service
 * centre, workflow state (occupancy, expert assignment, urgency) and two lists of exam file
 * entries. Every field is private and reached through plain getters and setters that read or
 * assign the field with no checks, conversion or copying. Unset fields keep Java defaults: null
 * for String and List, 0 for int, false for boolean. patient_name, patient_sex, is_masculine,
 * exam_sight_list and exam_result_list have getters but no setters, so only direct field access,
 * such as reflection, can fill them.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one builds an empty record and every
 * value arrives later through setters or field access; nothing here checks that related fields
 * agree.
 */
public class EcgDiagnosisApplyDetailResp {

    /**
     * Key of the application record; kept as a String, so no numeric format is enforced here.
     */
    private String service_id;
    private String patient_id;
    private String patient_name;
    private String patient_sex;
    /**
     * An int, so an age never set reads as 0, the same as a recorded age of zero; read it together
     * with age_unit, which is kept apart and not checked against it.
     */
    private int age;
    private String age_unit;
    private String height;
    private String weight;
    private String nation;                   /* 民族 */
    /**
     * Read through isMasculine, but no method here assigns it, so it stays false unless written by
     * field access.
     */
    private boolean is_masculine;
    /**
     * An int, not a boolean like the other yes/no fields; the class gives no meaning to its
     * values, and 0 is also what an unset record returns.
     */
    private int is_married;
    private String patient_birthday;
    private String profession;
    private String address;
    private String education;
    private String company;
    private String phone_code;

    /* 申请信息 */
    private String customer_guid;
    private String customer_name;
    private String request_phone;
    private String request_hospital_code;
    private String request_hospital_name;
    private String request_dept_name;
    private String request_date;
    /**
     * Four parallel roles follow, each with a guid and a name: the original writer (with a phone),
     * and the writer, auditor and reviser (each with a time). Every value is set on its own, so a
     * guid can be present while its name or time is null.
     */
    private String original_writer_guid;
    private String original_writer_name;
    private String original_writer_phone;
    private String write_customer_guid;
    private String write_customer_name;
    private String write_time;
    private String audit_customer_guid;
    private String audit_customer_name;
    private String audit_time;
    private String revise_customer_guid;
    private String revise_customer_name;
    private String revise_time;
    /**
     * Plain int counter with no bounds; it is not incremented by the setters for
     * revise_customer_guid, revise_customer_name or revise_time.
     */
    private int revise_count;

    /* 就诊信息 */
    private String register_date;
    private String exam_doc_id;
    private String exam_doc;
    private String exam_doc_phone;
    private String register_doc_id;
    private String register_doc;
    private String register_doc_phone;

    /* 检查信息 */
    private String exam_item_id;
    private String exam_item;
    private String exam_equipment;
    private String exam_cost;
    private String exam_method;
    private String exam_purpose;
    private String examine_date;
    /**
     * stay_insu and stay_insu_desc are separate Strings, and nothing here keeps the description in
     * step with the value.
     */
    private String stay_insu;
    private String stay_insu_desc;
    private String exam_attention;
    private String clinic_diagnose; //门诊诊断
    private String patient_desc;    //病史介绍

    /* 服务中心信息 */
    private int service_center_id;
    private String service_center_name;

    /* 服务状态 */
    private int service_state;
    private String service_state_desc;
    /**
     * Plain int counter with no bounds; 0 when never set.
     */
    private int resubmit_times;
    /**
     * The occupancy flag and the guid, name and time of the occupying user are independent fields,
     * so is_occupy can be false while occupy_guid still holds a value.
     */
    private boolean is_occupy;    // 是否占用
    private String occupy_guid;    // 占用人
    private String occupy_name;    // 占用人姓名
    private String occupy_time;    // 占用时间
    /**
     * Expert assignment: guid, name and time, each a String set separately.
     */
    private String assign_expert_guid;
    private String assign_expert_name;
    private String assign_time;
    /**
     * Boolean, false unless set; no other field here changes when it is toggled.
     */
    private boolean is_emergency_lock;
    private String critical_values;   // 危急值
    private boolean has_new_message;
    private String gpatient_id;  //平台患者id
    private String id_number; /* 身份证号 */
    private String med_no;  /* 医保号 */
    private String insurance_type;  /* 医保类别 */
    private String health_card_no;  /* 健康卡号 */
    /**
     * A boolean kept apart from patient_name, which has no setter here, so the two are not tied
     * together by this class.
     */
    private boolean is_no_name;  /* 是否无名 */
    /**
     * Boolean flag, false by default; nothing here updates it.
     */
    private boolean is_print;
    private String allergy;  /* 过敏史 */
    private boolean is_pregnant;  /* 是否妊娠 */


    /**
     * Hospital-side identifiers and notes, all Strings that are stored and returned exactly as
     * given.
     */
    private String inpatient_number; /*住院号*/
    private String security_level; /*密级*/
    private String his_key_no; /*his key*/
    private String patient_signs; /*病人体征*/
    private String attention; /*注意事项*/
    private String auxiliaty_diagnosis; /*辅助检查*/
    private String per_diagnosis_remark;
    private String bed_number; /*床号*/
    private String his_series_num; /*his系列号*/


    private String drug_use; /* 常用药情况 */
    private boolean has_pacemaker; /* 是否带心脏起搏器 */

    /**
     * Three more identifiers, each an unvalidated String.
     */
    private String order_id;
    private String accession_number;
    private String med_rec_no;

    /*医院检查*/
    private String exam_box;
    private String exam_box_id;
    private String exam_finding;

    private String urgent_info;//紧急信息

    /**
     * The is_urgency flag and the urgent_info text are independent; setting one does not clear or
     * fill the other.
     */
    private boolean is_urgency;//是否紧急

    private String unusual_measurement;//"异常测量指标"

    /**
     * Boolean, false unless set, kept apart from is_urgency.
     */
    private boolean is_urgency_report;//是否发起急会商
    private String memo; /*其他说明*/

    /**
     * Both lists have getters but no setters, so they stay null unless written by field access;
     * callers must handle null before iterating.
     */
    private List<ExamSightListBean> exam_sight_list;
    private List<ExamResultListBean> exam_result_list;
    private String medical_record;
    /**
     * Boolean, false by default.
     */
    private boolean followup_flag; // 是否为复诊病例

    /**
     * An int id, so an unset signature reads as 0.
     */
    private int digital_signature_id;  /*电子签名id*/


    /**
     * Named in camelCase without an "Is" prefix, unlike the other boolean getters, so bean
     * introspection sees it as a read-only property called masculine.
     */
    public boolean isMasculine() {
        return is_masculine;
    }

    public String getGpatient_id() {
        return gpatient_id;
    }

    public void setGpatient_id(String gpatient_id) {
        this.gpatient_id = gpatient_id;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getMed_no() {
        return med_no;
    }

    public void setMed_no(String med_no) {
        this.med_no = med_no;
    }

    public String getInsurance_type() {
        return insurance_type;
    }

    public void setInsurance_type(String insurance_type) {
        this.insurance_type = insurance_type;
    }

    public String getHealth_card_no() {
        return health_card_no;
    }

    public void setHealth_card_no(String health_card_no) {
        this.health_card_no = health_card_no;
    }

    /**
     * Like getPatientSex, a camelCase read-only accessor; the field has no setter in this class,
     * so the value is null unless written by field access.
     */
    public String getPatientName() {
        return patient_name;
    }

    public String getPatientSex() {
        return patient_sex;
    }

    /**
     * Under bean naming, isIs_no_name and setIs_no_name form a boolean property named is_no_name,
     * matching the field; the other isIs_ pairs here follow the same pattern.
     */
    public boolean isIs_no_name() {
        return is_no_name;
    }

    public void setIs_no_name(boolean is_no_name) {
        this.is_no_name = is_no_name;
    }

    public String getPatient_birthday() {
        return patient_birthday;
    }

    public void setPatient_birthday(String patient_birthday) {
        this.patient_birthday = patient_birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    /**
     * Returns 0 for an unset age, so callers cannot tell "unknown" from zero by this value alone.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAge_unit() {
        return age_unit;
    }

    public void setAge_unit(String age_unit) {
        this.age_unit = age_unit;
    }

    /**
     * Returns the raw int; the class does not map it to any meaning.
     */
    public int getIs_married() {
        return is_married;
    }

    public void setIs_married(int is_married) {
        this.is_married = is_married;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getClinic_diagnose() {
        return clinic_diagnose;
    }

    public void setClinic_diagnose(String clinic_diagnose) {
        this.clinic_diagnose = clinic_diagnose;
    }

    public String getPatient_desc() {
        return patient_desc;
    }

    public void setPatient_desc(String patient_desc) {
        this.patient_desc = patient_desc;
    }

    public String getMedical_record() {
        return medical_record;
    }

    public void setMedical_record(String medical_record) {
        this.medical_record = medical_record;
    }

    public boolean isFollowup_flag() {
        return followup_flag;
    }

    public void setFollowup_flag(boolean followup_flag) {
        this.followup_flag = followup_flag;
    }

    public String getExam_item_id() {
        return exam_item_id;
    }

    public void setExam_item_id(String exam_item_id) {
        this.exam_item_id = exam_item_id;
    }

    public String getExam_item() {
        return exam_item;
    }

    public void setExam_item(String exam_item) {
        this.exam_item = exam_item;
    }

    public String getExam_equipment() {
        return exam_equipment;
    }

    public void setExam_equipment(String exam_equipment) {
        this.exam_equipment = exam_equipment;
    }

    public String getExam_cost() {
        return exam_cost;
    }

    public void setExam_cost(String exam_cost) {
        this.exam_cost = exam_cost;
    }

    public String getExam_method() {
        return exam_method;
    }

    public void setExam_method(String exam_method) {
        this.exam_method = exam_method;
    }

    public String getExam_purpose() {
        return exam_purpose;
    }

    public void setExam_purpose(String exam_purpose) {
        this.exam_purpose = exam_purpose;
    }

    public String getExamine_date() {
        return examine_date;
    }

    public void setExamine_date(String examine_date) {
        this.examine_date = examine_date;
    }

    public String getExam_attention() {
        return exam_attention;
    }

    public void setExam_attention(String exam_attention) {
        this.exam_attention = exam_attention;
    }

    public String getStay_insu() {
        return stay_insu;
    }

    public void setStay_insu(String stay_insu) {
        this.stay_insu = stay_insu;
    }

    public String getStay_insu_desc() {
        return stay_insu_desc;
    }

    public void setStay_insu_desc(String stay_insu_desc) {
        this.stay_insu_desc = stay_insu_desc;
    }

    public String getCustomer_guid() {
        return customer_guid;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getRequest_phone() {
        return request_phone;
    }

    public void setRequest_phone(String request_phone) {
        this.request_phone = request_phone;
    }

    public String getRequest_hospital_code() {
        return request_hospital_code;
    }

    public void setRequest_hospital_code(String request_hospital_code) {
        this.request_hospital_code = request_hospital_code;
    }

    public String getRequest_hospital_name() {
        return request_hospital_name;
    }

    public void setRequest_hospital_name(String request_hospital_name) {
        this.request_hospital_name = request_hospital_name;
    }

    public String getRequest_dept_name() {
        return request_dept_name;
    }

    public void setRequest_dept_name(String request_dept_name) {
        this.request_dept_name = request_dept_name;
    }

    public String getRequest_date() {
        return request_date;
    }

    public void setRequest_date(String request_date) {
        this.request_date = request_date;
    }

    public String getExam_doc_id() {
        return exam_doc_id;
    }

    public void setExam_doc_id(String exam_doc_id) {
        this.exam_doc_id = exam_doc_id;
    }

    public String getExam_doc() {
        return exam_doc;
    }

    public void setExam_doc(String exam_doc) {
        this.exam_doc = exam_doc;
    }

    public String getExam_doc_phone() {
        return exam_doc_phone;
    }

    public void setExam_doc_phone(String exam_doc_phone) {
        this.exam_doc_phone = exam_doc_phone;
    }

    public String getRegister_doc_id() {
        return register_doc_id;
    }

    public void setRegister_doc_id(String register_doc_id) {
        this.register_doc_id = register_doc_id;
    }

    public String getRegister_doc() {
        return register_doc;
    }

    public void setRegister_doc(String register_doc) {
        this.register_doc = register_doc;
    }

    public String getRegister_doc_phone() {
        return register_doc_phone;
    }

    public void setRegister_doc_phone(String register_doc_phone) {
        this.register_doc_phone = register_doc_phone;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getOriginal_writer_guid() {
        return original_writer_guid;
    }

    public void setOriginal_writer_guid(String original_writer_guid) {
        this.original_writer_guid = original_writer_guid;
    }

    public String getOriginal_writer_name() {
        return original_writer_name;
    }

    public void setOriginal_writer_name(String original_writer_name) {
        this.original_writer_name = original_writer_name;
    }

    public String getOriginal_writer_phone() {
        return original_writer_phone;
    }

    public void setOriginal_writer_phone(String original_writer_phone) {
        this.original_writer_phone = original_writer_phone;
    }

    public int getService_center_id() {
        return service_center_id;
    }

    public void setService_center_id(int service_center_id) {
        this.service_center_id = service_center_id;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public void setService_center_name(String service_center_name) {
        this.service_center_name = service_center_name;
    }

    /**
     * The getter is camelCase while the setter is setService_state, so bean introspection sees a
     * read-only serviceState and a separate write-only service_state rather than one property.
     */
    public int getServiceState() {
        return service_state;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public String getService_state_desc() {
        return service_state_desc;
    }

    public void setService_state_desc(String service_state_desc) {
        this.service_state_desc = service_state_desc;
    }

    public int getResubmit_times() {
        return resubmit_times;
    }

    public void setResubmit_times(int resubmit_times) {
        this.resubmit_times = resubmit_times;
    }

    /**
     * Plain boolean read; no other field changes with it.
     */
    public boolean isIs_emergency_lock() {
        return is_emergency_lock;
    }

    public void setIs_emergency_lock(boolean is_emergency_lock) {
        this.is_emergency_lock = is_emergency_lock;
    }

    public String getCritical_values() {
        return critical_values;
    }

    public void setCritical_values(String critical_values) {
        this.critical_values = critical_values;
    }

    /**
     * These accessors read the occupancy fields one by one; reading a consistent set relies on the
     * caller, since nothing here groups them.
     */
    public boolean isIs_occupy() {
        return is_occupy;
    }

    public void setIs_occupy(boolean is_occupy) {
        this.is_occupy = is_occupy;
    }

    public String getOccupy_guid() {
        return occupy_guid;
    }

    public void setOccupy_guid(String occupy_guid) {
        this.occupy_guid = occupy_guid;
    }

    public String getOccupy_name() {
        return occupy_name;
    }

    public void setOccupy_name(String occupy_name) {
        this.occupy_name = occupy_name;
    }

    public String getOccupy_time() {
        return occupy_time;
    }

    public void setOccupy_time(String occupy_time) {
        this.occupy_time = occupy_time;
    }

    public String getAssign_expert_guid() {
        return assign_expert_guid;
    }

    public void setAssign_expert_guid(String assign_expert_guid) {
        this.assign_expert_guid = assign_expert_guid;
    }

    public String getAssign_expert_name() {
        return assign_expert_name;
    }

    public void setAssign_expert_name(String assign_expert_name) {
        this.assign_expert_name = assign_expert_name;
    }

    public String getAssign_time() {
        return assign_time;
    }

    public void setAssign_time(String assign_time) {
        this.assign_time = assign_time;
    }

    public boolean isHas_new_message() {
        return has_new_message;
    }

    public void setHas_new_message(boolean has_new_message) {
        this.has_new_message = has_new_message;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public boolean isIs_pregnant() {
        return is_pregnant;
    }

    public void setIs_pregnant(boolean is_pregnant) {
        this.is_pregnant = is_pregnant;
    }

    public String getInpatient_number() {
        return inpatient_number;
    }

    public void setInpatient_number(String inpatient_number) {
        this.inpatient_number = inpatient_number;
    }

    public String getPer_diagnosis_remark() {
        return per_diagnosis_remark;
    }

    public void setPer_diagnosis_remark(String per_diagnosis_remark) {
        this.per_diagnosis_remark = per_diagnosis_remark;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public String getPatient_signs() {
        return patient_signs;
    }

    public void setPatient_signs(String patient_signs) {
        this.patient_signs = patient_signs;
    }

    public String getAuxiliaty_diagnosis() {
        return auxiliaty_diagnosis;
    }

    public void setAuxiliaty_diagnosis(String auxiliaty_diagnosis) {
        this.auxiliaty_diagnosis = auxiliaty_diagnosis;
    }

    public String getBed_number() {
        return bed_number;
    }

    public void setBed_number(String bed_number) {
        this.bed_number = bed_number;
    }

    public String getHis_series_num() {
        return his_series_num;
    }

    public void setHis_series_num(String his_series_num) {
        this.his_series_num = his_series_num;
    }

    public String getSecurity_level() {
        return security_level;
    }

    public void setSecurity_level(String security_level) {
        this.security_level = security_level;
    }

    public String getHis_key_no() {
        return his_key_no;
    }

    public void setHis_key_no(String his_key_no) {
        this.his_key_no = his_key_no;
    }

    public boolean isIs_urgency() {
        return is_urgency;
    }

    public void setIs_urgency(boolean is_urgency) {
        this.is_urgency = is_urgency;
    }

    public String getUrgent_info() {
        return urgent_info;
    }

    public void setUrgent_info(String urgent_info) {
        this.urgent_info = urgent_info;
    }

    public String getUnusual_measurement() {
        return unusual_measurement;
    }

    public void setUnusual_measurement(String unusual_measurement) {
        this.unusual_measurement = unusual_measurement;
    }

    public String getExam_box_id() {
        return exam_box_id;
    }

    public void setExam_box_id(String exam_box_id) {
        this.exam_box_id = exam_box_id;
    }

    public String getExam_box() {
        return exam_box;
    }

    public void setExam_box(String exam_box) {
        this.exam_box = exam_box;
    }

    public String getExam_finding() {
        return exam_finding;
    }

    public void setExam_finding(String exam_finding) {
        this.exam_finding = exam_finding;
    }

    /**
     * Reads systolic, which is declared further down the class; Java resolves instance fields in
     * methods regardless of declaration order.
     */
    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(String diastolic) {
        this.diastolic = diastolic;
    }

    public String getDrug_use() {
        return drug_use;
    }

    public void setDrug_use(String drug_use) {
        this.drug_use = drug_use;
    }

    public boolean isHas_pacemaker() {
        return has_pacemaker;
    }

    public void setHas_pacemaker(boolean has_pacemaker) {
        this.has_pacemaker = has_pacemaker;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAccession_number() {
        return accession_number;
    }

    public void setAccession_number(String accession_number) {
        this.accession_number = accession_number;
    }

    public String getMed_rec_no() {
        return med_rec_no;
    }

    public void setMed_rec_no(String med_rec_no) {
        this.med_rec_no = med_rec_no;
    }

    public boolean isIs_print() {
        return is_print;
    }

    public void setIs_print(boolean is_print) {
        this.is_print = is_print;
    }

    public String getWrite_customer_guid() {
        return write_customer_guid;
    }

    public void setWrite_customer_guid(String write_customer_guid) {
        this.write_customer_guid = write_customer_guid;
    }

    public String getWrite_customer_name() {
        return write_customer_name;
    }

    public void setWrite_customer_name(String write_customer_name) {
        this.write_customer_name = write_customer_name;
    }

    public String getWrite_time() {
        return write_time;
    }

    public void setWrite_time(String write_time) {
        this.write_time = write_time;
    }

    public String getAudit_customer_guid() {
        return audit_customer_guid;
    }

    public void setAudit_customer_guid(String audit_customer_guid) {
        this.audit_customer_guid = audit_customer_guid;
    }

    public String getAudit_customer_name() {
        return audit_customer_name;
    }

    public void setAudit_customer_name(String audit_customer_name) {
        this.audit_customer_name = audit_customer_name;
    }

    public String getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(String audit_time) {
        this.audit_time = audit_time;
    }

    public String getRevise_customer_guid() {
        return revise_customer_guid;
    }

    public void setRevise_customer_guid(String revise_customer_guid) {
        this.revise_customer_guid = revise_customer_guid;
    }

    public String getRevise_customer_name() {
        return revise_customer_name;
    }

    public void setRevise_customer_name(String revise_customer_name) {
        this.revise_customer_name = revise_customer_name;
    }

    public String getRevise_time() {
        return revise_time;
    }

    public void setRevise_time(String revise_time) {
        this.revise_time = revise_time;
    }

    public int getRevise_count() {
        return revise_count;
    }

    public void setRevise_count(int revise_count) {
        this.revise_count = revise_count;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * object; it is null when never filled.
     */
    public List<ExamSightListBean> getExam_sight_list() {
        return exam_sight_list;
    }

    /**
     * Returns the stored list reference in the same way; null when never filled.
     */
    public List<ExamResultListBean> getExam_result_list() {
        return exam_result_list;
    }


    public boolean isIs_urgency_report() {
        return is_urgency_report;
    }

    public void setIs_urgency_report(boolean is_urgency_report) {
        this.is_urgency_report = is_urgency_report;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }


    /**
     * Declared here beside its accessors rather than with the other fields; as a boolean it
     * defaults to false.
     */
    private boolean is_to_consult;

    public boolean isIs_to_consult() {
        return is_to_consult;
    }

    public void setIs_to_consult(boolean is_to_consult) {
        this.is_to_consult = is_to_consult;
    }

    /**
     * Systolic and diastolic values as Strings, with no numeric range or unit checks here.
     */
    private String systolic;
    private String diastolic;

    /**
     * Returns 0 when no signature id has been set.
     */
    public int getDigital_signature_id() {
        return digital_signature_id;
    }

    public void setDigital_signature_id(int digital_signature_id) {
        this.digital_signature_id = digital_signature_id;
    }


    /**
     * Static nested type, so an entry holds no reference to an outer record; each one pairs
     * exam_sight text with a file id, file name and report time, all Strings.
     */
    public static class ExamSightListBean {
        private String exam_sight;
        private String file_id;
        private String file_name;
        /**
         * Kept as a String, so no date format is parsed or enforced.
         */
        private String report_datetime;

        public String getExam_sight() {
            return exam_sight;
        }

        public void setExam_sight(String exam_sight) {
            this.exam_sight = exam_sight;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getReport_datetime() {
            return report_datetime;
        }

        public void setReport_datetime(String report_datetime) {
            this.report_datetime = report_datetime;
        }
    }

    /**
     * Same shape as ExamSightListBean except that the text field is exam_result; the two separate
     * types keep exam_sight_list and exam_result_list typed differently.
     */
    public static class ExamResultListBean {

        private String exam_result;
        /**
         * A file id per result entry, held as a String and not checked against the sight entries.
         */
        private String file_id;
        private String file_name;
        /**
         * Stored as given; nothing here compares it with the sight entries' times or orders
         * entries by it.
         */
        private String report_datetime;

        public String getExam_result() {
            return exam_result;
        }

        public void setExam_result(String exam_result) {
            this.exam_result = exam_result;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getReport_datetime() {
            return report_datetime;
        }

        public void setReport_datetime(String report_datetime) {
            this.report_datetime = report_datetime;
        }
    }

}
