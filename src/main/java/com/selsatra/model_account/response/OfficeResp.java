/*
 * Holds a customer guid, first- and second-level subject ids, codes and names, and a
 * medical-technology flag. Values are read through camelCase getters, and the object can be passed
 * through Android Parcels. Only the second-level subject name has a setter; the other fields are
 * set through the Parcel constructor or by reflection.
 */
package com.selsatra.model_account.response;

import android.os.Parcel;
import android.os.Parcelable;

public class OfficeResp implements Parcelable {
    private String customer_guid;
    private int subject_first_id;
    private String subject_first_code;
    private String subject_first_name;

    private int subject_second_id;
    private String subject_second_code;
    private String subject_second_name;

    private boolean is_medical_technology;

    public OfficeResp() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, and turns any non-zero flag byte into true.
     */
    protected OfficeResp(Parcel in) {
        customer_guid = in.readString();
        subject_first_id = in.readInt();
        subject_first_code = in.readString();
        subject_first_name = in.readString();
        subject_second_id = in.readInt();
        subject_second_code = in.readString();
        subject_second_name = in.readString();
        is_medical_technology = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customer_guid);
        dest.writeInt(subject_first_id);
        dest.writeString(subject_first_code);
        dest.writeString(subject_first_name);
        dest.writeInt(subject_second_id);
        dest.writeString(subject_second_code);
        dest.writeString(subject_second_name);
        // The flag is stored as byte 1 for true or 0 for false. Any new field must be added at the
        // same position here and in the Parcel constructor.
        dest.writeByte((byte) (is_medical_technology ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OfficeResp> CREATOR = new Creator<OfficeResp>() {
        @Override
        public OfficeResp createFromParcel(Parcel in) {
            return new OfficeResp(in);
        }

        @Override
        public OfficeResp[] newArray(int size) {
            return new OfficeResp[size];
        }
    };

    public String getCustomerGuid() {
        return customer_guid;
    }

    public int getSubjectFirstId() {
        return subject_first_id;
    }

    public String getSubjectFirstCode() {
        return subject_first_code;
    }

    public String getSubjectFirstName() {
        return subject_first_name;
    }

    public int getSubjectSecondId() {
        return subject_second_id;
    }

    public String getSubjectSecondCode() {
        return subject_second_code;
    }

    public String getSubjectSecondName() {
        return subject_second_name;
    }

    public void setSubject_second_name(String subject_second_name) {
        this.subject_second_name = subject_second_name;
    }
}
