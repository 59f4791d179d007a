/*
 * User profile returned after login, filled by Gson through the SerializedName keys: base customer
 * data, role entries, doctor data, institution manager entries and permissions. Any key missing
 * from the JSON leaves its field null, so callers of the getters should check for null. Roles have
 * no getter on this class.
 */
package com.selsatra.model_account.response;

import com.google.gson.annotations.SerializedName;
import com.selsatra.model.base.entity.Customer;
import com.selsatra.model.base.entity.DoctorInfo;
import com.selsatra.model.base.entity.InstitutionManagerInfo;
import com.selsatra.model.base.entity.Permission;

import java.util.List;

public class UserInfoResp {

    /**
     * 基本信息
     */
    @SerializedName("base_info")
    private Customer baseinfo;

    /**
     * 角色信息
     */
    @SerializedName("customer_roles")
    private List<CustomerrolesBean> customerroles;

    /**
     * 医生信息
     */
    @SerializedName("doctor_info")
    private DoctorInfo doctorInfo;

    /**
     * 机构管理信息
     */
    @SerializedName("institution_manager_info")
    private List<InstitutionManagerInfo> institutionManagerInfos;

    /**
     * 权限
     */
    @SerializedName("permissions")
    private List<Permission> permissions;

    public Customer getBaseinfo() {
        return baseinfo;
    }

    public List<InstitutionManagerInfo> getInstitutionManagerInfos() {
        return institutionManagerInfos;
    }

    public void setBaseinfo(Customer baseinfo) {
        this.baseinfo = baseinfo;
    }

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }

    public List<Permission> getPermissions() {
        return permissions;
    }

    /**
     * One role entry; only name can be read back. active, system_name and is_system_role are kept
     * as Boolean, so an absent key stays null instead of false.
     */
    public static class CustomerrolesBean {

        @SerializedName("name")
        private String name;
        @SerializedName("active")
        private Boolean active;
        @SerializedName("system_name")
        private Boolean systemName;
        @SerializedName("is_system_role")
        private Boolean hasSystemRole;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setActive(Boolean active) {
            this.active = active;
        }
    }

}
