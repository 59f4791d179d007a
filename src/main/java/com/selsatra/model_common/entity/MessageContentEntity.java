/*
 * Holds one push message's content, which Gson fills from the JSON keys named in the
 * SerializedName annotations, and carries it between Android components as a Parcelable. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them. CREATOR is how
 * the platform rebuilds instances from a parcel.
 */
package com.selsatra.model_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageContentEntity implements Parcelable {
    @SerializedName("message")
    String content;
    @SerializedName("service_id")
    String serviceId;
    @SerializedName("sender_guid")
    String senderGuid;
    @SerializedName("receive_customer_guid")
    String receiveCustomerGuid;
    /**
     * No SerializedName here, so Gson matches this field by its own name, nid.
     */
    private int nid;

    @SerializedName("type_code")
    int typeCode;
    @SerializedName("business_code")
    Integer businessCode;

    @SerializedName("MeettingRoom")
    String meetingRoom;
    @SerializedName("StateCode")
    int stateCode;
    @SerializedName("Datetime")
    String datetime;

    @SerializedName("sender_name")
    String senderName;

    @SerializedName("sender_organization")
    String senderOrganization;

    @SerializedName("sender_head_pic_url")
    String senderHeadPicUrl;

    /**
     * Also unannotated: Gson reads it from a key named read, and it stays false when that key is
     * absent.
     */
    boolean read;

    public MessageContentEntity() {
    }

    /**
     * Each read must mirror the write at the same position in writeToParcel; adding, removing or
     * reordering a field in one method but not the other shifts every later value.
     */
    protected MessageContentEntity(Parcel in) {
        content = in.readString();
        serviceId = in.readString();
        senderGuid = in.readString();
        receiveCustomerGuid = in.readString();
        nid = in.readInt();
        typeCode = in.readInt();
        // businessCode is an Integer that may be null, so it travels as a tagged value in the parcel.
        businessCode = (Integer) in.readValue(Integer.class.getClassLoader());
        meetingRoom = in.readString();
        stateCode = in.readInt();
        datetime = in.readString();
        senderName = in.readString();
        senderOrganization = in.readString();
        senderHeadPicUrl = in.readString();
        // The boolean was written as one byte, 1 for true and 0 for false.
        read = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(serviceId);
        dest.writeString(senderGuid);
        dest.writeString(receiveCustomerGuid);
        dest.writeInt(nid);
        dest.writeInt(typeCode);
        dest.writeValue(businessCode);
        dest.writeString(meetingRoom);
        dest.writeInt(stateCode);
        dest.writeString(datetime);
        dest.writeString(senderName);
        dest.writeString(senderOrganization);
        dest.writeString(senderHeadPicUrl);
        dest.writeByte((byte) (read ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<MessageContentEntity> CREATOR = new Creator<MessageContentEntity>() {
        @Override
        public MessageContentEntity createFromParcel(Parcel in) {
            return new MessageContentEntity(in);
        }

        @Override
        public MessageContentEntity[] newArray(int size) {
            return new MessageContentEntity[size];
        }
    };

    public int getTypeCode() {
        return typeCode;
    }

    public interface StateCode {
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getNid() {
        return nid;
    }

    public String getSenderGuid() {
        return senderGuid;
    }

    public boolean isRead() {
        return read;
    }
}
