/*
 * Holds a profile record: a customer guid, title, office, hospital and institution codes,
 * registration, certificate and student-card numbers, text fields, four Boolean flags, an order
 * number and five nested AccountPicInfo pictures. Gson fills it from the JSON keys given in
 * @SerializedName, and Android passes it between components as a Parcelable. writeToParcel and the
 * Parcel constructor form one positional layout that must stay in lockstep. Three getters replace
 * null with "" or false, and each flag has two accessor pairs over one field. clone returns a
 * shallow copy, so the original and the copy share their nested pictures.
 */
package com.selsatra.model.base.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DoctorInfo implements Parcelable ,Cloneable{

    @SerializedName("position")
    private String position;
    @SerializedName("memo")
    private String memo;
    /**
     * The JSON keys mix styles, such as KeyWord, CertificatePicGuid1 and WorkPicGuid beside
     * snake_case keys. Gson matches them exactly and case-sensitively, so each annotation string
     * must match the incoming JSON as written.
     */
    @SerializedName("KeyWord")
    private String keyWord;
    @SerializedName("profession")
    private String profession;
    @SerializedName("CertificatePicGuid2")
    private String certificatePicGuid2;
    @SerializedName("CertificatePicGuid1")
    private String certificatePicGuid1;
    @SerializedName("student_type_name")
    private String studentTypeName;
    @SerializedName("customer_guid")
    private String customerGuid;
    /**
     * Numbers and flags are boxed so that a missing JSON key stays null instead of becoming 0 or
     * false; the Parcel code uses writeValue and readValue to keep that null.
     */
    @SerializedName("order")
    private Integer order;
    @SerializedName("speciality")
    private String speciality;
    @SerializedName("school")
    private String school;
    @SerializedName("RegistryPicGuid1")
    private String registryPicGuid1;
    @SerializedName("head_pic_guid")
    private String headPicGuid;
    /**
     * The five AccountPicInfo fields are nested JSON objects. They have getters only, and no
     * setter or constructor argument assigns them, so only Gson and the Parcel constructor fill
     * them in.
     */
    @SerializedName("registry_pic_info")
    private AccountPicInfo registryPicInfo;
    @SerializedName("registry_pic_info2")
    private AccountPicInfo registryPicInfo2;
    @SerializedName("certificate_pic_info")
    private AccountPicInfo certificatePicInfo;
    @SerializedName("certificate_pic_info2")
    private AccountPicInfo certificatePicInfo2;
    @SerializedName("WorkPicGuid")
    private String workPicGuid;
    /**
     * JSON is_expert lands here; getIsExpert and getHasExpert both read this field, and the other
     * three flags follow the same pattern.
     */
    @SerializedName("is_expert")
    private Boolean hasExpert;
    @SerializedName("is_pro")
    private Boolean hasPro;
    /**
     * JSON key office maps to the field offices, which getOffice and setOffice expose.
     */
    @SerializedName("office")
    private String offices;
    @SerializedName("is_top")
    private Boolean hasTop;
    @SerializedName("title_code")
    private String titleCode;
    @SerializedName("RegistryPicGuid2")
    private String registryPicGuid2;
    @SerializedName("hospital_code")
    private String hospitalCode;
    @SerializedName("office_id")
    private Integer officeId;
    @SerializedName("student_type_code")
    private String studentTypeCode;
    @SerializedName("work_pic_info")
    private AccountPicInfo workPicInfo;
    @SerializedName("certificate_number")
    private String certificateNumber;
    @SerializedName("is_recommend")
    private Boolean hasRecommend;
    @SerializedName("title")
    private String title;
    @SerializedName("student_card_no")
    private String studentCardNo;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("registry_number")
    private String registryNumber;
    @SerializedName("hospital_name")
    private String hospitalName;
    @SerializedName("institution_name")
    private String institutionName;
    @SerializedName("institution_code")
    private String institutionCode;
    @SerializedName("institution_guid")
    private String institutionGuid;
    @SerializedName("post_kind")
    private String postKind;

    /**
     * Gson uses this no-argument constructor when it parses JSON, and every field starts null.
     */
    public DoctorInfo() {
    }

    /**
     * Sets only customerGuid; every other field, including the flags and pictures, starts null.
     */
    public DoctorInfo(String customerGuid) {
        this.customerGuid = customerGuid;
    }

    public String getCustomerGuid() {
        return customerGuid;
    }

    public void setCustomerGuid(String customerGuid) {
        this.customerGuid = customerGuid;
    }

    public String getHeadPicGuid() {
        return headPicGuid;
    }

    public void setHeadPicGuid(String HeadPicGuid) {
        this.headPicGuid = HeadPicGuid;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String KeyWord) {
        this.keyWord = KeyWord;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String Speciality) {
        this.speciality = Speciality;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(String TitleCode) {
        this.titleCode = TitleCode;
    }

    /**
     * Returns "" instead of null so callers can display or concatenate the title directly. The
     * field itself, the Parcel and toString still carry null.
     */
    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String Title) {
        this.title = Title;
    }

    public String getStudentTypeCode() {
        return studentTypeCode;
    }

    public void setStudentTypeCode(String StudentTypeCode) {
        this.studentTypeCode = StudentTypeCode;
    }

    public String getStudentTypeName() {
        return studentTypeName;
    }

    public void setStudentTypeName(String StudentTypeName) {
        this.studentTypeName = StudentTypeName;
    }

    public String getStudentCardNo() {
        return studentCardNo;
    }

    public void setStudentCardNo(String StudentCardNo) {
        this.studentCardNo = StudentCardNo;
    }

    public String getRegistryNumber() {
        return registryNumber;
    }

    public void setRegistryNumber(String RegistryNumber) {
        this.registryNumber = RegistryNumber;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String CertificateNumber) {
        this.certificateNumber = CertificateNumber;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String Introduction) {
        this.introduction = Introduction;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String School) {
        this.school = School;
    }

    public Integer getOfficeId() {
        return officeId;
    }

    public void setOfficeId(Integer OfficeId) {
        this.officeId = OfficeId;
    }

    /**
     * Uses the same null-to-empty rule as getTitle, applied to the offices field.
     */
    public String getOffice() {
        return offices==null?"":offices;
    }

    public void setOffice(String Office) {
        this.offices = Office;
    }

    public String getPostKind() {
        return postKind;
    }

    public void setPostKind(String PostKind) {
        this.postKind = PostKind;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String Profession) {
        this.profession = Profession;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String Position) {
        this.position = Position;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String Memo) {
        this.memo = Memo;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String HospitalCode) {
        this.hospitalCode = HospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String HospitalName) {
        this.hospitalName = HospitalName;
    }

    /**
     * Returns the raw Boolean, which is null when is_expert was absent. Unboxing it into a boolean
     * would then throw NullPointerException, unlike getIsPro.
     */
    public Boolean getIsExpert() {
        return hasExpert;
    }

    public void setIsExpert(Boolean IsExpert) {
        this.hasExpert = IsExpert;
    }

    /**
     * Maps null to false. For example, JSON without is_pro gives getIsPro() == false, while
     * getHasPro() returns null for the same object.
     */
    public Boolean getIsPro() {
        return hasPro==null?false:hasPro;
    }

    public void setIsPro(Boolean IsPro) {
        this.hasPro = IsPro;
    }

    public String getRegistryPicGuid1() {
        return registryPicGuid1;
    }

    public void setRegistryPicGuid1(String RegistryPicGuid1) {
        this.registryPicGuid1 = RegistryPicGuid1;
    }

    public String getRegistryPicGuid2() {
        return registryPicGuid2;
    }

    public void setRegistryPicGuid2(String RegistryPicGuid2) {
        this.registryPicGuid2 = RegistryPicGuid2;
    }

    public String getCertificatePicGuid1() {
        return certificatePicGuid1;
    }

    public void setCertificatePicGuid1(String CertificatePicGuid1) {
        this.certificatePicGuid1 = CertificatePicGuid1;
    }

    public String getCertificatePicGuid2() {
        return certificatePicGuid2;
    }

    public void setCertificatePicGuid2(String CertificatePicGuid2) {
        this.certificatePicGuid2 = CertificatePicGuid2;
    }

    public String getWorkPicGuid() {
        return workPicGuid;
    }

    public void setWorkPicGuid(String WorkPicGuid) {
        this.workPicGuid = WorkPicGuid;
    }

    /**
     * Returns the raw Boolean, which may be null; getHasRecommend reads the same field.
     */
    public Boolean getIsRecommend() {
        return hasRecommend;
    }

    public void setIsRecommend(Boolean IsRecommend) {
        this.hasRecommend = IsRecommend;
    }

    /**
     * Returns the raw Boolean, which may be null; getHasTop reads the same field.
     */
    public Boolean getIsTop() {
        return hasTop;
    }

    public void setIsTop(Boolean IsTop) {
        this.hasTop = IsTop;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer Order) {
        this.order = Order;
    }


    /**
     * Returns the shared nested object itself, so changes made to it through its setters show up
     * in this profile and in any clone of it.
     */
    public AccountPicInfo getWorkPicInfo() {
        return workPicInfo;
    }


    public AccountPicInfo getCertificatePicInfo2() {
        return certificatePicInfo2;
    }

    public AccountPicInfo getCertificatePicInfo() {
        return certificatePicInfo;
    }

    public AccountPicInfo getRegistryPicInfo2() {
        return registryPicInfo2;
    }

    public AccountPicInfo getRegistryPicInfo() {
        return registryPicInfo;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields go out in a fixed order that the Parcel constructor reads back one for one.
     * Strings use writeString, boxed numbers and flags use writeValue so that null survives, and
     * the nested pictures use writeParcelable, which records null as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerGuid);
        dest.writeString(this.headPicGuid);
        dest.writeString(this.keyWord);
        dest.writeString(this.speciality);
        dest.writeString(this.titleCode);
        dest.writeString(this.title);
        dest.writeString(this.studentTypeCode);
        dest.writeString(this.studentTypeName);
        dest.writeString(this.studentCardNo);
        dest.writeString(this.registryNumber);
        dest.writeString(this.certificateNumber);
        dest.writeString(this.introduction);
        dest.writeString(this.school);
        // writeValue tags the value with its type, so readValue can give back an Integer or null;
        // writeInt would lose the null.
        dest.writeValue(this.officeId);
        dest.writeString(this.offices);
        dest.writeString(this.postKind);
        dest.writeString(this.profession);
        dest.writeString(this.position);
        dest.writeString(this.memo);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.hospitalName);
        dest.writeString(this.institutionGuid);
        dest.writeString(this.institutionCode);
        dest.writeString(this.institutionName);
        // The flags keep their three states (true, false, null) across the Parcel because
        // writeValue encodes null separately.
        dest.writeValue(this.hasExpert);
        dest.writeValue(this.hasPro);
        dest.writeString(this.registryPicGuid1);
        dest.writeString(this.registryPicGuid2);
        dest.writeString(this.certificatePicGuid1);
        dest.writeString(this.certificatePicGuid2);
        dest.writeString(this.workPicGuid);
        dest.writeValue(this.hasRecommend);
        dest.writeValue(this.hasTop);
        dest.writeValue(this.order);
        // The five pictures come last. Each is written with its class name followed by
        // AccountPicInfo.writeToParcel, so the reader needs a class loader that can find
        // AccountPicInfo.
        dest.writeParcelable(this.registryPicInfo, flags);
        dest.writeParcelable(this.registryPicInfo2, flags);
        dest.writeParcelable(this.certificatePicInfo, flags);
        dest.writeParcelable(this.certificatePicInfo2, flags);
        dest.writeParcelable(this.workPicInfo, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes. If a string were added after school on the
     * write side only, the reader would meet it where it expects officeId, and every later field
     * would come from the wrong position.
     */
    protected DoctorInfo(Parcel in) {
        this.customerGuid = in.readString();
        this.headPicGuid = in.readString();
        this.keyWord = in.readString();
        this.speciality = in.readString();
        this.titleCode = in.readString();
        this.title = in.readString();
        this.studentTypeCode = in.readString();
        this.studentTypeName = in.readString();
        this.studentCardNo = in.readString();
        this.registryNumber = in.readString();
        this.certificateNumber = in.readString();
        this.introduction = in.readString();
        this.school = in.readString();
        // The cast is needed because readValue returns Object; only an Integer or null was written
        // at this position.
        this.officeId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.offices = in.readString();
        this.postKind = in.readString();
        this.profession = in.readString();
        this.position = in.readString();
        this.memo = in.readString();
        this.hospitalCode = in.readString();
        this.hospitalName = in.readString();
        this.institutionGuid = in.readString();
        this.institutionCode = in.readString();
        this.institutionName = in.readString();
        this.hasExpert = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasPro = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.registryPicGuid1 = in.readString();
        this.registryPicGuid2 = in.readString();
        this.certificatePicGuid1 = in.readString();
        this.certificatePicGuid2 = in.readString();
        this.workPicGuid = in.readString();
        this.hasRecommend = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasTop = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.order = (Integer) in.readValue(Integer.class.getClassLoader());
        // readParcelable returns null where null was written, so absent pictures stay null after a
        // round trip.
        this.registryPicInfo = in.readParcelable(AccountPicInfo.class.getClassLoader());
        this.registryPicInfo2 = in.readParcelable(AccountPicInfo.class.getClassLoader());
        this.certificatePicInfo = in.readParcelable(AccountPicInfo.class.getClassLoader());
        this.certificatePicInfo2 = in.readParcelable(AccountPicInfo.class.getClassLoader());
        this.workPicInfo = in.readParcelable(AccountPicInfo.class.getClassLoader());
    }

    /**
     * Android locates this public static CREATOR field by name to rebuild DoctorInfo from a
     * Parcel, and calls newArray to create typed arrays whose slots start null.
     */
    public static final Parcelable.Creator<DoctorInfo> CREATOR = new Parcelable.Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel source) {
            return new DoctorInfo(source);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };

    /**
     * Assigns the 34 non-picture fields in parameter order, while the five AccountPicInfo fields
     * stay null. Many String parameters sit next to each other, so swapping two arguments still
     * compiles, and callers must follow this exact order.
     */
    public DoctorInfo(String customerGuid, String headPicGuid, String keyWord, String speciality, String titleCode, String title, String studentTypeCode, String studentTypeName, String studentCardNo, String registryNumber, String certificateNumber, String introduction, String school, Integer officeId, String offices, String postKind, String profession, String position, String memo, String hospitalCode, String hospitalName, String institutionGuid, String institutionCode, String institutionName, Boolean hasExpert, Boolean hasPro, String registryPicGuid1, String registryPicGuid2, String certificatePicGuid1, String certificatePicGuid2, String workPicGuid, Boolean hasRecommend, Boolean hasTop, Integer order) {
        this.customerGuid = customerGuid;
        this.headPicGuid = headPicGuid;
        this.keyWord = keyWord;
        this.speciality = speciality;
        this.titleCode = titleCode;
        this.title = title;
        this.studentTypeCode = studentTypeCode;
        this.studentTypeName = studentTypeName;
        this.studentCardNo = studentCardNo;
        this.registryNumber = registryNumber;
        this.certificateNumber = certificateNumber;
        this.introduction = introduction;
        this.school = school;
        this.officeId = officeId;
        this.offices = offices;
        this.postKind = postKind;
        this.profession = profession;
        this.position = position;
        this.memo = memo;
        this.hospitalCode = hospitalCode;
        this.hospitalName = hospitalName;
        this.institutionGuid = institutionGuid;
        this.institutionCode = institutionCode;
        this.institutionName = institutionName;
        this.hasExpert = hasExpert;
        this.hasPro = hasPro;
        this.registryPicGuid1 = registryPicGuid1;
        this.registryPicGuid2 = registryPicGuid2;
        this.certificatePicGuid1 = certificatePicGuid1;
        this.certificatePicGuid2 = certificatePicGuid2;
        this.workPicGuid = workPicGuid;
        this.hasRecommend = hasRecommend;
        this.hasTop = hasTop;
        this.order = order;
    }

    /**
     * Object.clone copies field references, so the copy shares its five AccountPicInfo objects
     * with the original. For example, calling setOriginalUrl on clone.getWorkPicInfo() also
     * changes the original's picture, while replacing a field through a setter on the copy affects
     * only the copy. If cloning throws, a Gson round trip builds fresh nested objects instead, or
     * returns null when the JSON string is empty.
     */
    @Override
    public DoctorInfo clone(){
        try {
            return (DoctorInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            String toJson = new Gson().toJson(this);
            return !TextUtils.isEmpty(toJson) ? new Gson().fromJson(toJson, DoctorInfo.class) : null;
        }

    }


    /**
     * Labels use PascalCase names such as CustomerGuid, Office and IsExpert rather than field
     * names, and null fields print as the text null. The three institution fields are left out.
     * AccountPicInfo does not override toString, so the nested pictures print as a class name and
     * hash.
     */
    @Override
    public String toString() {
        return "DoctorInfo{" +
                "CustomerGuid='" + customerGuid + '\'' +
                ", HeadPicGuid='" + headPicGuid + '\'' +
                ", KeyWord='" + keyWord + '\'' +
                ", Speciality='" + speciality + '\'' +
                ", TitleCode='" + titleCode + '\'' +
                ", Title='" + title + '\'' +
                ", StudentTypeCode='" + studentTypeCode + '\'' +
                ", StudentTypeName='" + studentTypeName + '\'' +
                ", StudentCardNo='" + studentCardNo + '\'' +
                ", RegistryNumber='" + registryNumber + '\'' +
                ", CertificateNumber='" + certificateNumber + '\'' +
                ", Introduction='" + introduction + '\'' +
                ", School='" + school + '\'' +
                ", OfficeId=" + officeId +
                ", Office='" + offices + '\'' +
                ", PostKind='" + postKind + '\'' +
                ", Profession='" + profession + '\'' +
                ", Position='" + position + '\'' +
                ", Memo='" + memo + '\'' +
                ", HospitalCode='" + hospitalCode + '\'' +
                ", HospitalName='" + hospitalName + '\'' +
                ", IsExpert=" + hasExpert +
                ", IsPro=" + hasPro +
                ", RegistryPicGuid1='" + registryPicGuid1 + '\'' +
                ", RegistryPicGuid2='" + registryPicGuid2 + '\'' +
                ", CertificatePicGuid1='" + certificatePicGuid1 + '\'' +
                ", CertificatePicGuid2='" + certificatePicGuid2 + '\'' +
                ", WorkPicGuid='" + workPicGuid + '\'' +
                ", IsRecommend=" + hasRecommend +
                ", IsTop=" + hasTop +
                ", Order=" + order +
                ", RegistryPicInfo=" + registryPicInfo +
                ", RegistryPicInfo2=" + registryPicInfo2 +
                ", CertificatePicInfo=" + certificatePicInfo +
                ", CertificatePicInfo2=" + certificatePicInfo2 +
                ", WorkPicInfo=" + workPicInfo +
                '}';
    }

    /**
     * This is the second accessor pair over hasTop, shared with getIsTop and setIsTop, so a change
     * through either pair shows through the other.
     */
    public Boolean getHasTop() {
        return hasTop;
    }

    public void setHasTop(Boolean hasTop) {
        this.hasTop = hasTop;
    }

    /**
     * Uses the same field as getIsRecommend and setIsRecommend and returns the raw value, which
     * may be null.
     */
    public Boolean getHasRecommend() {
        return hasRecommend;
    }

    public void setHasRecommend(Boolean hasRecommend) {
        this.hasRecommend = hasRecommend;
    }

    /**
     * Unlike getIsPro, returns null rather than false when is_pro was absent.
     */
    public Boolean getHasPro() {
        return hasPro;
    }

    public void setHasPro(Boolean hasPro) {
        this.hasPro = hasPro;
    }

    /**
     * Uses the same field as getIsExpert and setIsExpert, and both return the raw, possibly null
     * value.
     */
    public Boolean getHasExpert() {
        return hasExpert;
    }

    public void setHasExpert(Boolean hasExpert) {
        this.hasExpert = hasExpert;
    }

    /**
     * The institution fields travel through JSON, the Parcel and the full constructor, but
     * toString leaves them out.
     */
    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
    }

    public String getInstitutionGuid() {
        return institutionGuid;
    }

    public void setInstitutionGuid(String institutionGuid) {
        this.institutionGuid = institutionGuid;
    }
}
