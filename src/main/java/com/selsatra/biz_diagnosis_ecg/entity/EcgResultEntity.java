/*
 * Carries an ECG check result between Android components as a Parcelable. It holds the check
 * values, view and download URLs, file guid, sight and diagnosis text, patient id and accession
 * number. writeToParcel and the Parcel constructor move these fields in the same fixed order, and
 * CREATOR lets the platform rebuild instances from a parcel.
 */
package com.selsatra.biz_diagnosis_ecg.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;

public class EcgResultEntity implements Parcelable {

    private EcgCheckValueListResp mEcgCheckValue;
    private String mEcgViewUrl;
    private String mEcgDownloadUrl;
    private String mFileGuid;

    private String sight;
    private String diagnosis;

    private String mPatientId;
    private String mAccessionNumber;

    /**
     * Used when building a result in code; every field starts as null.
     */
    public EcgResultEntity() {

    }

    /**
     * Reads must follow the exact order of writeToParcel; adding or reordering a field on only one
     * side shifts every later value.
     */
    protected EcgResultEntity(Parcel in) {
        // The class's own loader is passed so the nested check-value parcelable can be
        // instantiated.
        mEcgCheckValue = in.readParcelable(EcgCheckValueListResp.class.getClassLoader());
        mEcgViewUrl = in.readString();
        mEcgDownloadUrl = in.readString();
        mFileGuid = in.readString();

        sight = in.readString();
        diagnosis = in.readString();

        mPatientId = in.readString();
        mAccessionNumber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on so the nested parcelable is written with the same context.
        dest.writeParcelable(mEcgCheckValue, flags);
        dest.writeString(mEcgViewUrl);
        dest.writeString(mEcgDownloadUrl);
        dest.writeString(mFileGuid);
        dest.writeString(sight);
        dest.writeString(diagnosis);
        dest.writeString(mPatientId);
        dest.writeString(mAccessionNumber);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable; newArray lets arrays of this type be unparceled.
     */
    public static final Creator<EcgResultEntity> CREATOR = new Creator<EcgResultEntity>() {
        @Override
        public EcgResultEntity createFromParcel(Parcel in) {
            return new EcgResultEntity(in);
        }

        @Override
        public EcgResultEntity[] newArray(int size) {
            return new EcgResultEntity[size];
        }
    };

    public String getSight() {
        return sight;
    }

    public void setSight(String sight) {
        this.sight = sight;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public EcgCheckValueListResp getEcgCheckValue() {
        return mEcgCheckValue;
    }

    public void setEcgCheckValue(EcgCheckValueListResp ecgCheckValue) {
        mEcgCheckValue = ecgCheckValue;
    }

    public String getEcgViewUrl() {
        return mEcgViewUrl;
    }

    public void setEcgViewUrl(String ecgViewUrl) {
        mEcgViewUrl = ecgViewUrl;
    }

    public String getEcgDownloadUrl() {
        return mEcgDownloadUrl;
    }

    public void setEcgDownloadUrl(String ecgDownloadUrl) {
        mEcgDownloadUrl = ecgDownloadUrl;
    }

    public String getFileGuid() {
        return mFileGuid;
    }

    public void setFileGuid(String fileGuid) {
        mFileGuid = fileGuid;
    }

    public void setAccessionNumber(String accessionNumber) {
        mAccessionNumber = accessionNumber;
    }

    public String getAccessionNumber() {
        return mAccessionNumber;
    }

    public void setPatientId(String patientId) {
        mPatientId = patientId;
    }

    public String getPatientId() {
        return mPatientId;
    }
}
