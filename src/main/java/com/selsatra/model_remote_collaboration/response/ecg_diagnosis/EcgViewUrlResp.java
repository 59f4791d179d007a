/*
 * Carries fourteen string fields that locate and describe one file for viewing, and implements
 * Parcelable so an instance can travel between Android components. writeToParcel and the Parcel
 * constructor move the same fields in the same order, and CREATOR passes the Parcel to that
 * constructor when the platform unmarshals. The only constructor takes a Parcel and is protected,
 * so new instances come from CREATOR, a subclass or code in this package.
 */
package com.selsatra.model_remote_collaboration.response.ecg_diagnosis;

import android.os.Parcel;
import android.os.Parcelable;

public class EcgViewUrlResp implements Parcelable {
    private String service_id;
    /**
     * url_path and interal_url_path are both kept as given; no method chooses between them or
     * derives one from the other.
     */
    private String url_path;
    private String interal_url_path;
    private String file_time;//阅读会诊的数据时间
    private String file_collect_time;//阅读会诊的采集时间
    private String file_type;
    private String ecg_file_id;
    private String file_guid;
    private String ecg_file_name;
    private String physical_path;
    private String file_download_url;// file 下载文件完整地址
    private String business_type;
    private String class_code;
    private String type_code;


    /**
     * Reads each field in exactly the order writeToParcel writes it. A Parcel stores no field
     * names, so inserting or reordering a read here alone shifts every later string into the wrong
     * field. A null written by writeString reads back as null.
     */
    protected EcgViewUrlResp(Parcel in) {
        service_id = in.readString();
        url_path = in.readString();
        interal_url_path = in.readString();
        file_time = in.readString();
        file_collect_time = in.readString();
        file_type = in.readString();
        ecg_file_id = in.readString();
        file_guid = in.readString();
        ecg_file_name = in.readString();
        physical_path = in.readString();
        file_download_url = in.readString();
        business_type = in.readString();
        class_code = in.readString();
        type_code = in.readString();
    }


    /**
     * flags is not used because all fields are plain strings; a field added to the class must be
     * written here and read in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(service_id);
        dest.writeString(url_path);
        dest.writeString(interal_url_path);
        dest.writeString(file_time);
        dest.writeString(file_collect_time);
        dest.writeString(file_type);
        dest.writeString(ecg_file_id);
        dest.writeString(file_guid);
        dest.writeString(ecg_file_name);
        dest.writeString(physical_path);
        dest.writeString(file_download_url);
        dest.writeString(business_type);
        dest.writeString(class_code);
        dest.writeString(type_code);
    }

    /**
     * 0 tells the platform the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this public static field by name when rebuilding instances;
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * the given size whose slots are all null.
     */
    public static final Creator<EcgViewUrlResp> CREATOR = new Creator<EcgViewUrlResp>() {
        @Override
        public EcgViewUrlResp createFromParcel(Parcel in) {
            return new EcgViewUrlResp(in);
        }

        @Override
        public EcgViewUrlResp[] newArray(int size) {
            return new EcgViewUrlResp[size];
        }
    };

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getUrl_path() {
        return url_path;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }

    public String getInteral_url_path() {
        return interal_url_path;
    }

    public void setInteral_url_path(String interal_url_path) {
        this.interal_url_path = interal_url_path;
    }

    public String getFile_time() {
        return file_time;
    }

    public void setFile_time(String file_time) {
        this.file_time = file_time;
    }

    public String getFile_collect_time() {
        return file_collect_time;
    }

    public void setFile_collect_time(String file_collect_time) {
        this.file_collect_time = file_collect_time;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getEcg_file_id() {
        return ecg_file_id;
    }

    public void setEcg_file_id(String ecg_file_id) {
        this.ecg_file_id = ecg_file_id;
    }

    public String getFile_guid() {
        return file_guid;
    }

    public void setFile_guid(String file_guid) {
        this.file_guid = file_guid;
    }

    public String getEcg_file_name() {
        return ecg_file_name;
    }

    public void setEcg_file_name(String ecg_file_name) {
        this.ecg_file_name = ecg_file_name;
    }

    public String getPhysical_path() {
        return physical_path;
    }

    public void setPhysical_path(String physical_path) {
        this.physical_path = physical_path;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getClass_code() {
        return class_code;
    }

    public void setClass_code(String class_code) {
        this.class_code = class_code;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    /**
     * The order of the accessors does not affect parceling; file_download_url keeps its place
     * between physical_path and business_type in both writeToParcel and the constructor.
     */
    public String getFile_download_url() {
        return file_download_url;
    }

    public void setFile_download_url(String file_download_url) {
        this.file_download_url = file_download_url;
    }

}
