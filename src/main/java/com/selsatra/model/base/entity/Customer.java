/*
 * Holds the logged-in user's account record: seven fields that Gson reads from the server's JSON
 * under the keys named in their SerializedName annotations, plus three related parts that are
 * filled afterwards through setters. The annotated fields have getters only, so once parsed they
 * cannot be changed through this class; the doctor information, permission list and institution
 * list each have a get/set pair.
 */
package com.selsatra.model.base.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The logged-in user of the remote-collaboration server (its "base_info"), with the doctor information,
 * permissions and managed institutions joined in by CrmManager.
 */
public class Customer {

    @SerializedName("customer_guid")
    private String customerGuid;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("phone")
    private String phone;
    @SerializedName("sex")
    private String sex;
    @SerializedName("qq_union_id")
    private String qqUnionId;
    @SerializedName("wx_union_id")
    private String wxUnionId;
    /**
     * Unlike the fields above, these three carry no SerializedName; they stay null until their
     * setters are called.
     */
    private DoctorInfo doctorInfo;
    private List<Permission> permissions;
    private List<InstitutionManagerInfo> institutions;

    public String getCustomerGuid() {
        return customerGuid;
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    /**
     * The getter spells QQ in capitals while the field is qqUnionId.
     */
    public String getQQUnionId() {
        return qqUnionId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfo doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show in this object.
     */
    public List<Permission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<Permission> permissions) {
        this.permissions = permissions;
    }

    public List<InstitutionManagerInfo> getInstitutions() {
        return institutions;
    }

    public void setInstitutions(List<InstitutionManagerInfo> institutions) {
        this.institutions = institutions;
    }
}
