/*
 * Holds a consultation result: diagnosis, sight, signature data and an ECG value list. It also
 * holds context fields such as service state, organizer flag, exam type and patient ids, and
 * carries all of it between Android components as a Parcelable. The constructor sets the id and
 * customer; everything else arrives through setters. Every field, @Local or not, is written by
 * writeToParcel and restored by the Parcel constructor in one fixed order.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.model.base.utils.Local;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.EcgCheckValueResp;

import java.util.ArrayList;
import java.util.List;

public class SaveConsultResultReq implements Parcelable {

    @Local
    private boolean is_organizer;

    @Local
    private String                   consultDataViewUrl;
    @Local
    private int                      service_state;
    @Local
    private int                      consult_time;
    private String                   service_id;
    private String                   customer_guid;
    private String                   customer_name;
    private String                   sight;
    private String                   diagnosis;
    private String                   diagnosis_memo;
    private String digital_signature_id;
    private String ca_sign;

    @Local
    private String                  institutionGuid;

    private int sign_type;

    @Local
    private String                   examType;


    @Local
    private int                      serviceCenterID;

    /**
     * When built by the public constructor, this stays null until setEcg_check_value_list runs; a
     * parceled copy always starts with a list created during unparceling.
     */
    private List<EcgCheckValueResp> ecg_check_value_list;
    /**
     * 患者ID
     */
    @Local
    private String mPatientId;

    /**
     * 检查流水号单号
     */
    @Local
    private String mAccessionNumber;

    /**
     * Sets only the three identity fields; booleans, ints and the rest start at false, 0 or null
     * until their setters run.
     */
    public SaveConsultResultReq(String service_id, String customer_guid, String customer_name) {
        this.service_id = service_id;
        this.customer_guid = customer_guid;
        this.customer_name = customer_name;
    }

    public void setConsult_time(int consult_time) {
        this.consult_time = consult_time;
    }

    public int getConsult_time() {
        return consult_time;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public int getService_state() {
        return service_state;
    }

    public void setIs_organizer(boolean is_organizer) {
        this.is_organizer = is_organizer;
    }

    public boolean isIs_organizer() {
        return is_organizer;
    }


    public String getConsultDataViewUrl() {
        return consultDataViewUrl;
    }

    public void setConsultDataViewUrl(String consultDataViewUrl) {
        this.consultDataViewUrl = consultDataViewUrl;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamType() {
        return examType;
    }

    public int getServiceCenterID() {
        return serviceCenterID;
    }

    public void setServiceCenterID(int serviceCenterID) {
        this.serviceCenterID = serviceCenterID;
    }

    public void setInstitutionGuid(String institutionGuid) {
        this.institutionGuid = institutionGuid;
    }

    public String getInstitutionGuid() {
        return institutionGuid;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public String getCustomer_guid() {
        return customer_guid;
    }

    public void setCa_sign(String ca_sign) {
        this.ca_sign = ca_sign;
    }


    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    /**
     * Never returns null: an unset diagnosis reads as "", unlike getDiagnosis_memo, which returns
     * the raw field.
     */
    public String getDiagnosis() {
        return diagnosis == null ? "" : diagnosis;
    }

    public void setDiagnosis_memo(String diagnosis_memo) {
        this.diagnosis_memo = diagnosis_memo;
    }

    public String getDiagnosis_memo() {
        return diagnosis_memo;
    }

    public void setDigital_signature_id(String digital_signature_id) {
        this.digital_signature_id = digital_signature_id;
    }


    public void setSight(String sight) {
        this.sight = sight;
    }

    /**
     * Returns "" when sight was never set, so callers can use the result without a null check.
     */
    public String getSight() {
        return sight == null ? "" : sight;
    }

    public void setSign_type(int sign_type) {
        this.sign_type = sign_type;
    }

    public void setPatientId(String patientId) {
        mPatientId = patientId;
    }

    public String getPatientId() {
        return mPatientId;
    }

    public void setAccessionNumber(String accessionNumber) {
        mAccessionNumber = accessionNumber;
    }

    public String getAccessionNumber() {
        return mAccessionNumber;
    }

    public void setEcg_check_value_list(List<EcgCheckValueResp> ecg_check_value_list) {
        this.ecg_check_value_list = ecg_check_value_list;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object and in the
     * next parcel write.
     */
    public List<EcgCheckValueResp> getEcg_check_value_list() {
        return ecg_check_value_list;
    }

    public int getSign_type() {
        return sign_type;
    }


    //////////////////////////////////////////////////////////////////
    // Parcelable implementation
    //////////////////////////////////////////////////////////////////

    protected SaveConsultResultReq(Parcel in) {
        // Reads in the same order writeToParcel writes. Moving or adding a field on one side only
        // shifts every later read and scrambles the values.
        service_state = in.readInt();
        consult_time = in.readInt();
        // A written byte of 1 reads back as true, as would any nonzero byte.
        is_organizer = in.readByte() != 0;
        consultDataViewUrl = in.readString();
        sign_type = in.readInt();
        service_id = in.readString();
        institutionGuid = in.readString();
        mPatientId = in.readString();
        mAccessionNumber = in.readString();
        examType = in.readString();
        serviceCenterID = in.readInt();
        customer_guid = in.readString();
        customer_name = in.readString();
        sight = in.readString();
        diagnosis = in.readString();
        diagnosis_memo = in.readString();
        digital_signature_id = in.readString();
        ca_sign = in.readString();
        // The field has no initializer, so at this point it is always null, and a new ArrayList is
        // always made for readTypedList to fill.
        if (ecg_check_value_list == null){
            ecg_check_value_list = new ArrayList<>();
        }
        // Reads list elements with EcgCheckValueResp.CREATOR; this must stay the final read to
        // match writeTypedList at the end of writeToParcel.
        in.readTypedList(ecg_check_value_list, EcgCheckValueResp.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract for the Parcel constructor; keep both methods aligned field
        // by field, 19 values in total.
        dest.writeInt(service_state);
        dest.writeInt(consult_time);
        // Encodes the flag as byte 1 for true and 0 for false, matching the != 0 check on read.
        dest.writeByte((byte) (is_organizer ? 1 : 0));
        dest.writeString(consultDataViewUrl);
        dest.writeInt(sign_type);
        dest.writeString(service_id);
        dest.writeString(institutionGuid);
        dest.writeString(mPatientId);
        dest.writeString(mAccessionNumber);
        dest.writeString(examType);
        dest.writeInt(serviceCenterID);
        dest.writeString(customer_guid);
        dest.writeString(customer_name);
        dest.writeString(sight);
        dest.writeString(diagnosis);
        dest.writeString(diagnosis_memo);
        dest.writeString(digital_signature_id);
        dest.writeString(ca_sign);
        // Writes the ECG list last, after ca_sign, using each element's own parceling.
        dest.writeTypedList(ecg_check_value_list);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<SaveConsultResultReq> CREATOR = new Creator<SaveConsultResultReq>() {
        @Override
        public SaveConsultResultReq createFromParcel(Parcel in) {
            return new SaveConsultResultReq(in);
        }

        @Override
        public SaveConsultResultReq[] newArray(int size) {
            return new SaveConsultResultReq[size];
        }
    };
}
