/*
 * Holds the details of one exam result as parsed from JSON by Gson. It carries patient identity,
 * ordering and reviewing data, diagnostic text, dates and status, plus flags and URLs for the
 * image, report and film views. Annotated fields map snake_case JSON keys onto camel case names,
 * while name, sex, age and symptom have no annotation, so their JSON keys are the field names
 * themselves. Getters expose the parsed values, only some fields have setters, and isPositive
 * derives a single yes/no from abnormalFlags.
 */
package com.selsatra.medical.model.domain.response;

import com.google.gson.annotations.SerializedName;

public class IDCASExamDetailsRespEntity {
    private String name;//姓名
    private String sex;//    性别
    /**
     * A missing or null age in the JSON leaves the default 0, which looks the same as a real age
     * of 0.
     */
    private int age;//    年龄
    /**
     * The annotation, not the Java name, sets the JSON key. A field can be renamed without
     * affecting parsing, but the key string must stay exactly as written.
     */
    @SerializedName("age_unit")
    private String ageUnit;
    @SerializedName("contact_phone_no")
    private String contactPhoneNo;//联系电话
    @SerializedName("id_card_no")
    private String idCardNo;//    身份证号
    @SerializedName("procedure_name")
    private String procedureName;//检查项目（医嘱)
    /**
     * Read by isPositive, where only the value "1" counts as positive.
     */
    @SerializedName("abnormal_flags")
    private String abnormalFlags;//检查结果标识
    @SerializedName("clinic_diagnosis")
    private String clinicDiagnosis;//对应字段 临床诊断
    @SerializedName("study_description")
    private String studyDescription;
    @SerializedName("diagnostic_impression")
    private String diagnosticImpression;//对应字段 诊断意见
    @SerializedName("gross_sight")
    private String grossSight;//对应字段 检查所见
    @SerializedName("observation_uid")
    private String observationUID;//对应字段 检查uid, 若是删除的则返回的是 id
    @SerializedName("patient_id")
    private String patientID;//患者本地 id
    @SerializedName("organization_id")
    private String organizationID;//对应字段 机构 id, 若是删除的则返回的是 id
    @SerializedName("organization_name")
    private String organizationName;//机构名称
    @SerializedName("accession_number")
    private String accessionNumber;//对应字段 检查单号
    @SerializedName("clinic_info_type")
    private String clinicinfoType;//ECG专用, 检查结果专用, 返回两个字段1.波形数据 3.波形及诊断建议数据
    @SerializedName("data_source")
    private String dataSource;//对应字段 检查数据来源
    @SerializedName("data_source_name")
    private String dataSourceName;//检查数据来源名称
    @SerializedName("observation_date")
    private String observationDate;//对应字段 检查时间
    @SerializedName("result_date")
    private String resultDate;//对应字段 审核时间
    /**
     * Each has* flag is a separate JSON field from its URL. A missing key leaves the boolean
     * false, and nothing in the class requires a true flag to come with a non-null URL.
     */
    @SerializedName("has_image")
    private boolean hasImage;//检查结果图片是否为空
    @SerializedName("image_view_url")
    private String imageViewUrl;//检查结果图片地址
    @SerializedName("has_result")
    private boolean hasResult;//检查结果报告单是否为空
    /**
     * The Java name follows the JSON key repetor_view_url; only the annotation string has to match
     * the payload.
     */
    @SerializedName("repetor_view_url")
    private String repetorViewUrl;//检查结果报告单地址
    @SerializedName("has_film")
    private boolean hasFilm;//检查结果底片是否为空
    @SerializedName("film_view_url")
    private String filmViewUrl;//检查结果底片地址
    @SerializedName("patient_master_id")
    private String patientMasterID;//检查人 id
    @SerializedName("service_sect_id")
    private String serviceSectID;//对应字段 检查科室
    @SerializedName("service_text")
    private String serviceText;//检查科室名称
    @SerializedName("patient_class")
    private String patientClass;//患者类别 O:门诊 I：住院
    /**
     * Unannotated, so Gson matches it only to the JSON key "symptom".
     */
    private String symptom;//症状： 后台目前优化出患者疾病，患者诊断，患者主诉，从医嘱信息表取的
    @SerializedName("critical_value")
    private String criticalValue;//危急值描述
    @SerializedName("requested_date")
    private String requestedDate;//申请时间
    @SerializedName("result_assistant_name")
    private String resultAssistantName;//助理检验师名称
    @SerializedName("result_principal_name")
    private String resultPrincipalName;//主任检验师名称
    @SerializedName("result_revise_name")
    private String resultReviseName;//复诊检验师名称
    @SerializedName("audit_date")
    private String auditDate; //阴性阳性审核时间
    @SerializedName("preliminary_date")
    private String preliminaryDate; //初审时间
    /**
     * Kept as the raw code string; no method here maps it to a status.
     */
    @SerializedName("result_status_code")
    private String resultStatusCode; //检查状态/* rrs-未审核; crs-已审核; fls-已归档; 医学影像已归档为O,病理已归档为F,心电已归档为P*/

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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * contactPhoneNo has no setter. The same holds for organizationName, clinicinfoType,
     * studyDescription, diagnosticImpression, grossSight, serviceText, resultPrincipalName,
     * resultReviseName, preliminaryDate and resultStatusCode, so these values change only through
     * deserialization, not through code in this class.
     */
    public String getContactPhoneNo() {
        return contactPhoneNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public String getAccessionNumber() {
        return accessionNumber;
    }

    public void setAccessionNumber(String accessionNumber) {
        this.accessionNumber = accessionNumber;
    }

    public String getClinicinfoType() {
        return clinicinfoType;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPatientClass() {
        return patientClass;
    }

    public void setPatientClass(String patientClass) {
        this.patientClass = patientClass;
    }

    public String getClinicDiagnosis() {
        return clinicDiagnosis;
    }

    public void setClinicDiagnosis(String clinicDiagnosis) {
        this.clinicDiagnosis = clinicDiagnosis;
    }

    public String getStudyDescription() {
        return studyDescription;
    }

    public String getDiagnosticImpression() {
        return diagnosticImpression;
    }

    public String getGrossSight() {
        return grossSight;
    }

    public String getObservationDate() {
        return observationDate;
    }

    public void setObservationDate(String observationDate) {
        this.observationDate = observationDate;
    }

    public String getResultDate() {
        return resultDate;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    /**
     * Returns false both when the JSON says false and when the has_image key is absent.
     */
    public boolean isHasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public String getImageViewUrl() {
        return imageViewUrl;
    }

    public void setImageViewUrl(String imageViewUrl) {
        this.imageViewUrl = imageViewUrl;
    }

    public boolean isHasResult() {
        return hasResult;
    }

    public void setHasResult(boolean hasResult) {
        this.hasResult = hasResult;
    }

    public String getRepetorViewUrl() {
        return repetorViewUrl;
    }

    public void setRepetorViewUrl(String repetorViewUrl) {
        this.repetorViewUrl = repetorViewUrl;
    }

    public boolean isHasFilm() {
        return hasFilm;
    }

    public void setHasFilm(boolean hasFilm) {
        this.hasFilm = hasFilm;
    }

    public String getFilmViewUrl() {
        return filmViewUrl;
    }

    public void setFilmViewUrl(String filmViewUrl) {
        this.filmViewUrl = filmViewUrl;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getAbnormalFlags() {
        return abnormalFlags;
    }

    public void setAbnormalFlags(String abnormalFlags) {
        this.abnormalFlags = abnormalFlags;
    }

    public String getCriticalValue() {
        return criticalValue;
    }

    public void setCriticalValue(String criticalValue) {
        this.criticalValue = criticalValue;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getServiceText() {
        return serviceText;
    }

    public String getServiceSectID() {
        return serviceSectID;
    }

    public void setServiceSectID(String serviceSectID) {
        this.serviceSectID = serviceSectID;
    }

    public String getObservationUID() {
        return observationUID;
    }

    public void setObservationUID(String observationUID) {
        this.observationUID = observationUID;
    }

    public String getPatientMasterID() {
        return patientMasterID;
    }

    public void setPatientMasterID(String patientMasterID) {
        this.patientMasterID = patientMasterID;
    }

    public String getPatientID() {
        return patientID;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }

    public String getResultAssistantName() {
        return resultAssistantName;
    }

    public void setResultAssistantName(String resultAssistantName) {
        this.resultAssistantName = resultAssistantName;
    }

    public String getResultPrincipalName() {
        return resultPrincipalName;
    }

    public String getPreliminaryDate() {
        return preliminaryDate;
    }

    public String getResultReviseName() {
        return resultReviseName;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getResultStatusCode() {
        return resultStatusCode;
    }

    /**
     * 阳性
     */
    public boolean isPositive() {
        // The literal is the receiver, so a null abnormalFlags gives false rather than an
        // exception. Only the exact string "1" returns true: "1" gives true, while "0", "", " 1"
        // or "2" give false. Ignoring case makes no difference for a digit.
        if ("1".equalsIgnoreCase(abnormalFlags)) {
            return true;
        }
        return false;
    }
}
