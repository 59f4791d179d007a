/*
 * Holds the logged-in Customer and builds views of it. The name and GUID getters return an empty
 * string when no customer is set. getDoctorBasicInfo copies the customer and its DoctorInfo into a
 * DoctorBasicInfoEntity. saveLoginInfo records the last login name and an encrypted user GUID in
 * AppPrefs. CrmManager sets the customer after a successful login, so reads before that see null
 * or empty values.
 */
package com.selsatra.model_account.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.common.security.Des;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.entity.Customer;
import com.selsatra.model.base.entity.DoctorInfo;
import com.selsatra.model_account.entity.DoctorBasicInfoEntity;
import com.selsatra.model_account.entity.DoctorTitle;
import com.selsatra.model_account.entity.DoctorTitleKind;
import com.selsatra.model_account.entity.Hospital;
import com.selsatra.model_account.entity.Institution;
import com.selsatra.model_account.response.OfficeResp;

import java.util.ArrayList;

/**
 * Describe: 账户信息管理类
 */
public class AccountSource {

    /**
     * CrmManager writes the logged-in customer through this shared instance, so readers must go
     * through it (or INSTANCE) to see that customer.
     */
    public static final AccountSource instance = new AccountSource();
    /** The same instance, under the name some callers use. */
    public static final AccountSource INSTANCE = instance;

    /**
     * Null until setCustomer runs; each getter below checks for null before reading from it.
     */
    private Customer customer;

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Returns an empty string rather than null when no customer is set, so callers can compare or
     * concatenate without a null check.
     */
    public String getCustomerGuid() {
        Customer customer = getCustomer();
        return customer != null ? customer.getCustomerGuid() : "";
    }

    public String getCustomerName() {
        Customer customer = getCustomer();
        return customer != null ? customer.getCustomerName() : "";
    }

    /**
     * Always returns a new entity. With no customer it stays empty. With a customer but no
     * DoctorInfo, only name, phone, sex and the two union ids are filled.
     */
    public DoctorBasicInfoEntity getDoctorBasicInfo() {
        DoctorBasicInfoEntity basicInfoEntity = new DoctorBasicInfoEntity();
        Customer customer = getCustomer();
        if (customer != null) {
            basicInfoEntity.setName(customer.getCustomerName());
            basicInfoEntity.setPhone(customer.getPhone());
            basicInfoEntity.setSex(customer.getSex());
            basicInfoEntity.setQqUnionId(customer.getQQUnionId());
            basicInfoEntity.setWxUnionId(customer.getWxUnionId());

            DoctorInfo doctorInfo = customer.getDoctorInfo();
            if (doctorInfo != null) {
                Hospital hospital = new Hospital(doctorInfo.getHospitalCode(), doctorInfo.getHospitalName());
                Institution institution = new Institution(doctorInfo.getInstitutionGuid(), doctorInfo.getInstitutionCode(), doctorInfo.getInstitutionName());
                DoctorTitle doctorTitle = new DoctorTitle();
                // The title kind is attached empty; only the title name and code are taken from
                // DoctorInfo.
                DoctorTitleKind doctorTitleKind = new DoctorTitleKind();
                doctorTitle.setDicName(doctorInfo.getTitle());
                doctorTitle.setDicCode(doctorInfo.getTitleCode());
                basicInfoEntity.setHospital(hospital);
                basicInfoEntity.setInstitution(institution);
                basicInfoEntity.setDoctorTitle(doctorTitle);
                ArrayList<OfficeResp> offices = null;
                // The office field holds a JSON array of OfficeResp. Malformed JSON is logged and
                // leaves the office list null, so the rest of the entity is still returned.
                try {
                    offices = new Gson().fromJson(doctorInfo.getOffice(), new TypeToken<ArrayList<OfficeResp>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                basicInfoEntity.setOfficeList(offices);
                basicInfoEntity.setDoctorTitleKind(doctorTitleKind);
            }
        }
        return basicInfoEntity;
    }

    /**
     * 存储登录信息
     *
     * @param loginName 医生登录名
     * @param userGuid 用户标识
     */
    public void saveLoginInfo(Context context, String loginName, String userGuid) {
        // The login name is stored as given, while the user GUID is stored only after Des.encrypt.
        // Both keys overwrite whatever the previous login saved.
        AppPrefs.putString(context, "Last_Login_Name", loginName);
        AppPrefs.putString(context, "Last_Login_User_Guid", Des.encrypt(userGuid, "12345678"));
    }
}
