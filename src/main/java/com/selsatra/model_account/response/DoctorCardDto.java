/*
 * Holds a doctor card: a home page URL, an institution id and name, a doctor id and name, a photo
 * guid, a title, a banner, a list of departments, and one more department kept apart from that
 * list. As a Parcelable, it writes every field in declaration order and reads them back in the
 * same order in the protected constructor. DoctorCardDeptDto handles the parcelling of its own
 * fields.
 */
package com.selsatra.model_account.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoctorCardDto implements Parcelable {
    private String home_page_url;
    private String institution_id;
    private String institution_name;
    private String doctor_id;
    private String doctor_name;
    private String photo_guid;
    private String title;
    private String banner;
    private List<DoctorCardDeptDto> dept_list;
    /**
     * deptDto is separate from dept_list; setting it neither adds it to the list nor checks that
     * it belongs there.
     */
    private DoctorCardDeptDto deptDto;

    public DoctorCardDeptDto getDeptDto() {
        return deptDto;
    }

    public void setDeptDto(DoctorCardDeptDto deptDto) {
        this.deptDto = deptDto;
    }

    public String getHome_page_url() {
        return home_page_url;
    }

    public void setHome_page_url(String home_page_url) {
        this.home_page_url = home_page_url;
    }

    public String getInstitution_id() {
        return institution_id;
    }

    public void setInstitution_id(String institution_id) {
        this.institution_id = institution_id;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPhoto_guid() {
        return photo_guid;
    }

    public void setPhoto_guid(String photo_guid) {
        this.photo_guid = photo_guid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns Object although banner is a String, so callers need a cast to use it as text.
     */
    public Object getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public List<DoctorCardDeptDto> getDept_list() {
        return dept_list;
    }

    public void setDept_list(List<DoctorCardDeptDto> dept_list) {
        this.dept_list = dept_list;
    }

    public DoctorCardDto() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.home_page_url);
        dest.writeString(this.institution_id);
        dest.writeString(this.institution_name);
        dest.writeString(this.doctor_id);
        dest.writeString(this.doctor_name);
        dest.writeString(this.photo_guid);
        dest.writeString(this.title);
        dest.writeString(this.banner);
        // writeTypedList writes -1 for a null list and createTypedArrayList turns that back into
        // null, so a null list stays null; each element goes through
        // DoctorCardDeptDto.writeToParcel.
        dest.writeTypedList(this.dept_list);
        // writeParcelable records the class name, so readParcelable needs a loader that can find
        // DoctorCardDeptDto, which is why the read passes its class loader. A null value is
        // written as a null name and read back as null.
        dest.writeParcelable(this.deptDto, flags);
    }

    protected DoctorCardDto(Parcel in) {
        this.home_page_url = in.readString();
        this.institution_id = in.readString();
        this.institution_name = in.readString();
        this.doctor_id = in.readString();
        this.doctor_name = in.readString();
        this.photo_guid = in.readString();
        this.title = in.readString();
        this.banner = in.readString();
        this.dept_list = in.createTypedArrayList(DoctorCardDeptDto.CREATOR);
        this.deptDto = in.readParcelable(DoctorCardDeptDto.class.getClassLoader());
    }

    public static final Parcelable.Creator<DoctorCardDto> CREATOR = new Parcelable.Creator<DoctorCardDto>() {
        @Override
        public DoctorCardDto createFromParcel(Parcel source) {
            return new DoctorCardDto(source);
        }

        @Override
        public DoctorCardDto[] newArray(int size) {
            return new DoctorCardDto[size];
        }
    };
}
