/*
 * Carries a diagnosis result for one service: the service id and state are fixed by the
 * constructor, and the diagnosis and findings text plus two flags are set afterwards.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

public class ImageDiagnosisResultReq {
    private String service_id ;
    private int service_state;// 服务状态
    private String image_diagnosis ;
    private String image_sight ;
    /**
     * Both flags are false until their setters run, so a request built without them reports
     * neither.
     */
    private boolean is_urgency_report ;//    是否是危急值
    private boolean is_masculine ;//    是否勾选图片阳性

    public ImageDiagnosisResultReq(String serviceId, int serviceState) {
        this.service_id = serviceId;
        this.service_state = serviceState;
    }

    public void setImage_diagnosis(String image_diagnosis) {
        this.image_diagnosis = image_diagnosis;
    }

    /**
     * Only the two text fields can be read back.
     */
    public String getImage_diagnosis() {
        return image_diagnosis;
    }

    public void setImage_sight(String image_sight) {
        this.image_sight = image_sight;
    }

    public String getImage_sight() {
        return image_sight;
    }

    public void setIs_masculine(boolean is_masculine) {
        this.is_masculine = is_masculine;
    }

    public void setIs_urgency_report(boolean is_urgency_report) {
        this.is_urgency_report = is_urgency_report;
    }
}
