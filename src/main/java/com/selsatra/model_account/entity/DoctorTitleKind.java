/*
 * Holds the same six fields as DoctorTitle under the same JSON keys, but has no setters and adds
 * copying. copy and clone share one path: a shallow Object.clone, with a Gson JSON round trip if
 * that throws. Because every field is a String or an int, a shallow copy is already independent of
 * the original.
 */
package com.selsatra.model_account.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DoctorTitleKind implements Parcelable, Cloneable {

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

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.lookupKey);
        dest.writeString(this.dicName);
        dest.writeString(this.dicCode);
        dest.writeString(this.dicComment);
        dest.writeString(this.dicExtend);
        // writeValue stores a type tag before the boxed int, so this parcel layout differs from
        // DoctorTitle's and the reader must use readValue.
        dest.writeValue(this.id);
    }

    public DoctorTitleKind() {
    }

    protected DoctorTitleKind(Parcel in) {
        this.lookupKey = in.readString();
        this.dicName = in.readString();
        this.dicCode = in.readString();
        this.dicComment = in.readString();
        this.dicExtend = in.readString();
        // readValue returns the boxed Integer written above, which is unboxed into id; the write
        // and read orders must stay matched.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<DoctorTitleKind> CREATOR = new Creator<DoctorTitleKind>() {

        @Override
        public DoctorTitleKind createFromParcel(Parcel source) {
            return new DoctorTitleKind(source);
        }

        @Override
        public DoctorTitleKind[] newArray(int size) {
            return new DoctorTitleKind[size];
        }
    };

    public DoctorTitleKind copy() {
        try {
            return (DoctorTitleKind) super.clone();
        } catch (CloneNotSupportedException cnse) {
            String json = new Gson().toJson(this);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, DoctorTitleKind.class);
            }
            return null;
        }
    }

}
