/*
 * Records an update to one workflow entry, identified by service id and flow id, with a process
 * description and the processing user's guid, all set by setters.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

public class ImageDiagnosisUpdateWorkFlowReq {

    private String service_id;
    private int flow_id;
    private String process_desc;
    private String process_user_guid;

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setFlow_id(int flow_id) {
        this.flow_id = flow_id;
    }

    public void setProcess_desc(String process_desc) {
        this.process_desc = process_desc;
    }

    public void setProcess_user_guid(String process_user_guid) {
        this.process_user_guid = process_user_guid;
    }
}
