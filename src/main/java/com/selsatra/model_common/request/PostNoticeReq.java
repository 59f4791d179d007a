/*
 * Holds one notice with its sender, receiver, content, room and push settings, and implements
 * Parcelable so Android can pass it between components. Callers build it from a service id and
 * sender guid and fill the rest through setters. The Parcel constructor and writeToParcel copy all
 * eighteen fields in one fixed order, so they must always be changed together.
 */
package com.selsatra.model_common.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PostNoticeReq implements Parcelable {

    /**
     * This is the only public constructor. Int fields start at 0 and the other fields start at
     * null until their setters run.
     */
    public PostNoticeReq(String service_id, String send_customer_guid) {
        this.service_id = service_id;
        this.send_customer_guid = send_customer_guid;
    }

    private String service_id;
    private int kind;
    /**
     * Boxed so that it can be null for unset. The parcel byte keeps null apart from false.
     */
    private Boolean apns_production;
    private String content;
    private int custom_kind;// 跳转界面编号
    private String jpush_appkey;
    private String jpush_master_secret;
    private String message_kind;
    private String receive_customer_guid;
    private String receive_customer_id;
    private String receive_customer_name;
    private String room_id;
    private String send_customer_guid;
    private String send_customer_id;
    private String send_customer_name;
    private int send_kind;
    private int source_system;
    private int type_code;

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Takes a primitive, so after any call the field is non-null; nothing here can reset it to
     * null.
     */
    public void setApns_production(boolean apns_production) {
        this.apns_production = apns_production;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustom_kind(int custom_kind) {
        this.custom_kind = custom_kind;
    }

    public void setJpush_appkey(String jpush_appkey) {
        this.jpush_appkey = jpush_appkey;
    }

    public void setJpush_master_secret(String jpush_master_secret) {
        this.jpush_master_secret = jpush_master_secret;
    }

    public void setMessage_kind(String message_kind) {
        this.message_kind = message_kind;
    }

    public void setReceive_customer_guid(String receive_customer_guid) {
        this.receive_customer_guid = receive_customer_guid;
    }

    public String getReceive_customer_guid() {
        return receive_customer_guid;
    }

    public void setReceive_customer_id(String receive_customer_id) {
        this.receive_customer_id = receive_customer_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setSend_customer_guid(String send_customer_guid) {
        this.send_customer_guid = send_customer_guid;
    }

    public String getSend_customer_guid() {
        return send_customer_guid;
    }

    public void setSend_customer_id(String send_customer_id) {
        this.send_customer_id = send_customer_id;
    }

    public void setSend_kind(int send_kind) {
        this.send_kind = send_kind;
    }

    public void setSource_system(int source_system) {
        this.source_system = source_system;
    }

    public void setType_code(int type_code) {
        this.type_code = type_code;
    }

    public void setReceive_customer_name(String receive_customer_name) {
        this.receive_customer_name = receive_customer_name;
    }

    public String getReceive_customer_name() {
        return receive_customer_name;
    }

    public void setSend_customer_name(String send_customer_name) {
        this.send_customer_name = send_customer_name;
    }

    public String getSend_customer_name() {
        return send_customer_name;
    }


    /**
     * Android's Parcelable contract needs this public static field named CREATOR, which rebuilds
     * instances and arrays from a Parcel.
     */
    public static final Creator<PostNoticeReq> CREATOR = new Creator<PostNoticeReq>() {
        @Override
        public PostNoticeReq createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which must read fields in the same order
            // that writeToParcel wrote them.
            return new PostNoticeReq(source);
        }

        @Override
        public PostNoticeReq[] newArray(int size) {
            // Returns an array whose slots all start as null.
            return new PostNoticeReq[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel has no keys, so
     * swapping two reads of the same type silently mixes values, and a type mismatch shifts every
     * later read.
     */
    protected PostNoticeReq(Parcel in) {
        this.service_id = in.readString();
        this.kind = in.readInt();
        this.custom_kind = in.readInt();
        this.content = in.readString();
        this.receive_customer_name = in.readString();
        this.receive_customer_id = in.readString();
        this.receive_customer_guid = in.readString();
        this.send_customer_name = in.readString();
        this.send_customer_id = in.readString();
        this.send_customer_guid = in.readString();
        this.source_system = in.readInt();
        this.send_kind = in.readInt();
        this.message_kind = in.readString();
        this.type_code = in.readInt();
        this.room_id = in.readString();
        this.jpush_appkey = in.readString();
        this.jpush_master_secret = in.readString();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false. For example, a written 2 is read back as 2 == 1, which is false.
        byte apns_productionTmp = in.readByte();
        this.apns_production = apns_productionTmp == 0 ? null : apns_productionTmp == 1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout that the Parcel constructor reads back, so a new field must go
        // at the same position in both methods. Null strings are fine, because writeString and
        // readString carry null.
        dest.writeString(this.service_id);
        dest.writeInt(this.kind);
        dest.writeInt(this.custom_kind);
        dest.writeString(this.content);
        dest.writeString(this.receive_customer_name);
        dest.writeString(this.receive_customer_id);
        dest.writeString(this.receive_customer_guid);
        dest.writeString(this.send_customer_name);
        dest.writeString(this.send_customer_id);
        dest.writeString(this.send_customer_guid);
        dest.writeInt(this.source_system);
        dest.writeInt(this.send_kind);
        dest.writeString(this.message_kind);
        dest.writeInt(this.type_code);
        dest.writeString(this.room_id);
        dest.writeString(this.jpush_appkey);
        dest.writeString(this.jpush_master_secret);
        // Packs the boxed Boolean into one byte: null becomes 0, true becomes 1 and false becomes
        // 2.
        dest.writeByte((byte) (this.apns_production == null ? 0 : this.apns_production ? 1 : 2));
    }
}
