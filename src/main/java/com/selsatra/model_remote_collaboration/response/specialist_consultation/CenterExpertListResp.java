/*
 * Holds one expert record from a service-center listing, with a nested list of office entries, so
 * it can be passed between Android components through a Parcel. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, and the nested entries go through
 * OfficeListBean's own Parcelable pair in the same way. A selection flag travels in the parcel
 * with the other fields. The avatar address is built on demand from the shared ServerCollaboration
 * instance and the stored picture guid.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.model_remote_collaboration.ServerCollaboration;

import java.util.List;

/**
 * Plain mutable bean: every setter assigns directly, with no validation or null checks, so any
 * field may be null, except the primitives, which default to false or 0.
 */
public class CenterExpertListResp implements Parcelable {

    private String customer_guid;
    private String customer_name;
    private String sex;
    private String school;
    private String title;
    private String phone;
    private String speciality;
    private String introduction;
    private String institution_name;
    private String office;
    private String head_pic_guid;
    private boolean online;
    private int service_center_id;
    private String service_center_name;
    private List<OfficeListBean> office_list;
    /**
     * Selection state kept with the record and written to the parcel, so a selection made before
     * the object is parceled is still set on the copy that is rebuilt.
     */
    private boolean isSelect;

    /**
     * Used only by CREATOR; the read order must match writeToParcel field for field, since a
     * Parcel has no field names and a shifted order would load values into the wrong fields.
     */
    protected CenterExpertListResp(Parcel in) {
        customer_guid = in.readString();
        customer_name = in.readString();
        sex = in.readString();
        school = in.readString();
        title = in.readString();
        phone = in.readString();
        speciality = in.readString();
        introduction = in.readString();
        institution_name = in.readString();
        office = in.readString();
        head_pic_guid = in.readString();
        // Booleans are stored as one byte, written as 1 or 0 by writeToParcel; any non-zero byte
        // reads back as true.
        online = in.readByte() != 0;
        service_center_id = in.readInt();
        service_center_name = in.readString();
        // Rebuilds each nested entry through OfficeListBean.CREATOR. A list written as null comes
        // back as null rather than as an empty list.
        office_list = in.createTypedArrayList(OfficeListBean.CREATOR);
        isSelect = in.readByte() != 0;
    }

    /**
     * Keep this order in step with the parcel constructor; adding a field means adding it at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customer_guid);
        dest.writeString(customer_name);
        dest.writeString(sex);
        dest.writeString(school);
        dest.writeString(title);
        dest.writeString(phone);
        dest.writeString(speciality);
        dest.writeString(introduction);
        dest.writeString(institution_name);
        dest.writeString(office);
        dest.writeString(head_pic_guid);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeInt(service_center_id);
        dest.writeString(service_center_name);
        // Writes a count followed by each entry's own writeToParcel output, or a marker for a null
        // list, which createTypedArrayList reads back.
        dest.writeTypedList(office_list);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android uses this static field to rebuild instances and arrays from a Parcel. It must stay
     * public, static and named CREATOR to be found.
     */
    public static final Creator<CenterExpertListResp> CREATOR = new Creator<CenterExpertListResp>() {
        @Override
        public CenterExpertListResp createFromParcel(Parcel in) {
            return new CenterExpertListResp(in);
        }

        @Override
        public CenterExpertListResp[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new CenterExpertListResp[size];
        }
    };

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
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

    public String getInstitution_name() {
        return institution_name;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getHead_pic_guid() {
        return head_pic_guid;
    }

    public void setHead_pic_guid(String head_pic_guid) {
        this.head_pic_guid = head_pic_guid;
    }

    /**
     * Concatenates the API base address, a fixed path and the raw guid without any encoding; with
     * base A and guid g1 the result is A/media/show_pic?guid=g1. A null guid yields the literal
     * text null at the end.
     */
    public String getHeadPicUrl() {
        return ServerCollaboration.instance.getAPIAddress() + "/media/show_pic?guid=" + head_pic_guid;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getService_center_id() {
        return service_center_id;
    }

    public void setService_center_id(int service_center_id) {
        this.service_center_id = service_center_id;
    }

    public String getService_center_name() {
        return service_center_name;
    }

    public void setService_center_name(String service_center_name) {
        this.service_center_name = service_center_name;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<OfficeListBean> getOffice_list() {
        return office_list;
    }

    /**
     * Stores the caller's list by reference; later changes to that list are seen here.
     */
    public void setOffice_list(List<OfficeListBean> office_list) {
        this.office_list = office_list;
    }

    /**
     * One office entry attached to an expert, carrying a first-level and a second-level subject,
     * each with an id, a code and a name. It is parceled with the same matched read and write
     * order as the outer class.
     */
    public static class OfficeListBean implements Parcelable {

        private String customer_guid;
        private int subject_first_id;
        private String subject_first_code;
        private String subject_first_name;
        private int subject_second_id;
        private String subject_second_code;
        private String subject_second_name;

        /**
         * Reads fields in the same order writeToParcel writes them; ints and strings are
         * interleaved, so keeping this sequence exact is what keeps the ids and codes from
         * swapping.
         */
        protected OfficeListBean(Parcel in) {
            customer_guid = in.readString();
            subject_first_id = in.readInt();
            subject_first_code = in.readString();
            subject_first_name = in.readString();
            subject_second_id = in.readInt();
            subject_second_code = in.readString();
            subject_second_name = in.readString();
        }

        /**
         * Must mirror the constructor's read order; this output is embedded inside the outer
         * object's parcel by writeTypedList.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(customer_guid);
            dest.writeInt(subject_first_id);
            dest.writeString(subject_first_code);
            dest.writeString(subject_first_name);
            dest.writeInt(subject_second_id);
            dest.writeString(subject_second_code);
            dest.writeString(subject_second_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Referenced by the outer parcel constructor when it rebuilds office_list, so renaming or
         * removing it breaks parceling of the whole expert record.
         */
        public static final Creator<OfficeListBean> CREATOR = new Creator<OfficeListBean>() {
            @Override
            public OfficeListBean createFromParcel(Parcel in) {
                return new OfficeListBean(in);
            }

            @Override
            public OfficeListBean[] newArray(int size) {
                return new OfficeListBean[size];
            }
        };

        /**
         * Each entry keeps its own customer guid, apart from the outer record's guid; nothing here
         * checks that the two match.
         */
        public String getCustomer_guid() {
            return customer_guid;
        }

        public void setCustomer_guid(String customer_guid) {
            this.customer_guid = customer_guid;
        }

        public int getSubject_first_id() {
            return subject_first_id;
        }

        public void setSubject_first_id(int subject_first_id) {
            this.subject_first_id = subject_first_id;
        }

        public String getSubject_first_code() {
            return subject_first_code;
        }

        public void setSubject_first_code(String subject_first_code) {
            this.subject_first_code = subject_first_code;
        }

        public String getSubject_first_name() {
            return subject_first_name;
        }

        public void setSubject_first_name(String subject_first_name) {
            this.subject_first_name = subject_first_name;
        }

        public int getSubject_second_id() {
            return subject_second_id;
        }

        public void setSubject_second_id(int subject_second_id) {
            this.subject_second_id = subject_second_id;
        }

        public String getSubject_second_code() {
            return subject_second_code;
        }

        public void setSubject_second_code(String subject_second_code) {
            this.subject_second_code = subject_second_code;
        }

        public String getSubject_second_name() {
            return subject_second_name;
        }

        public void setSubject_second_name(String subject_second_name) {
            this.subject_second_name = subject_second_name;
        }
    }
}
