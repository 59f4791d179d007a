/*
 * Holds the full detail of one conference: names and keywords, content, the expert and customer
 * involved, contact data, publish, scheduled and actual start and end times, state, cover picture,
 * play count, cancellation reason, guest list and attachments. The whole object is Parcelable; the
 * nested lists are parcelled through AttendeeBean.CREATOR and AttachmentRespBean.CREATOR, so those
 * types must stay Parcelable too. getPic_url does not return the stored pic_url field but builds a
 * URL from getAPIAddress() on ServerVideoConference.I and pic_guid.
 */
package com.selsatra.biz_video_conference.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.biz_video_conference.entity.AttendeeBean;
import com.selsatra.biz_video_conference.model.ServerVideoConference;

import java.util.List;

public class ConferenceDetailRespBean implements Parcelable {

    private String meet_id;
    private String meet_name;
    private String key_word;

    private String content;
    private String expert_guid;
    private String expert_name;

    private String customer_guid;
    private String customer_name;
    private String contact_name;

    private String contact_phone;
    private String address;
    private String publish_date;
    /**
     * Kept as a raw int; nothing in this class maps it to a label.
     */
    private int state;
    private String pic_url;
    private String pic_guid;
    private int play_count;

    /**
     * All dates and times are kept as strings exactly as set or parcelled; no parsing or
     * validation happens here.
     */
    private String start_date;
    private String end_date;
    private String fact_start_date;
    private String fact_end_date;
    private String cancel_reason;

    /**
     * Either list may be null: nothing here initialises them, and a null written by writeTypedList
     * is read back as null.
     */
    private List<AttendeeBean> plat_meeting_guests;
    private List<AttachmentRespBean> attachments;

    public ConferenceDetailRespBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; pic_guid precedes pic_url on
     * both sides, unlike the declaration order, and the two lists come last.
     */
    protected ConferenceDetailRespBean(Parcel in) {
        meet_id = in.readString();
        meet_name = in.readString();
        key_word = in.readString();
        content = in.readString();
        expert_guid = in.readString();
        expert_name = in.readString();
        customer_guid = in.readString();
        customer_name = in.readString();
        contact_name = in.readString();
        contact_phone = in.readString();
        address = in.readString();
        publish_date = in.readString();
        state = in.readInt();
        pic_guid = in.readString();
        pic_url = in.readString();
        play_count = in.readInt();
        start_date = in.readString();
        end_date = in.readString();
        fact_start_date = in.readString();
        fact_end_date = in.readString();
        cancel_reason = in.readString();
        // Each list is rebuilt element by element through the matching CREATOR, and the result is
        // an ArrayList even if the original was some other List type.
        plat_meeting_guests = in.createTypedArrayList(AttendeeBean.CREATOR);
        attachments = in.createTypedArrayList(AttachmentRespBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meet_id);
        dest.writeString(meet_name);
        dest.writeString(key_word);
        dest.writeString(content);
        dest.writeString(expert_guid);
        dest.writeString(expert_name);
        dest.writeString(customer_guid);
        dest.writeString(customer_name);
        dest.writeString(contact_name);
        dest.writeString(contact_phone);
        dest.writeString(address);
        dest.writeString(publish_date);
        dest.writeInt(state);
        dest.writeString(pic_guid);
        dest.writeString(pic_url);
        dest.writeInt(play_count);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(fact_start_date);
        dest.writeString(fact_end_date);
        dest.writeString(cancel_reason);
        // Each element's own writeToParcel is called here, so the element layout is owned by
        // AttendeeBean and AttachmentRespBean.
        dest.writeTypedList(plat_meeting_guests);
        dest.writeTypedList(attachments);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild an instance; newArray supplies a correctly
     * typed array of nulls of the requested size.
     */
    public static final Creator<ConferenceDetailRespBean> CREATOR = new Creator<ConferenceDetailRespBean>() {
        @Override
        public ConferenceDetailRespBean createFromParcel(Parcel in) {
            return new ConferenceDetailRespBean(in);
        }

        @Override
        public ConferenceDetailRespBean[] newArray(int size) {
            return new ConferenceDetailRespBean[size];
        }
    };

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getMeet_name() {
        return meet_name;
    }

    public void setMeet_name(String meet_name) {
        this.meet_name = meet_name;
    }

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExpert_guid() {
        return expert_guid;
    }

    public void setExpert_guid(String expert_guid) {
        this.expert_guid = expert_guid;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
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

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPublish_date() {
        return publish_date;
    }

    public void setPublish_date(String publish_date) {
        this.publish_date = publish_date;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Changing pic_guid changes the URL getPic_url returns.
     */
    public void setPic_guid(String pic_guid) {
        this.pic_guid = pic_guid;
    }

    /**
     * Only affects the stored field and what writeToParcel writes.
     */
    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getFact_start_date() {
        return fact_start_date;
    }

    public void setFact_start_date(String fact_start_date) {
        this.fact_start_date = fact_start_date;
    }

    public String getFact_end_date() {
        return fact_end_date;
    }

    public void setFact_end_date(String fact_end_date) {
        this.fact_end_date = fact_end_date;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public List<AttendeeBean> getPlat_meeting_guests() {
        return plat_meeting_guests;
    }

    public void setPlat_meeting_guests(List<AttendeeBean> plat_meeting_guests) {
        this.plat_meeting_guests = plat_meeting_guests;
    }

    public List<AttachmentRespBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentRespBean> attachments) {
        this.attachments = attachments;
    }

    public String getPic_url() {
        // Built anew on every call from the current getAPIAddress() result; a pic_guid of abc
        // gives that address followed by /media/show_pic?guid=abc, and a null pic_guid puts the
        // text null at the end.
        return ServerVideoConference.I.getAPIAddress() + "/media/show_pic?guid=" + pic_guid;
    }

    public String getPic_guid() {
        return pic_guid;
    }
}
