/*
 * Holds one doctor's profile (identifiers, names, contact data, sex and birthday, head picture,
 * account state, institution and office) plus a selection flag, and makes it Parcelable. The
 * Parcel constructor and writeToParcel handle the same 21 fields in the same order, so changing
 * one without the other misaligns every later field. getHead_pic_url builds the picture URL from
 * getAPIAddress() on ServerVideoConference.I and head_pic_guid rather than returning the stored
 * head_pic_url.
 */
package com.selsatra.biz_video_conference.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.biz_video_conference.model.ServerVideoConference;

/**
 * 会诊人员信息
 */
public class DoctorRespBean implements Parcelable {
    /**
     * Field declaration order here matches the parcel order, so appending a new field at the end
     * of both the constructor and writeToParcel keeps them aligned.
     */
    private String work_no;
    private int id;
    private String customer_guid;
    private String user_id;
    private String customer_name;
    private String nick_name;
    private String id_number;
    private String email;
    private String phone;
    private String sex;
    private String birthday;
    private String head_pic_guid;
    private String head_pic_url;
    /**
     * state and state_desc are stored independently; nothing here keeps the description in step
     * with the number.
     */
    private int state;
    private String state_desc;
    private String institution_guid;
    private String institution_name;
    private String institution_short_name;
    private int office_id;
    private String office;

    /**
     * Defaults to false and is carried through a Parcel as a single byte, 1 for true and 0 for
     * false.
     */
    private boolean isSelected;

    public DoctorRespBean() {
    }

    /**
     * Read order must mirror writeToParcel: work_no is first and isSelected last on both sides.
     */
    protected DoctorRespBean(Parcel in) {
        work_no = in.readString();
        id = in.readInt();
        customer_guid = in.readString();
        user_id = in.readString();
        customer_name = in.readString();
        nick_name = in.readString();
        id_number = in.readString();
        email = in.readString();
        phone = in.readString();
        sex = in.readString();
        birthday = in.readString();
        head_pic_guid = in.readString();
        head_pic_url = in.readString();
        state = in.readInt();
        state_desc = in.readString();
        institution_guid = in.readString();
        institution_name = in.readString();
        institution_short_name = in.readString();
        office_id = in.readInt();
        office = in.readString();
        // Any nonzero byte is read as true, while writeToParcel writes only 1 or 0.
        isSelected = in.readByte() != 0;
    }

    public String getWork_no() {
        return work_no;
    }

    public void setWork_no(String work_no) {
        this.work_no = work_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomer_guid() {
        return customer_guid;
    }

    public void setCustomer_guid(String customer_guid) {
        this.customer_guid = customer_guid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHead_pic_guid() {
        return head_pic_guid;
    }

    /**
     * Changing this guid changes the URL getHead_pic_url returns.
     */
    public void setHead_pic_guid(String head_pic_guid) {
        this.head_pic_guid = head_pic_guid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getInstitution_guid() {
        return institution_guid;
    }

    public void setInstitution_guid(String institution_guid) {
        this.institution_guid = institution_guid;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public String getInstitution_short_name() {
        return institution_short_name;
    }

    public void setInstitution_short_name(String institution_short_name) {
        this.institution_short_name = institution_short_name;
    }

    public int getOffice_id() {
        return office_id;
    }

    public void setOffice_id(int office_id) {
        this.office_id = office_id;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getHead_pic_url() {
        // Recomputed on each call, so it follows the current getAPIAddress() result; a
        // head_pic_guid of abc gives that address plus /media/show_pic?guid=abc, and a null guid
        // puts the text null at the end.
        return ServerVideoConference.I.getAPIAddress() + "/media/show_pic?guid=" + head_pic_guid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(work_no);
        dest.writeInt(id);
        dest.writeString(customer_guid);
        dest.writeString(user_id);
        dest.writeString(customer_name);
        dest.writeString(nick_name);
        dest.writeString(id_number);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(head_pic_guid);
        // The stored head_pic_url field is parcelled as it is, separately from what
        // getHead_pic_url returns.
        dest.writeString(head_pic_url);
        dest.writeInt(state);
        dest.writeString(state_desc);
        dest.writeString(institution_guid);
        dest.writeString(institution_name);
        dest.writeString(institution_short_name);
        dest.writeInt(office_id);
        dest.writeString(office);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework calls createFromParcel to rebuild a DoctorRespBean; newArray supplies a
     * correctly typed array of nulls for array reads.
     */
    public static final Creator<DoctorRespBean> CREATOR = new Creator<DoctorRespBean>() {
        @Override
        public DoctorRespBean createFromParcel(Parcel in) {
            return new DoctorRespBean(in);
        }

        @Override
        public DoctorRespBean[] newArray(int size) {
            return new DoctorRespBean[size];
        }
    };
}
