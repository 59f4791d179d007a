/*
 * Holds one institution record as a plain mutable bean, the element type of the list that
 * VideoConferenceManager.getInstitutionList emits. Every field is private and has one getter and
 * one setter that read or write it directly, with no checks or conversion. There is no declared
 * constructor, so Java's public no-argument one leaves each String null, each int 0 and each
 * boolean false until a setter runs. Dates, coordinates, phone numbers and most codes are kept as
 * raw Strings, so any parsing or formatting is left to the code that reads them.
 */
package com.selsatra.biz_video_conference.entity.response;

/**
 * Field names are in snake case and the accessors keep them, so JavaBean introspection yields
 * property names equal to the field names. For example, getInstitution_guid strips "get" to give
 * "Institution_guid", which decapitalizes to "institution_guid". Likewise isIs_top strips "is" to
 * give "Is_top", which becomes "is_top". Renaming a field or an accessor changes that property
 * name.
 */
public class InstitutionRespBean {
    /**
     * A fresh bean holds 0 here, which cannot be told apart from a real id of 0.
     */
    private int id;
    private String institution_guid;
    /**
     * getInstitutionList takes kind as a nullable Integer filter, while the record holds it as an
     * int that reads 0 when never set.
     */
    private int kind;
    private String institutionl_code;
    private String institutionl_name;
    private String short_name;
    private String person_name;
    private String institution_create_date;
    /**
     * Stored as a String, though getInstitutionList filters on owner_ship_code and
     * hospital_nature_code as Integer. Convert before comparing a record with a filter: a filter
     * of 2 matches the text "2", and Integer.parseInt throws NumberFormatException on non-numeric
     * text.
     */
    private String owner_ship_code;
    /**
     * Each code and name pair (ownership, hospital nature, target, hospital level) is two separate
     * fields. Setting a code never updates its name, so callers keep the two in step.
     */
    private String owner_ship_name;
    private String hospital_nature_code;
    private String hospital_nature_name;
    private int business_natura;
    private String target_code;
    private String target_name;
    private String medical_subject;
    /**
     * Unlike the two codes above, this one is also a String in the getInstitutionList filter, so
     * it can be compared directly.
     */
    private String hospital_level_code;
    private String hospital_level_name;
    private String hospital_create_date;
    /**
     * getInstitutionList filters the province by this numeric id, but it passes the city and
     * county filters as names, not as city_id or county_id.
     */
    private int pro_id;
    private String province_name;
    private int city_id;
    private String city_name;
    private int county_id;
    /**
     * Lacks the underscore the other name fields use, so its property and accessors are countyname
     * and getCountyname.
     */
    private String countyname;
    private String contact_name;
    /**
     * telphone and phone are independent fields; neither falls back to the other when it is null.
     */
    private String telphone;
    private String phone;
    private String address;
    /**
     * day_clinic, monthin_hospital and bed_number are ints, so a count that was never set reads as
     * 0.
     */
    private int day_clinic;
    private int monthin_hospital;
    private int bed_number;
    /**
     * Like the other *_date fields, this is kept as unparsed text, so sorting on it compares
     * characters. Values order chronologically only when they share one fixed-width, year-first
     * format.
     */
    private String begin_date;
    private String end_date;
    private String reg_date;
    private String introduction;
    private String memo;
    private String service_dns;
    private String url;
    private String logo_pic_guid;
    private String push_code_pic_guid;
    /**
     * getInstitutionList accepts state as a nullable Integer filter; here it is an int.
     */
    private int state;
    private boolean is_recommend;
    private boolean is_top;
    /**
     * Read through getOrder; a bean that was never given an order reads 0.
     */
    private int order;
    /**
     * Coordinates are Strings. Double.parseDouble is needed before any arithmetic, and it throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String location_x;
    private String location_y;
    private boolean is_to_mpi;

    /**
     * Reads is_sync, which is declared after these two accessors. A method body can use a field
     * declared anywhere in its class, so this order has no effect.
     */
    public boolean isIs_sync() {
        return is_sync;
    }

    public void setIs_sync(boolean is_sync) {
        this.is_sync = is_sync;
    }

    public boolean isIs_to_mpi() {
        return is_to_mpi;
    }

    public void setIs_to_mpi(boolean is_to_mpi) {
        this.is_to_mpi = is_to_mpi;
    }

