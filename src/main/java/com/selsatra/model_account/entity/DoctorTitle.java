/*
 * Holds a record of a lookup key, name, code, comment, extend value and integer id. Gson fills it
 * from capitalized JSON keys, and Android can pass it as a Parcelable. Only the name and code have
 * setters; the other fields are set by Gson or the Parcel constructor.
 */
package com.selsatra.model_account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DoctorTitle implements Parcelable {

    @SerializedName("LookupKey")
    private String lookupKey;

    @SerializedName("DicName")
    private String dicName;

    @SerializedName("DicCode")
    private String dicCode;

    @SerializedName("DicComment")
    private String dicComment;

    @SerializedName("DicExtend")
    private String dicExtend;

    @SerializedName("Id")
    private int id;

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    /**
     * Returns only the name, so it yields null when no name is set.
     */
    @Override
    public String toString() {
        return dicName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor. Here id is written as a raw int, unlike
        // the boxed value DoctorTitleKind writes.
        dest.writeString(this.lookupKey);
        dest.writeString(this.dicName);
        dest.writeString(this.dicCode);
        dest.writeString(this.dicComment);
        dest.writeString(this.dicExtend);
        dest.writeInt(this.id);
    }

    public DoctorTitle() {
    }

    protected DoctorTitle(Parcel in) {
        this.lookupKey = in.readString();
        this.dicName = in.readString();
        this.dicCode = in.readString();
        this.dicComment = in.readString();
        this.dicExtend = in.readString();
        this.id = in.readInt();
    }

    public static final Creator<DoctorTitle> CREATOR = new Creator<DoctorTitle>() {

        @Override
        public DoctorTitle createFromParcel(Parcel source) {
            return new DoctorTitle(source);
        }

        @Override
        public DoctorTitle[] newArray(int size) {
            return new DoctorTitle[size];
        }
    };

}
