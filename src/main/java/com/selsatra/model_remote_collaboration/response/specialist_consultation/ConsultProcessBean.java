/*
 * Holds one step in a consultation's process: a service id, an event text and code, when it
 * happened and who performed it. Only event_code lacks a setter.
 */
package com.selsatra.model_remote_collaboration.response.specialist_consultation;

public class ConsultProcessBean {
    private String service_id;
    private String event;
    /**
     * No code in this class assigns event_code, so it stays 0 unless filled from outside by
     * reflection, for example by a JSON mapper.
     */
    private int event_code;
    private String event_time;
    private String operate_customer_name;

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getEvent_code() {
        return event_code;
    }

    public String getOperate_customer_name() {
        return operate_customer_name;
    }

    public void setOperate_customer_name(String operate_customer_name) {
        this.operate_customer_name = operate_customer_name;
    }

    public String getEvent_time() {
        return event_time;
    }

    public void setEvent_time(String event_time) {
        this.event_time = event_time;
    }


}
