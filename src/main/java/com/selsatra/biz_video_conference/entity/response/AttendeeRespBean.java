/*
 * Carries one meeting attendee's identity, phone, hospital and office details plus an integer
 * attendance state, and makes it Parcelable. The only declared constructor takes a Parcel and is
 * protected, so code outside the package and its subclasses rebuild instances through CREATOR.
 * getStateString turns the numeric state into a display label each time it is called.
 */
package com.selsatra.biz_video_conference.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 与会人员
 */
public class AttendeeRespBean implements Parcelable {
    private String customer_guid;
    private String customer_name;
    private String tele_phone;
    private String hospital_code;

    private String hospital_name;
    private String office;
    private int state;

    private String stateString;

    /**
     * Reads the eight fields in the same order writeToParcel writes them; changing one side
     * without the other shifts every later field.
     */
    protected AttendeeRespBean(Parcel in) {
        customer_guid = in.readString();
        customer_name = in.readString();
        tele_phone = in.readString();
        hospital_code = in.readString();
        hospital_name = in.readString();
        office = in.readString();
        // state is the only int among the parcelled fields, read with readInt to match writeInt on
        // the other side.
        state = in.readInt();
        stateString = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customer_guid);
        dest.writeString(customer_name);
        dest.writeString(tele_phone);
        dest.writeString(hospital_code);
        dest.writeString(hospital_name);
        dest.writeString(office);
        dest.writeInt(state);
        dest.writeString(stateString);
    }

    public static final Creator<AttendeeRespBean> CREATOR = new Creator<AttendeeRespBean>() {
        @Override
        public AttendeeRespBean createFromParcel(Parcel in) {
            return new AttendeeRespBean(in);
        }

        @Override
        public AttendeeRespBean[] newArray(int size) {
            return new AttendeeRespBean[size];
        }
    };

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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Maps state to a fixed label: -4 did not attend, -3 late and left early, -2 left early, -1
     * late, 1 attended on time. Any other value, such as 0 or 2, falls to the default label
     * meaning normal. The local variable hides the field of the same name, so the label depends on
     * state only.
     */
    public String getStateString() {
        String stateString;
        switch (state) {
            case -4:
                stateString = "未参加会议";
                break;
            case -3:
                stateString = "迟到+早退";
                break;
            case -2:
                stateString = "早退";
                break;
            case -1:
                stateString = "迟到";
                break;
            case 1:
                stateString = "准时参与会议";
                break;
            default:
                stateString = "正常";
                break;
        }

        return stateString;
    }
}
