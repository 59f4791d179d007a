/*
 * Carries one service id across Android component boundaries as a Parcelable: writeToParcel writes
 * that single string, and CREATOR rebuilds the request by reading it back.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request of the experts a consult can be scheduled to.
 */
public class ScheduleExpertListReq implements Parcelable {

    private String service_id;

    public ScheduleExpertListReq(String service_id) {
        this.service_id = service_id;
    }

    public String getService_id() {
        return service_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this string, so createFromParcel must read exactly one string; a
        // new field has to be written and read in the same order in both places.
        dest.writeString(service_id);
    }

    public static final Creator<ScheduleExpertListReq> CREATOR = new Creator<ScheduleExpertListReq>() {
        @Override
        public ScheduleExpertListReq createFromParcel(Parcel in) {
            return new ScheduleExpertListReq(in.readString());
        }

        @Override
        public ScheduleExpertListReq[] newArray(int size) {
            return new ScheduleExpertListReq[size];
        }
    };
}
