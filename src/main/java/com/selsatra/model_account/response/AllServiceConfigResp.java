/*
 * Holds the service catalogue as three read-only lists of ServiceBean, for data sharing, public
 * service and tele medicine. ServiceConfigManager writes it to JSON with Gson and parses it back
 * from the cache, so the field names are the stored keys. Renaming a field leaves older cached
 * JSON loading that list as null.
 */
package com.selsatra.model_account.response;

import java.util.List;

public class AllServiceConfigResp {
    private List<ServiceBean> data_sharing;
    private List<ServiceBean> public_service;
    private List<ServiceBean> tele_medicine;

    public List<ServiceBean> getDataSharing() {
        return data_sharing;
    }

    public List<ServiceBean> getPublicService() {
        return public_service;
    }

    public List<ServiceBean> getTeleMedicine() {
        return tele_medicine;
    }

    /**
     * One catalogue entry with a type code, a type name and enabled and is_from_serviceconsumer
     * flags, all settable; MyServiceConfigBean reuses it.
     */
    public static class ServiceBean {

        private boolean enabled;
        private boolean is_from_serviceconsumer;
        private String type_code;
        private String type_name;

        public void setTypeCode(String type_code) {
            this.type_code = type_code;
        }

        public String getTypeCode() {
            return type_code;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getTypeName() {
            return type_name;
        }

        public void setTypeName(String type_name) {
            this.type_name = type_name;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setIsFromServiceconsumer(boolean is_from_serviceconsumer) {
            this.is_from_serviceconsumer = is_from_serviceconsumer;
        }

        public boolean isFromServiceConsumer() {
            return is_from_serviceconsumer;
        }
    }
}
