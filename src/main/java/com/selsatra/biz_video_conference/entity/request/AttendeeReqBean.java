/*
 * Carries an attendee's identity, phone, hospital and office details as six strings and makes them
 * Parcelable. Unlike AttendeeBean, it has no attendance state or selection flag.
 */
package com.selsatra.biz_video_conference.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendeeReqBean implements Parcelable {

    private String customer_guid;
    private String customer_name;
    private String tele_phone;
    private String hospital_code;
    private String hospital_name;
    private String office;

    public AttendeeReqBean() {
    }


    public String getCustomer_guid() {
        return customer_guid;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getTele_phone() {
        return tele_phone;
    }

    public void setTele_phone(String tele_phone) {
        this.tele_phone = tele_phone;
    }

    public String getHospital_code() {
        return hospital_code;
    }

    public void setHospital_code(String hospital_code) {
        this.hospital_code = hospital_code;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The six strings go out in a fixed order, and the Parcel constructor must read them back in
     * that same order because a Parcel stores no names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customer_guid);
        dest.writeString(this.customer_name);
        dest.writeString(this.tele_phone);
        dest.writeString(this.hospital_code);
        dest.writeString(this.hospital_name);
        dest.writeString(this.office);
    }


    /**
     * Mirrors writeToParcel: each readString takes the next value in sequence, so reordering
     * either side silently swaps fields.
     */
    protected AttendeeReqBean(Parcel in) {
        this.customer_guid = in.readString();
        this.customer_name = in.readString();
        this.tele_phone = in.readString();
        this.hospital_code = in.readString();
        this.hospital_name = in.readString();
        this.office = in.readString();
    }

    /**
     * Lets Android rebuild this bean, or an array of it, from a Parcel such as an Intent extra.
     */
    public static final Creator<AttendeeReqBean> CREATOR = new Creator<AttendeeReqBean>() {
        @Override
        public AttendeeReqBean createFromParcel(Parcel source) {
            return new AttendeeReqBean(source);
        }

        @Override
        public AttendeeReqBean[] newArray(int size) {
            return new AttendeeReqBean[size];
        }
    };
}
