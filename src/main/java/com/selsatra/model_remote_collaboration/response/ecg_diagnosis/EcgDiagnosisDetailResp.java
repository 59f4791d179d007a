/*
 * Holds the detail record of one ECG diagnosis request as a flat set of private fields, read
 * through plain accessors and mostly written through plain setters, with no checks or conversion.
 * The fields cover the patient, the request and examination, report writing with two audit stages,
 * locking and expert assignment, and two lists of nested beans. No method reads any field other
 * than its own, and none enforces an order of calls, so any mix of values can be stored. An unset
 * field keeps its Java default: null for strings and lists, false for booleans and zero for ints.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import java.util.ArrayList;

/**
 * Accessor names follow two styles. Most keep the underscore field name, as in getExam_cost and
 * setExam_cost. Some getters use camel case instead, as in getPatientName. JavaBeans introspection
 * derives property names from these method names, so renaming any accessor changes the property
 * that name-based tooling sees.
 */
public class EcgDiagnosisDetailResp {

    private String allergy;// 过敏史
    /**
     * A primitive boolean cannot be null, so a record where pregnancy was never set looks the same
     * as one explicitly set to false. The same holds for every boolean flag in this class.
     */
    private boolean is_pregnant;// 是否孕期，false,true
    private String inpatient_number;// 住院号
    private String per_diagnosis_remark;// 患者诊断描述
    private String attention;// 注意事项
    private String patient_signs;// 临床症状
    private String auxiliaty_diagnosis;// 辅助诊断
    private String bed_number;// 床号
    private String his_series_num;// his流水号
    /**
     * The level is stored as free text. Nothing here parses it or limits it to the values noted
     * beside it, so any string, or null, is accepted.
     */
    private String security_level;// 密级：0_1
    private String his_key_no;// his系统关键号
    private boolean is_urgency;// 是否有紧急情况，false,true
    private String urgent_info;// 紧急情况
    private String unusual_measurement;// 不可测量
    private String exam_box_id;// 器械盒id
    private String exam_box;// 器械盒
    private String exam_finding;// 检查发现
    /**
     * The pressure is kept as a String rather than a number. A value such as "120" is neither
     * parsed nor range-checked, and text that is not a number is stored unchanged.
     */
    private String systolic;// 收缩压
    private String diastolic;// 舒张压
    private String drug_use;// 用药情况
    private boolean has_pacemaker;// 是否有起搏器，false,true
    private String order_id;// 申请单id
    private String accession_number;// 检查流水号
    private String med_rec_no;// 病历号
    private boolean is_print;// 是否打印过报告
    private String write_customer_guid;// 报告医生id
    private String write_customer_name;// 报告医生
    /**
     * Every timestamp in this class is a String. Nothing parses the times or checks that the
     * write, audit and revise times fall in that order.
     */
    private String write_time;// 报告时间
    private String audit_customer_guid;// 审核医生id
    private String audit_customer_name;// 审核医生
    private String audit_time;// 审核时间
    private String revise_customer_guid;// 二次审核医生id
    private String revise_customer_name;// 二次审核医生
    private String revise_time;// 二次审核时间
    private String memo;// 备注,简要说明情况
    /**
     * This is an int that defaults to 0. The setter accepts any int, including negative values,
     * and does not change when revise_time or the revise doctor fields are set.
     */
    private int revise_count;// 二次审核次数

    /**
     * An int id left unset reads as 0, which cannot be told apart from an explicit id of 0.
     */
    private int digital_signature_id;// 数字签名id

    private boolean is_urgency_report;// 是否为急诊报告
    private boolean is_to_consult;// 是否需要远程会诊

    /**
     * The class has no setter for is_masculine, so through this class it always reads false.
     * Introspection takes the name isIs_masculine to mean a read-only property called
     * "is_masculine".
     */
    public boolean isIs_masculine() {
        return is_masculine;
    }

