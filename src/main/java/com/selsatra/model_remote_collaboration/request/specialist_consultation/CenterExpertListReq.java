/*
 * Builds a request that filters a service center's experts by consult kind and, optionally, by
 * name, and lets Android pass it between components as a Parcelable.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import android.os.Parcel;
import android.os.Parcelable;

public class CenterExpertListReq implements Parcelable {

    private int service_center_id;
    private String consult_kind_code;
    private String name;

    /**
     * The name filter is not taken here; it stays null unless setName is called afterwards.
     */
    public CenterExpertListReq(int service_center_id, String consult_kind_code) {
        this.service_center_id = service_center_id;
        this.consult_kind_code = consult_kind_code;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: the int, then the consult kind,
     * then the name. Reordering either side corrupts the values.
     */
    protected CenterExpertListReq(Parcel in) {
        service_center_id = in.readInt();
        consult_kind_code = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(service_center_id);
        dest.writeString(consult_kind_code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<CenterExpertListReq> CREATOR = new Creator<CenterExpertListReq>() {
        @Override
        public CenterExpertListReq createFromParcel(Parcel in) {
            return new CenterExpertListReq(in);
        }

        @Override
        public CenterExpertListReq[] newArray(int size) {
            return new CenterExpertListReq[size];
        }
    };

    public void setService_center_id(int service_center_id) {
        this.service_center_id = service_center_id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
