/*
 * Holds an institution's GUID, code and name. They are filled by Gson from the InstitutionGuid,
 * InstitutionCode and InstitutionName keys, by the three-argument constructor, or from a Parcel.
 * The fields have getters but no setters. writeToParcel and the Parcel constructor handle the
 * fields in the same GUID, code, name order, which both must keep.
 */
package com.selsatra.model_account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 医生所属机构
 */

public class Institution implements Parcelable {

    /** 机构Guid */
    @SerializedName("InstitutionGuid")
    private String institutionGuid;

    /** 机构代码 */
    @SerializedName("InstitutionCode")
    private String institutionCode;

    /** 机构名称 */
    @SerializedName("InstitutionName")
    private String institutionName;

    /**
     * All three arguments are Strings, so passing them out of order still compiles; the expected
     * order is GUID, code, name.
     */
    public Institution(String institutionGuid, String institutionCode, String institutionName) {
        this.institutionGuid = institutionGuid;
        this.institutionCode = institutionCode;
        this.institutionName = institutionName;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

    public String getInstitutionGuid() {
        return institutionGuid;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    protected Institution(Parcel in) {
        this.institutionGuid = in.readString();
        this.institutionCode = in.readString();
        this.institutionName = in.readString();
    }

    public static final Creator<Institution> CREATOR = new Creator<Institution>() {

        @Override
        public Institution createFromParcel(Parcel source) {
            return new Institution(source);
        }

        @Override
        public Institution[] newArray(int size) {
            return new Institution[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.institutionGuid);
        dest.writeString(this.institutionCode);
        dest.writeString(this.institutionName);
    }

}
