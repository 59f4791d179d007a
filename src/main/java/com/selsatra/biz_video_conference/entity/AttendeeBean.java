/*
 * Holds one meeting attendee's identity, phone and hospital details together with an attendance
 * state code and a selection flag, and makes it Parcelable so it can move between Android
 * components. The state code is the only input to the status label, which getStateString rebuilds
 * on every call. writeToParcel and the Parcel constructor must handle the same nine fields in the
 * same order, because Parcel data carries no field names.
 */
package com.selsatra.biz_video_conference.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendeeBean implements Parcelable{

    private String customer_guid;
    private String customer_name;
    private String tele_phone;
    private String hospital_code;
    private String hospital_name;
    private String office;

    private int state;
    private String stateString;
    /**
     * Starts as true, so a newly built attendee counts as selected until setSelected(false) is
     * called. It is parcelled as one byte, 1 or 0.
     */
    private boolean isSelected = true;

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
     * Derives the label from state alone and stores it in stateString, so text given to
     * setStateString is replaced the next time this runs, and a later parcel carries the derived
     * label. Codes map as: 0 normal, -4 did not attend, -3 late and left early, -2 left early, -1
     * late, 1 on time. For example, state -2 gives the left-early label.
     */
    public String getStateString() {
        // Reset first so that a code outside -4..1, such as 5, yields an empty string instead of a
        // stale label.
        this.stateString = "";
        switch(state) {
            case 0:
                this.stateString = "正常";
                break;
            case -4:
                this.stateString = "未参加会议";
                break;
            case -3:
                this.stateString = "迟到+早退";
                break;
            case -2:
                this.stateString = "早退";
                break;
            case -1:
                this.stateString = "迟到";
                break;
            case 1:
                this.stateString = "准时参与会议";
                break;
        }

        return stateString;
    }

    public void setStateString(String stateString) {
        this.stateString = stateString;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public AttendeeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor exactly; a new field has to go in at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customer_guid);
        dest.writeString(this.customer_name);
        dest.writeString(this.tele_phone);
        dest.writeString(this.hospital_code);
        dest.writeString(this.hospital_name);
        dest.writeString(this.office);
        dest.writeInt(this.state);
        dest.writeString(this.stateString);
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
    }

    /**
     * Reads the values back in the order writeToParcel wrote them; any byte other than 0 restores
     * isSelected as true.
     */
    protected AttendeeBean(Parcel in) {
        this.customer_guid = in.readString();
        this.customer_name = in.readString();
        this.tele_phone = in.readString();
        this.hospital_code = in.readString();
        this.hospital_name = in.readString();
        this.office = in.readString();
        this.state = in.readInt();
        this.stateString = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild AttendeeBean objects, and arrays of them, from a Parcel such as an
     * Intent extra or a Bundle.
     */
    public static final Creator<AttendeeBean> CREATOR = new Creator<AttendeeBean>() {
        @Override
        public AttendeeBean createFromParcel(Parcel source) {
            return new AttendeeBean(source);
        }

        @Override
        public AttendeeBean[] newArray(int size) {
            return new AttendeeBean[size];
        }
    };
}