    private boolean is_masculine;// 是否包含男性
    private String patient_id;
    /**
     * The age is an int and its unit is a separate String. Neither setter touches the other, so a
     * caller must read both to interpret a value such as 3 paired with a unit.
     */
    private int age;
    private String age_unit;
    private String nation;
    private String profession;
    private String clinic_diagnose;
    /**
     * This field has a getter but no setter in this class, so it stays null unless it is written
     * some other way.
     */
    private String institution_guid;
    private String patient_desc;
    private String medical_record;
    private boolean followup_flag;
    private String exam_item_id;
    private String exam_item;
    private String exam_equipment;
    private String exam_cost;
    private String exam_method;
    private String exam_purpose;
    private String examine_date;
    private String exam_attention;
    private String stay_insu;
    private String stay_insu_desc;
    private String customer_guid;
    private String customer_name;
    private String request_phone;
    private String request_hospital_code;
    private String request_hospital_name;
    private String request_dept_name;
    private String request_date;
    private String exam_doc_id;
    private String exam_doc;
    private String exam_doc_phone;
    private String register_doc_id;
    private String register_doc;
    private String register_doc_phone;
    private String register_date;
    private String original_writer_guid;
    private String original_writer_name;
    private String original_writer_phone;
    private int service_center_id;
    private String service_center_name;
    private int service_state;
    private String service_state_desc;
    /**
     * The patient's name is kept in patient_name whatever the value of this flag, and nothing here
     * clears or checks the name when the flag is set.
     */
    private boolean is_no_name;

    /**
     * Introspection derives the property name "gpatient_id" from this getter and setter pair, so
     * the two form one read-write property.
     */
    public String getGpatient_id() {
        return gpatient_id;
    }

    public void setGpatient_id(String gpatient_id) {
        this.gpatient_id = gpatient_id;
    }

    private String gpatient_id;// 第三方接口来源

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    private String id_number;// 身份证号

    public String getMed_no() {
        return med_no;
    }

    public void setMed_no(String med_no) {
        this.med_no = med_no;
    }

    private String med_no;// 病人ID

    public String getInsurance_type() {
        return insurance_type;
    }

    public void setInsurance_type(String insurance_type) {
        this.insurance_type = insurance_type;
    }

    private String insurance_type;// 医保类型

    public String getHealth_card_no() {
        return health_card_no;
    }

    public void setHealth_card_no(String health_card_no) {
        this.health_card_no = health_card_no;
    }

    private String health_card_no;// 健康卡

    /**
     * This camel-case getter is the only accessor for patient_name. Introspection sees it as a
     * read-only property named "patientName", and the class offers no way to write it.
     */
    public String getPatientName() {
        return patient_name;
    }

    private String patient_name;
    /**
     * patient_sex, like patient_name, is read only through a camel-case getter (getPatientSex) and
     * has no setter in this class.
     */
    private String patient_sex;
    private String patient_birthday;
    private String height;
    private String weight;
    private String education;
    private String address;
    private String company;
    private String phone_code;
    private String service_id;

    public String getPatientSex() {
        return patient_sex;
    }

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

