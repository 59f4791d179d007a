/*
 * Describes a workflow step to submit for a service: who created it, its name and description, the
 * new service state, and an optional text message with target phone numbers. Fields are filled one
 * by one through setters.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

public class ImageDiagnosisSubmitWorkFlowReq {

    private String create_user_guid;//创建用户guid
    private String send_msg_content;//短信消息通知的内容
    /**
     * Stored as a single string; nothing here splits or validates the numbers.
     */
    private String send_msg_mobiles;//需发送短信通知的手机号，以逗号隔开
    private String service_id;//服务号
    /**
     * Stays 0 until setService_state is called; getService_state returns whatever was last set.
     */
    private int service_state;// 服务状态
    private String work_flow_desc;//流程信息内容
    private String work_flow_name;//流程名称

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setService_state(int service_state) {
        this.service_state = service_state;
    }

    public int getService_state() {
        return service_state;
    }

    public void setCreate_user_guid(String create_user_guid) {
        this.create_user_guid = create_user_guid;
    }

    public void setSend_msg_content(String send_msg_content) {
        this.send_msg_content = send_msg_content;
    }

    public void setSend_msg_mobiles(String send_msg_mobiles) {
        this.send_msg_mobiles = send_msg_mobiles;
    }

    public void setWork_flow_desc(String work_flow_desc) {
        this.work_flow_desc = work_flow_desc;
    }

    public void setWork_flow_name(String work_flow_name) {
        this.work_flow_name = work_flow_name;
    }

    public String getWork_flow_name() {
        return work_flow_name;
    }
}
