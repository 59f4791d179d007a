/*
 * Describes one service center in an organization's sign list, with its institution, address,
 * contact and telephone. Every field has a plain getter and setter; nothing is derived or
 * validated, and all text, including create_date, is stored as received.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

public class OrgSignCenterListResp {
    /**
     * service_center_id is the only numeric field and defaults to 0 when not set.
     */
    private int service_center_id;
    private String service_center_name;
    private String introduction;
    /**
     * create_date is a string, so any date format is accepted and no parsing happens here.
     */
    private String create_date;
    private String address;
    /**
     * contact_name is stored apart from the address and phone; nothing checks that any of them is
     * present.
     */
    private String contact_name;
    private String institution_name;
    /**
     * institution_nature : 性质
     * institution_level : 等级
     */

    private String institution_nature;
    private String institution_level;
    /**
     * telphone keeps that spelling in both the field and its accessors, so getTelphone and
     * setTelphone are the names callers use.
     */
    private String telphone;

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getInstitution_nature() {
        return institution_nature;
    }

    public void setInstitution_nature(String institution_nature) {
        this.institution_nature = institution_nature;
    }

    public String getInstitution_level() {
        return institution_level;
    }

    public void setInstitution_level(String institution_level) {
        this.institution_level = institution_level;
    }
}
