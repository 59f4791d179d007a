/*
 * Builds a scheduling request from a consultation id, a consult date, a place and a list of expert
 * entries, all filled by setters after default construction. Each ExpertBean names one expert by
 * guid, name and service center, with a host flag, and the list is stored as passed.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

import java.util.List;

public class ScheduleApprovedReq {

    private String service_id;
    private String consult_date;
    private String place;
    private List<ExpertBean> experts;

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setConsult_date(String consult_date) {
        this.consult_date = consult_date;
    }

    public void setExperts(List<ExpertBean> experts) {
        this.experts = experts;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Entries are filled by setters. Customer guid and name also have getters so callers can read
     * back the expert's identity, while is_host and the center id are write-only.
     */
    public static class ExpertBean {

        private String customer_guid;
        private String customer_name;
        private int service_center_id;
        private boolean is_host;      // 主专家  is_host=true
        private boolean is_send_sms;

        public void setCustomer_guid(String customer_guid) {
            this.customer_guid = customer_guid;
        }

        public String getCustomer_guid() {
            return customer_guid;
        }

        public void setIs_host(boolean is_host) {
            this.is_host = is_host;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setService_center_id(int service_center_id) {
            this.service_center_id = service_center_id;
        }
    }


}
