/*
 * Holds one row of an exam list response and passes it between Android components as a Parcelable.
 * Its snake_case fields carry patient data, status, source, department, diagnosis, dates,
 * organization and visit identifiers. The Parcel constructor and writeToParcel handle all 26
 * fields in declaration order, age as an int and the rest as strings, and CREATOR rebuilds rows
 * through that constructor. Getters cover most fields, setters cover only name, sex and
 * accession_number, and isPositive derives a flag from abnormal_flags.
 */
package com.selsatra.medical.model.domain.response;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCASExamListItemRESPEntity implements Parcelable {
    private String name;//患者姓名
    private String sex;//性别
    /**
     * The only int field: it is written with writeInt and read with readInt, so changing its type
     * means changing both sides.
     */
    private int age;//年龄
    private String age_unit;//年龄单位
    private String critical_desc;//危急值描述
    private String result_status;//检查结果状态：未审核，已审核，已归档
    private String result_status_code;//检查结果状态 code R-未审核；C-已审核；F-已归档
    private String data_source;//检查结果来源
    private String data_source_name;//检查来源名称
    private String service_sect_id;//检查科室 id
    private String service_text;//检查科室名称
    private String abnormal_flags;//检查异常标识
    private String clinic_diagnosis;//临床诊断
    private String procedure_name;//检查项目
    private String accession_number;//检查单号
    private String result_date;//审核时间
    /**
     * reg_time, archive_date, organization_id, patient_class, pid_assigning_authority, patient_id
     * and visit_uid have no getter, but they still go through the Parcel, so their values survive
     * being passed between components.
     */
    private String reg_time;//门诊就诊时间
    private String archive_date;//归档时间
    private String observation_date;//检查时间
    private String organization_id;//机构 id 若为删除，则返回 UID
    private String organization_name;//机构名称
    private String patient_class;//患者类别 O:门诊 I：住院
    private String observation_uid;//检查 uid 若是删除则返回 UID
    private String pid_assigning_authority;//数据区分字段，数据来源代码
    private String patient_id;//患者本地 id
    private String visit_uid;//就诊 uid

    /**
     * Reads in the same sequence that writeToParcel writes. A new field must be read and written
     * at the same position on both sides, or every later value lands in the wrong field.
     */
    protected IDCASExamListItemRESPEntity(Parcel in) {
        name = in.readString();
        sex = in.readString();
        age = in.readInt();
        age_unit = in.readString();
        critical_desc = in.readString();
        result_status = in.readString();
        result_status_code = in.readString();
        data_source = in.readString();
        data_source_name = in.readString();
        service_sect_id = in.readString();
        service_text = in.readString();
        abnormal_flags = in.readString();
        clinic_diagnosis = in.readString();
        procedure_name = in.readString();
        accession_number = in.readString();
        result_date = in.readString();
        reg_time = in.readString();
        archive_date = in.readString();
        observation_date = in.readString();
        organization_id = in.readString();
        organization_name = in.readString();
        patient_class = in.readString();
        observation_uid = in.readString();
        pid_assigning_authority = in.readString();
        patient_id = in.readString();
        visit_uid = in.readString();

    }

    /**
     * Android finds this field by name when unparceling; newArray returns an array of nulls for
     * the framework to fill.
     */
    public static final Creator<IDCASExamListItemRESPEntity> CREATOR = new Creator<IDCASExamListItemRESPEntity>() {
        @Override
        public IDCASExamListItemRESPEntity createFromParcel(Parcel in) {
            return new IDCASExamListItemRESPEntity(in);
        }

        @Override
        public IDCASExamListItemRESPEntity[] newArray(int size) {
            return new IDCASExamListItemRESPEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeInt(age);
        dest.writeString(age_unit);
        dest.writeString(critical_desc);
        dest.writeString(result_status);
        dest.writeString(result_status_code);
        dest.writeString(data_source);
        dest.writeString(data_source_name);
        dest.writeString(service_sect_id);
        dest.writeString(service_text);
        dest.writeString(abnormal_flags);
        dest.writeString(clinic_diagnosis);
        dest.writeString(procedure_name);
        dest.writeString(accession_number);
        dest.writeString(result_date);
        dest.writeString(reg_time);
        dest.writeString(archive_date);
        dest.writeString(observation_date);
        dest.writeString(organization_id);
        dest.writeString(organization_name);
        dest.writeString(patient_class);
        dest.writeString(observation_uid);
        dest.writeString(pid_assigning_authority);
        dest.writeString(patient_id);
        dest.writeString(visit_uid);
    }

    /**
     * Only name, sex and accession_number have setters; within this class, the other fields are
     * set only by the Parcel constructor.
     */
    public void setName(String name) {
        this.name = name;
    }


    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getAgeUnit() {
        return age_unit;
    }

    public String getCriticalDesc() {
        return critical_desc;
    }

    public String getResultStatus() {
        return result_status;
    }

    public String getResultStatusCode() {
        return result_status_code;
    }


    public String getDataSource() {
        return data_source;
    }

    public String getDataSourceName() {
        return data_source_name;
    }

    public String getServiceSectId() {
        return service_sect_id;
    }

    public String getServiceText() {
        return service_text;
    }

    public String getAbnormalFlags() {
        return abnormal_flags;
    }

    public String getClinicDiagnosis() {
        return clinic_diagnosis;
    }

    public String getProcedureName() {
        return procedure_name;
    }

    public String getAccessionNumber() {
        return accession_number;
    }

    /**
     * Replaces the exam number in place, and the new value is what the next writeToParcel sends.
     */
    public void setAccessionNumber(String accession_number) {
        this.accession_number = accession_number;
    }

    public String getResultDate() {
        return result_date;
    }

    public String getObservationDate() {
        return observation_date;
    }

    public String getObservationUID() {
        return observation_uid;
    }

    public String getOrganizationName() {
        return organization_name;
    }

    /**
     * 阳性
     */
    public boolean isPositive() {
        // Uses the same test as the details entity: only the exact string "1" gives true, and a
        // null abnormal_flags gives false because the literal is the receiver, e.g. "1" gives true
        // and "0" gives false.
        if ("1".equalsIgnoreCase(abnormal_flags)) {
            return true;
        }
        return false;
    }

}
