/*
 * Describes one cloud record: a numeric id, province, city and county names, a cloud name and
 * description, active and private-network flags, and a list of API server entries. Each
 * CloudApiServerBean carries its own id, a cloud id, a version string and six address strings,
 * each with a getter and a setter. Accessors use camelCase names over snake_case fields, and the
 * boolean setters drop the is_ prefix.
 */
package com.selsatra.model_account.response;

import java.util.List;

public class CloudConfigResp {

    /**
     * id is a long here, while CloudApiServerBean's id and cloud_id are int.
     */
    private long id;
    private String city_name;
    private String cloud_desc;
    private String cloud_name;
    private String county_name;
    private boolean is_active;
    private boolean is_private_network;
    private String province_name;
    private List<CloudApiServerBean> cloud_api_server;

    private int kind;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCityName(String city_name) {
        this.city_name = city_name;
    }

    public void setProvinceName(String province_name) {
        this.province_name = province_name;
    }

    public void setCountyName(String county_name) {
        this.county_name = county_name;
    }

    public String getCityName() {
        return city_name;
    }

    public String getCloudDesc() {
        return cloud_desc;
    }

    public String getCloudName() {
        return cloud_name;
    }

    public void setCloudName(String cloud_name) {
        this.cloud_name = cloud_name;
    }

    public String getCountyName() {
        return county_name;
    }

    public void setActive(boolean is_active) {
        this.is_active = is_active;
    }

    public boolean isActive() {
        return is_active;
    }

    public void setPrivateNetwork(boolean is_private_network) {
        this.is_private_network = is_private_network;
    }

    public boolean isPrivateNetwork() {
        return is_private_network;
    }

    public String getProvinceName() {
        return province_name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null until set.
     */
    public List<CloudApiServerBean> getCloudAPIServer() {
        return cloud_api_server;
    }

    public void setCloudAPIServer(List<CloudApiServerBean> cloud_api_server) {
        this.cloud_api_server = cloud_api_server;
    }


    /**
     * Plain data with no checks: addresses are kept exactly as given, and null or empty strings
     * are stored unchanged.
     */
    public static class CloudApiServerBean {
        private int id;
        private int cloud_id;
        private String version;

        private String icd_crm_ip;
        private String icd_common_ip;
        private String icd_public_ip;
        private String icd_med_ip;
        private String ic_idcas_ip;
        private String icd_open_ip;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCloudId() {
            return cloud_id;
        }

        public void setCloudId(int cloud_id) {
            this.cloud_id = cloud_id;
        }

        /**
         * version is a free-form string; nothing here parses or compares it.
         */
        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getICDCrmIP() {
            return icd_crm_ip;
        }

        public void setICDCrmIP(String icd_crm_ip) {
            this.icd_crm_ip = icd_crm_ip;
        }

        public String getICDCommonIP() {
            return icd_common_ip;
        }

        public void setICDCommonIP(String icd_common_ip) {
            this.icd_common_ip = icd_common_ip;
        }

        public String getICDPublicIP() {
            return icd_public_ip;
        }

        public void setICDPublicIP(String icd_public_ip) {
            this.icd_public_ip = icd_public_ip;
        }

        public String getICDMedIP() {
            return icd_med_ip;
        }

        public void setICDMedIP(String icd_med_ip) {
            this.icd_med_ip = icd_med_ip;
        }

        /**
         * getICIDCASIP and setICIDCASIP pair with the field ic_idcas_ip, whose prefix differs from
         * the icd_ fields around it.
         */
        public String getICIDCASIP() {
            return ic_idcas_ip;
        }

        public void setICIDCASIP(String ic_idcas_ip) {
            this.ic_idcas_ip = ic_idcas_ip;
        }

        public void setICDOpenIP(String icd_open_ip) {
            this.icd_open_ip = icd_open_ip;
        }

        public String getICDOpenIP() {
            return icd_open_ip;
        }
    }
}
