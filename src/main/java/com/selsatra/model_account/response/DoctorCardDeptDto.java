/*
 * Carries a department's name, id and QR code text, and can be passed through Android Parcels.
 */
package com.selsatra.model_account.response;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorCardDeptDto implements Parcelable {

    private String qr_code_text;
    private String dept_name;
    private String dept_id;

    public String getQr_code_text() {
        return qr_code_text;
    }

    public void setQr_code_text(String qr_code_text) {
        this.qr_code_text = qr_code_text;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public DoctorCardDeptDto() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes dept_name, then dept_id, then qr_code_text, which is not declaration order. The
     * Parcel constructor reads in this same order, so reordering only one side would load values
     * into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dept_name);
        dest.writeString(this.dept_id);
        dest.writeString(this.qr_code_text);
    }

    protected DoctorCardDeptDto(Parcel in) {
        this.dept_name = in.readString();
        this.dept_id = in.readString();
        this.qr_code_text = in.readString();
    }

    /**
     * Used by Parcel to rebuild single instances and arrays; DoctorCardDto also passes it to
     * createTypedArrayList for its department list.
     */
    public static final Parcelable.Creator<DoctorCardDeptDto> CREATOR = new Parcelable.Creator<DoctorCardDeptDto>() {
        @Override
        public DoctorCardDeptDto createFromParcel(Parcel source) {
            return new DoctorCardDeptDto(source);
        }

        @Override
        public DoctorCardDeptDto[] newArray(int size) {
            return new DoctorCardDeptDto[size];
        }
    };
}
