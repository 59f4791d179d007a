/*
 * Holds a doctor's profile as a mutable model that Gson maps from JSON and Android passes between
 * components as a Parcelable. Null-safe getters flatten the nested hospital and institution, and
 * return null when either is absent. The office list feeds two derived values: the first office's
 * display name and a comma-joined set of first-level subject codes. copy and clone share one path,
 * and the parcel write and read must keep the same field order.
 */
package com.selsatra.model_account.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.entity.ImageCache;
import com.selsatra.model_account.response.OfficeResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 医生基础信息
 */
public class DoctorBasicInfoEntity implements Parcelable, Cloneable {

    /**
     * Has no accessor in this class, so only Gson or the Parcel constructor fills it.
     */
    private ImageCache avatarPic;

    private String name;

    private String sex;

    private String phone;

    private Hospital hospital;

    private Institution institution;

    private ArrayList<OfficeResp> officeList;
    /**
     * 检查科室列表
     */
    private ArrayList<String> checkDepartmentList;
    /**
     * 医生职称实体
     */
    private DoctorTitle doctorTitle;
    /**
     * 医生职称类型实体
     */
    private DoctorTitleKind doctorTitleKind;

    /**
     * Gson uses the JSON key QQUnionId for this field, while unannotated fields use their Java
     * names as keys.
     */
    @SerializedName("QQUnionId")
    private String qqUnionId;

    @SerializedName("WxUnionId")
    private String wxUnionId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Yields null both when no hospital is set and when the hospital's code is null.
     */
    public String getHospitalCode() {
        return hospital == null ? null : hospital.getHospitalCode();
    }

    /**
     * Returns the live list, so edits made by the caller change this entity; it stays null until a
     * department is added or data is loaded.
     */
    public ArrayList<String> getCheckDepartmentList() {
        return checkDepartmentList;
    }

    /**
     * Creates the list on first use and keeps duplicates, so adding the same code twice stores it
     * twice.
     */
    public void addCheckDepartment(String dicCode) {
        if (checkDepartmentList == null) {
            checkDepartmentList = new ArrayList<>();
        }

        checkDepartmentList.add(dicCode);
    }

    /**
     * A null list stays null, so afterwards getCheckDepartmentList may return either null or an
     * empty list.
     */
    public void clearCheckDepartments() {
        if (checkDepartmentList != null) {
            checkDepartmentList.clear();
        }
    }

    public void setHospital(Hospital hospital) {
        this.hospital = hospital;
    }

    public void setInstitution(Institution institution) {
        this.institution = institution;
    }

    public Institution getInstitution() {
        return this.institution;
    }

    public String getInstitutionName() {
        return institution == null ? null : institution.getInstitutionName();
    }

    public String getInstitutionGuid() {
        return institution == null ? null : institution.getInstitutionGuid();
    }

    public void setDoctorTitle(DoctorTitle doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setDoctorTitleKind(DoctorTitleKind doctorTitleKind) {
        this.doctorTitleKind = doctorTitleKind;
    }

    public void setOfficeList(ArrayList<OfficeResp> officeList) {
        this.officeList = officeList;
    }

    /** The first office's name (its second-level subject, else its first), or null with none. */
    public String getOffice() {
        if (officeList == null || officeList.isEmpty()) {
            return null;
        }
        // Only index 0 is consulted, and only a null second-level name triggers the fallback, so
        // an empty second-level name is returned as is.
        OfficeResp office = officeList.get(0);
        return office.getSubjectSecondName() != null ? office.getSubjectSecondName() : office.getSubjectFirstName();
    }

    /**
     * Gathers the first-level codes of complete offices into a HashSet, so duplicates collapse and
     * the order is unspecified. It then joins them with a comma after every item but the last.
     * Example: complete offices coded 01, 01 and 02 give 01,02 or 02,01. A null or empty list, or
     * one with no complete office, gives an empty string.
     */
    public String getSubjectFirstCodes() {
        if (CollectionVerify.isNotEmpty(officeList)) {
            Set<String> firstDicCodes = new HashSet<>();
            for (OfficeResp one : officeList) {
                if (isCompleteOffice(one)) {
                    firstDicCodes.add(one.getSubjectFirstCode());
                }
            }

            StringBuffer sb = new StringBuffer();
            int size = firstDicCodes.size();
            int count = 0;
            for (String item : firstDicCodes) {
                sb.append(item);
                if (count != size - 1) {
                    sb.append(",");
                }
                count++;
            }

            return sb.toString();
        }

        return "";
    }

    /**
     * Both subject names must be non-null and non-empty; the subject codes are not checked.
     */
    public static boolean isCompleteOffice(OfficeResp one) {
        return one != null && !TextUtils.isEmpty(one.getSubjectFirstName()) && !TextUtils.isEmpty(one.getSubjectSecondName());
    }

    public void setQqUnionId(String qqUnionId) {
        this.qqUnionId = qqUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Object.clone copies shallowly, so the nested objects and both lists stay shared with the
     * original. If it throws, the entity is rebuilt through a JSON round trip, which gives new
     * nested objects, or null if the JSON is empty.
     */
    public DoctorBasicInfoEntity copy() {
        try {
            return (DoctorBasicInfoEntity) super.clone();
        } catch (CloneNotSupportedException cnse) {
            String json = new Gson().toJson(this);
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, DoctorBasicInfoEntity.class);
            }
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's read order exactly, including writing
        // doctorTitleKind before doctorTitle.
        dest.writeParcelable(this.avatarPic, flags);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.phone);
        dest.writeParcelable(this.hospital, flags);
        dest.writeParcelable(this.institution, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null rather
        // than an empty list.
        dest.writeTypedList(this.officeList);
        dest.writeStringList(this.checkDepartmentList);
        dest.writeParcelable(this.doctorTitleKind, flags);
        dest.writeParcelable(this.doctorTitle, flags);
        dest.writeString(this.qqUnionId);
        dest.writeString(this.wxUnionId);
    }

    public DoctorBasicInfoEntity() {
    }

    protected DoctorBasicInfoEntity(Parcel in) {
        this.avatarPic = in.readParcelable(ImageCache.class.getClassLoader());
        this.name = in.readString();
        this.sex = in.readString();
        this.phone = in.readString();
        this.hospital = in.readParcelable(Hospital.class.getClassLoader());
        this.institution = in.readParcelable(Institution.class.getClassLoader());
        this.officeList = in.createTypedArrayList(OfficeResp.CREATOR);
        this.checkDepartmentList = in.createStringArrayList();
        this.doctorTitleKind = in.readParcelable(DoctorTitleKind.class.getClassLoader());
        this.doctorTitle = in.readParcelable(DoctorTitle.class.getClassLoader());
        this.qqUnionId = in.readString();
        this.wxUnionId = in.readString();
    }

    public static final Creator<DoctorBasicInfoEntity> CREATOR = new Creator<DoctorBasicInfoEntity>() {

        @Override
        public DoctorBasicInfoEntity createFromParcel(Parcel source) {
            return new DoctorBasicInfoEntity(source);
        }

        @Override
        public DoctorBasicInfoEntity[] newArray(int size) {
            return new DoctorBasicInfoEntity[size];
        }
    };

}