    /**
     * The getter and setter do not pair. Introspection turns getPhoneCode into the property
     * "phoneCode" and setPhone_code into "phone_code", so tooling that matches by name sees two
     * one-way properties.
     */
    public String getPhoneCode() {
        return phone_code;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    /**
     * Introspection lowercases only the first letter here, because the second letter is already
     * lowercase, so the property is named "serviceID". The matching setter yields "service_id"
     * instead.
     */
    public String getServiceID() {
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * As with phone_code, the read property "ageUnit" and the write property "age_unit" have
     * different names, although both reach the same field.
     */
    public String getAgeUnit() {
        return age_unit;
    }

    public void setAge_unit(String age_unit) {
        this.age_unit = age_unit;
    }

    /**
     * Unlike the other is_ fields, is_married is an int. Its getter therefore uses the get prefix
     * rather than is, and any int value is accepted, with 0 when unset.
     */
    public int getIs_married() {
        return is_married;
    }

    public void setIs_married(int is_married) {
        this.is_married = is_married;
    }

    private int is_married;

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

    /**
     * Read-only accessor for institution_guid. No setter exists in this class.
     */
    public String getInstitution_guid() {
        return institution_guid;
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

    /**
     * The getter yields the property name "examItem" while the setter yields "exam_item". The same
     * split applies to customer_name and to the request hospital name, department name and date
     * below.
     */
    public String getExamItem() {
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

    /**
     * Camel-case getter paired with an underscore setter, so introspection sees "customerName" for
     * reading and "customer_name" for writing.
     */
    public String getCustomerName() {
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

    /**
     * The three request getters that follow use camel case and their setters keep underscores.
     * Code that looks them up by name must use the form of the direction it needs.
     */
    public String getRequestHospitalName() {
        return request_hospital_name;
    }

    public void setRequest_hospital_name(String request_hospital_name) {
        this.request_hospital_name = request_hospital_name;
    }

    public String getRequestDeptName() {
        return request_dept_name;
    }

    public void setRequest_dept_name(String request_dept_name) {
        this.request_dept_name = request_dept_name;
    }

    public String getRequestDate() {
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
     * The numeric state and its description are set separately. Changing service_state does not
     * update service_state_desc, so the caller keeps the two consistent.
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
     * A plain flag. Setting it has no effect on is_urgency or on the occupy fields.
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
     * The occupied flag and the occupier's id, name and time are independent fields. Setting
     * is_occupy to false leaves the other three holding their earlier values unless they are
     * cleared as well.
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

    /**
     * The assigned expert's id, name and time are three separate fields with no shared setter, so
     * a partial update can leave, for example, a new id next to an old name.
     */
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

    /**
     * Held as an int that starts at 0. Nothing here increments it; the setter stores whatever
     * count it is given.
     */
    private int resubmit_times;// 重新发送次数
    private boolean is_emergency_lock;// 是否为紧急锁定
    private String critical_values;// 危急值描述
    private boolean is_occupy;// 是否被占用
    private String occupy_guid;// 占用id
    private String occupy_name;// 占用医生
    private String occupy_time;// 占用时间
    private String assign_expert_guid;// 分配专家id
    private String assign_expert_name;// 分配专家
    private String assign_time;// 分配时间
    private boolean has_new_message;// 是否有新消息


    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    /**
     * Introspection reads isIs_pregnant and setIs_pregnant as a single boolean property named
     * "is_pregnant", which matches the field name.
     */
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

    /**
     * is_urgency and urgent_info are set separately. The flag can be true with urgent_info null,
     * or false while urgent_info still holds text.
     */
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

    /**
     * Being primitive, has_pacemaker reads false both when no pacemaker was recorded and when the
     * value was never set.
     */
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

    /**
     * Introspection names this getter's property "accessionNumber", while setAccession_number
     * yields "accession_number".
     */
    public String getAccessionNumber() {
        return accession_number;
    }

    public void setAccession_number(String accession_number) {
        this.accession_number = accession_number;
    }

    /**
     * Same split as above: "medRecNo" for reading and "med_rec_no" for writing, both backed by
     * med_rec_no.
     */
    public String getMedRecNo() {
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

    /**
     * The writer, auditor and second auditor each have an id, a name and a time set by separate
     * setters. Nothing checks that an audit field is filled only after the matching write field.
     */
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

    /**
     * Returns the stored count unchanged. It defaults to 0 and is not derived from the revise
     * doctor or revise_time fields.
     */
    public int getRevise_count() {
        return revise_count;
    }

    public void setRevise_count(int revise_count) {
        this.revise_count = revise_count;
    }

    /**
     * Returns the stored list object itself, not a copy, so items the caller adds or removes
     * change this record. The result is null when the list was never assigned, and the class has
     * no setter for it.
     */
    public ArrayList<ExamSightListBean> getExam_sight_list() {
        return exam_sight_list;
    }

    /**
     * Returns the live result list, or null if it was never assigned. Like the sight list, it has
     * only this getter.
     */
    public ArrayList<ExamResultListBean> getExam_result_list() {
        return exam_result_list;
    }


    /**
     * is_urgency_report is a flag separate from is_urgency. Setting one does not change the other.
     */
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

    public boolean isIs_to_consult() {
        return is_to_consult;
    }

    public void setIs_to_consult(boolean is_to_consult) {
        this.is_to_consult = is_to_consult;
    }

    /**
     * Neither list is created here, so both stay null until they are assigned some other way.
     * Callers that loop over them should expect null rather than an empty list.
     */
    private ArrayList<ExamSightListBean> exam_sight_list;// 见图像列表
    private ArrayList<ExamResultListBean> exam_result_list;// 检查所见列表


    /**
     * Plain int accessor. The setter accepts any value, and 0 is also what an unset record
     * returns.
     */
    public int getDigital_signature_id() {
        return digital_signature_id;
    }

    public void setDigital_signature_id(int digital_signature_id) {
        this.digital_signature_id = digital_signature_id;
    }
}
