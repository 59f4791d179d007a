/*
 * Holds three allow flags, for audit, revise and write, plus an exam type and a service center id.
 * The class has no setters, and any flag never set reads false.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class ExpertDiagnosisRightResp {

    private boolean allow_audit;
    private boolean allow_revise;
    private boolean allow_write;
    private String examine_type;
    private int service_center_id;

    public boolean isAllow_audit() {
        return allow_audit;
    }


    public boolean isAllow_revise() {
        return allow_revise;
    }


    public boolean isAllow_write() {
        return allow_write;
    }


    public String getExamine_type() {
        return examine_type;
    }


    public int getService_center_id() {
        return service_center_id;
    }

}
