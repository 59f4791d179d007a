/*
 * Signed service center summary that can travel between Android components as a Parcel.
 * writeToParcel and the Parcel constructor handle the six fields in one fixed order, and CREATOR
 * rebuilds objects from that stream; the getters only read the fields back.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

import android.os.Parcel;
import android.os.Parcelable;

public class OrgSignedCenterListResp implements Parcelable {
    private int service_center_id;
    private String service_center_name;
    private String introduction;
    private String create_date;
    private String institution_name;
    private int expert_count;

    /**
     * The only declared constructor reads from a Parcel; the reads must follow writeToParcel's
     * order exactly, or values land in the wrong fields.
     */
    protected OrgSignedCenterListResp(Parcel in) {
        service_center_id = in.readInt();
        service_center_name = in.readString();
        introduction = in.readString();
        create_date = in.readString();
        institution_name = in.readString();
        expert_count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(service_center_id);
        dest.writeString(service_center_name);
        dest.writeString(introduction);
        dest.writeString(create_date);
        dest.writeString(institution_name);
        dest.writeInt(expert_count);
    }

    /**
     * CREATOR is the static field Android looks up to unmarshal this class; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<OrgSignedCenterListResp> CREATOR = new Creator<OrgSignedCenterListResp>() {
        @Override
        public OrgSignedCenterListResp createFromParcel(Parcel in) {
            return new OrgSignedCenterListResp(in);
        }

        @Override
        public OrgSignedCenterListResp[] newArray(int size) {
            return new OrgSignedCenterListResp[size];
        }
    };

    public String getService_center_name() {
        return service_center_name;
    }

    public int getService_center_id() {
        return service_center_id;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public String getCreate_date() {
        return create_date;
    }

    public int getExpert_count() {
        return expert_count;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
