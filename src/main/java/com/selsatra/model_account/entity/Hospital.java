/*
 * Holds a hospital's code and name. They are filled by Gson from the HospitalCode and HospitalName
 * keys, by the two-argument constructor, or from a Parcel. Only the code is readable through a
 * getter. copy and clone share one path, a shallow Object.clone that falls back to a Gson JSON
 * round trip; since both fields are Strings, the copy is independent.
 */
package com.selsatra.model_account.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Hospital implements Parcelable, Cloneable {

    @SerializedName("HospitalCode")
    private String hospitalCode;

    @SerializedName("HospitalName")
    private String hospitalName;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the code and then the name, so this order must not change.
        dest.writeString(this.hospitalCode);
        dest.writeString(this.hospitalName);
    }

    public Hospital() {
    }

    public Hospital(String hospitalCode, String hospitalName) {
        this.hospitalCode = hospitalCode;
        this.hospitalName = hospitalName;
    }


    protected Hospital(Parcel in) {
        this.hospitalCode = in.readString();
        this.hospitalName = in.readString();
    }

    public static final Creator<Hospital> CREATOR = new Creator<Hospital>() {

        @Override
        public Hospital createFromParcel(Parcel source) {
            return new Hospital(source);
        }

        @Override
        public Hospital[] newArray(int size) {
            return new Hospital[size];
        }
    };

    /**
     * Returns null if the JSON fallback produces empty text.
     */
    public Hospital copy() {
        try {
            return (Hospital) super.clone();
        } catch (CloneNotSupportedException cnse) {
            String json = new Gson().toJson(this);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, Hospital.class);
            }
            return null;
        }
    }

}
