/*
 * Holds one workflow step for a service: an int flow id, the step's name and text, who created it
 * and when, and who processed it, when, and with what process description. Every field has both a
 * getter and a setter except process_flag, which outside code can only read.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class WorkFlowListResp {

    /**
     * flow_id is a primitive int, so an unset id reads 0 and cannot be told apart from a real id
     * of 0.
     */
    private int flow_id;
    private String service_id;
    private String work_flow_desc;
    private String work_flow_name;
    private boolean process_flag;
    private String process_desc;
    private String create_date;
    /**
     * The creator and the processor each have a guid and a name kept in separate fields. Setting
     * one does not update the other, so both must be set together to stay matched.
     */
    private String create_user_guid;
    private String create_user_name;
    private String process_user_guid;
    private String process_user_name;
    /**
     * Dates are kept as plain strings, and this class does no parsing or format check on them.
     */
    private String process_date;

    public int getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(int flow_id) {
        this.flow_id = flow_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getWork_flow_desc() {
        return work_flow_desc;
    }

    public void setWork_flow_desc(String work_flow_desc) {
        this.work_flow_desc = work_flow_desc;
    }

    public String getWork_flow_name() {
        return work_flow_name;
    }

    public void setWork_flow_name(String work_flow_name) {
        this.work_flow_name = work_flow_name;
    }

    public boolean isProcess_flag() {
        return process_flag;
    }

    public String getProcess_desc() {
        return process_desc;
    }

    public void setProcess_desc(String process_desc) {
        this.process_desc = process_desc;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_user_guid() {
        return create_user_guid;
    }

    public void setCreate_user_guid(String create_user_guid) {
        this.create_user_guid = create_user_guid;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public String getProcess_user_guid() {
        return process_user_guid;
    }

    public void setProcess_user_guid(String process_user_guid) {
        this.process_user_guid = process_user_guid;
    }

    public String getProcess_user_name() {
        return process_user_name;
    }

    public void setProcess_user_name(String process_user_name) {
        this.process_user_name = process_user_name;
    }

    public String getProcess_date() {
        return process_date;
    }

    public void setProcess_date(String process_date) {
        this.process_date = process_date;
    }
}