    /**
     * Defaults to false, like the other flags.
     */
    private boolean is_sync;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstitution_guid() {
        return institution_guid;
    }

    public void setInstitution_guid(String institution_guid) {
        this.institution_guid = institution_guid;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getInstitutionl_code() {
        return institutionl_code;
    }

    public void setInstitutionl_code(String institutionl_code) {
        this.institutionl_code = institutionl_code;
    }

    public String getInstitutionl_name() {
        return institutionl_name;
    }

    public void setInstitutionl_name(String institutionl_name) {
        this.institutionl_name = institutionl_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getInstitution_create_date() {
        return institution_create_date;
    }

    public void setInstitution_create_date(String institution_create_date) {
        this.institution_create_date = institution_create_date;
    }

    public String getOwner_ship_code() {
        return owner_ship_code;
    }

    public void setOwner_ship_code(String owner_ship_code) {
        this.owner_ship_code = owner_ship_code;
    }

    public String getOwner_ship_name() {
        return owner_ship_name;
    }

    public void setOwner_ship_name(String owner_ship_name) {
        this.owner_ship_name = owner_ship_name;
    }

    public String getHospital_nature_code() {
        return hospital_nature_code;
    }

    public void setHospital_nature_code(String hospital_nature_code) {
        this.hospital_nature_code = hospital_nature_code;
    }

    public String getHospital_nature_name() {
        return hospital_nature_name;
    }

    public void setHospital_nature_name(String hospital_nature_name) {
        this.hospital_nature_name = hospital_nature_name;
    }

    public int getBusiness_natura() {
        return business_natura;
    }

    public void setBusiness_natura(int business_natura) {
        this.business_natura = business_natura;
    }

    public String getTarget_code() {
        return target_code;
    }

    public void setTarget_code(String target_code) {
        this.target_code = target_code;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getMedical_subject() {
        return medical_subject;
    }

    public void setMedical_subject(String medical_subject) {
        this.medical_subject = medical_subject;
    }

    public String getHospital_level_code() {
        return hospital_level_code;
    }

    public void setHospital_level_code(String hospital_level_code) {
        this.hospital_level_code = hospital_level_code;
    }

    public String getHospital_level_name() {
        return hospital_level_name;
    }

    public void setHospital_level_name(String hospital_level_name) {
        this.hospital_level_name = hospital_level_name;
    }

    public String getHospital_create_date() {
        return hospital_create_date;
    }

    public void setHospital_create_date(String hospital_create_date) {
        this.hospital_create_date = hospital_create_date;
    }

    public int getPro_id() {
        return pro_id;
    }

    public void setPro_id(int pro_id) {
        this.pro_id = pro_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getCounty_id() {
        return county_id;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }

    public String getCountyname() {
        return countyname;
    }

    public void setCountyname(String countyname) {
        this.countyname = countyname;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDay_clinic() {
        return day_clinic;
    }

    public void setDay_clinic(int day_clinic) {
        this.day_clinic = day_clinic;
    }

    public int getMonthin_hospital() {
        return monthin_hospital;
    }

    public void setMonthin_hospital(int monthin_hospital) {
        this.monthin_hospital = monthin_hospital;
    }

    public int getBed_number() {
        return bed_number;
    }

    public void setBed_number(int bed_number) {
        this.bed_number = bed_number;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getService_dns() {
        return service_dns;
    }

    public void setService_dns(String service_dns) {
        this.service_dns = service_dns;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo_pic_guid() {
        return logo_pic_guid;
    }

    public void setLogo_pic_guid(String logo_pic_guid) {
        this.logo_pic_guid = logo_pic_guid;
    }

    public String getPush_code_pic_guid() {
        return push_code_pic_guid;
    }

    public void setPush_code_pic_guid(String push_code_pic_guid) {
        this.push_code_pic_guid = push_code_pic_guid;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(boolean is_recommend) {
        this.is_recommend = is_recommend;
    }

    public boolean isIs_top() {
        return is_top;
    }

    public void setIs_top(boolean is_top) {
        this.is_top = is_top;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLocation_x() {
        return location_x;
    }

    public void setLocation_x(String location_x) {
        this.location_x = location_x;
    }

    public String getLocation_y() {
        return location_y;
    }

    public void setLocation_y(String location_y) {
        this.location_y = location_y;
    }
}
