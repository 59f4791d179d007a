/*
 * Describes one expert from a schedule list: identity, title, contact, hospital, offices, photo
 * id, background, online state and a local selection flag. Objects can be parcelled, with
 * writeToParcel and the Parcel constructor walking all thirteen fields in the same order. They can
 * also be cloned, with a Gson round trip as the fallback. getHeadPicUrl combines head_pic_guid
 * with the API address from ServerCollaboration.instance, and OfficesBean is the nested parcelable
 * type held in the offices list.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selsatra.model_remote_collaboration.ServerCollaboration;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取排班专家列表接口
 */

public class ScheduleExpertListResp implements Parcelable, Cloneable {
    private String customer_guid;
    private String customer_name;
    private String title;
    private String phone;
    private int service_center_id;
    private String hospital_name;
    private boolean is_online;
    /**
     * Declared as ArrayList because the Parcel code reads it with readArrayList and setOffices
     * accepts only ArrayList; getOffices exposes it as a List without copying.
     */
    private ArrayList<OfficesBean> offices;
    private String head_pic_guid;
    private String speciality;
    private String introduction;
    private String school;
    /**
     * isSel starts true, so instances made by the no-arg constructor count as selected until
     * setSel(false); it is also written to and read from the Parcel, so the choice survives the
     * trip.
     */
    private boolean isSel = true;

    protected ScheduleExpertListResp(Parcel in) {
        customer_guid = in.readString();
        customer_name = in.readString();
        title = in.readString();
        phone = in.readString();
        service_center_id = in.readInt();
        hospital_name = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        is_online = in.readByte() != 0;
        // The OfficesBean class loader lets the Parcel find that class when it rebuilds the list
        // elements.
        offices = in.readArrayList(OfficesBean.class.getClassLoader());
        head_pic_guid = in.readString();
        speciality = in.readString();
        introduction = in.readString();
        school = in.readString();
        isSel = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customer_guid);
        dest.writeString(customer_name);
        dest.writeString(title);
        dest.writeString(phone);
        dest.writeInt(service_center_id);
        dest.writeString(hospital_name);
        dest.writeByte((byte) (is_online ? 1 : 0));
        // writeList writes each OfficesBean through its own writeToParcel; the position here must
        // match the constructor's read order.
        dest.writeList(offices);
        dest.writeString(head_pic_guid);
        dest.writeString(speciality);
        dest.writeString(introduction);
        dest.writeString(school);
        dest.writeByte((byte) (isSel ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScheduleExpertListResp> CREATOR = new Creator<ScheduleExpertListResp>() {
        @Override
        public ScheduleExpertListResp createFromParcel(Parcel in) {
            return new ScheduleExpertListResp(in);
        }

        @Override
        public ScheduleExpertListResp[] newArray(int size) {
            return new ScheduleExpertListResp[size];
        }
    };

    @Override
    public ScheduleExpertListResp clone() {
        try {
            return (ScheduleExpertListResp) super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the object is copied by serializing it to JSON and
            // back with Gson, which gives the copy its own offices; if the JSON is empty, null is
            // returned.
            String data = new Gson().toJson(this);
            if (!TextUtils.isEmpty(data)) {
                return new Gson().fromJson(data, ScheduleExpertListResp.class);
            }
        }
        return null;
    }

    public ScheduleExpertListResp() {
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public boolean isSel() {
        return isSel;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getService_center_id() {
        return service_center_id;
    }

    public void setService_center_id(int service_center_id) {
        this.service_center_id = service_center_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public boolean isIs_online() {
        return is_online;
    }

    public void setIs_online(boolean is_online) {
        this.is_online = is_online;
    }

    public void setOffices(ArrayList<OfficesBean> offices) {
        this.offices = offices;
    }

    public List<OfficesBean> getOffices() {
        return offices;
    }

    public String getHead_pic_guid() {
        return head_pic_guid;
    }

    public void setHead_pic_guid(String head_pic_guid) {
        this.head_pic_guid = head_pic_guid;
    }

    public String getHeadPicUrl() {
        // Concatenates the API address, the fixed path and head_pic_guid; when head_pic_guid is
        // null, Java string concatenation appends the text null. For address A and guid G the
        // result is A/media/show_pic?guid=G.
        return ServerCollaboration.instance.getAPIAddress() + "/media/show_pic?guid=" + head_pic_guid;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * Office entry of an expert; its Parcel constructor and writeToParcel both handle office_id
     * then office_name, and the public no-arg constructor lets it be built directly.
     */
    public static class OfficesBean implements Parcelable {

        /**
         * office_id : 1
         * office_name : 内科
         */

        private int office_id;
        private String office_name;

        public OfficesBean() {
        }

        protected OfficesBean(Parcel in) {
            office_id = in.readInt();
            office_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(office_id);
            dest.writeString(office_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<OfficesBean> CREATOR = new Creator<OfficesBean>() {
            @Override
            public OfficesBean createFromParcel(Parcel in) {
                return new OfficesBean(in);
            }

            @Override
            public OfficesBean[] newArray(int size) {
                return new OfficesBean[size];
            }
        };

        public int getOffice_id() {
            return office_id;
        }

        public void setOffice_id(int office_id) {
            this.office_id = office_id;
        }

        public String getOffice_name() {
            return office_name;
        }

        public void setOffice_name(String office_name) {
            this.office_name = office_name;
        }
    }
}
