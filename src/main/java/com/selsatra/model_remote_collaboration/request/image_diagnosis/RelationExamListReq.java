/*
 * Carries patient details and a service id for a related-exam list request, and can be passed
 * between Android components as a Parcelable. All nine fields travel through the parcel, while
 * only id_number and service_id are non-transient. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

public class RelationExamListReq implements Parcelable {
    // transient fields are parcelled but not serialized into the request body
    private transient String patient_name, patient_sex, patient_id, patient_birth_day, hospital_code,phone_code,age;

    private String id_number;

    private String service_id;

    public RelationExamListReq() {
    }

    /**
     * Reads nine strings in the same order writeToParcel writes them; moving one line here without
     * the matching line there shifts every later field into the wrong slot.
     */
    protected RelationExamListReq(Parcel in) {
        patient_name = in.readString();
        patient_sex = in.readString();
        patient_id = in.readString();
        patient_birth_day = in.readString();
        id_number = in.readString();
        hospital_code = in.readString();
        service_id = in.readString();
        phone_code = in.readString();
        age = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patient_name);
        dest.writeString(patient_sex);
        dest.writeString(patient_id);
        dest.writeString(patient_birth_day);
        dest.writeString(id_number);
        dest.writeString(hospital_code);
        dest.writeString(service_id);
        dest.writeString(phone_code);
        dest.writeString(age);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a parcel and to size arrays of them.
     */
    public static final Creator<RelationExamListReq> CREATOR = new Creator<RelationExamListReq>() {
        @Override
        public RelationExamListReq createFromParcel(Parcel in) {
            return new RelationExamListReq(in);
        }

        @Override
        public RelationExamListReq[] newArray(int size) {
            return new RelationExamListReq[size];
        }
    };

    /**
     * patient_id and patient_birth_day can be set but not read back, yet they still go into the
     * parcel.
     */
    public void setPatientID(String patientID) {
        this.patient_id = patientID;
    }

    public void setIdNumber(String idNumber) {
        this.id_number = idNumber;
    }

    public void setPatientBirthDay(String birthday) {
        this.patient_birth_day = birthday;
    }

    public void setPatientName(String patientName) {
        this.patient_name = patientName;
    }

    public String getPatientName() {
        return patient_name;
    }

    public void setPatientSex(String patientSex) {
        this.patient_sex = patientSex;
    }

    public String getPatientSex() {
        return patient_sex;
    }

    public void setPhoneCode(String phone_code) {
        this.phone_code = phone_code;
    }

    public String getPhoneCode() {
        return phone_code;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setServiceId(String serviceId) {
        this.service_id = serviceId;
    }
}
