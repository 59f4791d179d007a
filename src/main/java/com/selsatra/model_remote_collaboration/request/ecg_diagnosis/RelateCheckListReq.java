/*
 * Carries a service ID, ID number, medical number and health card number, plus four patient
 * display fields, and implements Parcelable so it can be passed between Android components. The
 * patient fields are transient, so serializers that honor that modifier skip them. writeToParcel
 * and the Parcel constructor still copy all eight fields. Callers create an empty instance and
 * fill it through setters.
 */
package com.selsatra.model_remote_collaboration.request.ecg_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

public class RelateCheckListReq implements Parcelable {
    /**
     * transient keeps these four fields out of Java serialization and out of JSON libraries that
     * follow that modifier, but not out of the Parcel.
     */
    private transient String patient_name;
    private transient String patient_sex;
    private transient String phone_code;
    private transient String age;
    private String service_id;
    private String id_number;
    private String med_no;
    private String health_card_no;

    /**
     * No-argument constructor for building the request through setters.
     */
    public RelateCheckListReq() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in one method but not the other shifts every later string.
     */
    protected RelateCheckListReq(Parcel in) {
        patient_name = in.readString();
        patient_sex = in.readString();
        phone_code = in.readString();
        age = in.readString();
        service_id = in.readString();
        id_number = in.readString();
        med_no = in.readString();
        health_card_no = in.readString();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<RelateCheckListReq> CREATOR = new Creator<RelateCheckListReq>() {
        @Override
        public RelateCheckListReq createFromParcel(Parcel in) {
            return new RelateCheckListReq(in);
        }

        @Override
        public RelateCheckListReq[] newArray(int size) {
            return new RelateCheckListReq[size];
        }
    };

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setHealth_card_no(String health_card_no) {
        this.health_card_no = health_card_no;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public void setMed_no(String med_no) {
        this.med_no = med_no;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_sex(String patient_sex) {
        this.patient_sex = patient_sex;
    }

    public void setPhone_code(String phone_code) {
        this.phone_code = phone_code;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_sex() {
        return patient_sex;
    }

    public String getPhone_code() {
        return phone_code;
    }

    public String getAge() {
        return age;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor above.
        dest.writeString(patient_name);
        dest.writeString(patient_sex);
        dest.writeString(phone_code);
        dest.writeString(age);
        dest.writeString(service_id);
        dest.writeString(id_number);
        dest.writeString(med_no);
        dest.writeString(health_card_no);
    }
}
