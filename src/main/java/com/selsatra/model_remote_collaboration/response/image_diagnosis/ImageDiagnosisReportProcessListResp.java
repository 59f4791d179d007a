/*
 * Holds one entry of a report process: when the diagnosis was made, the expert's id and name, the
 * diagnosis and sight texts, an operate time, a process name and a boolean flag. All values are
 * exposed through getters only.
 */
package com.selsatra.model_remote_collaboration.response.image_diagnosis;

public class ImageDiagnosisReportProcessListResp {

    private String diagnostic_time;
    private String expert_guid;
    private String expert_name;
    private String image_diagnosis;
    private String operate_time;
    private String proc_name;
    private String diagnostic_records;
    private String service_id;
    private String image_sight;
    private boolean is_masculine;

    public String getDiagnostic_time() {
        return diagnostic_time;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public String getExpert_guid() {
        return expert_guid;
    }

    public String getImage_diagnosis() {
        return image_diagnosis;
    }

    public String getImage_sight() {
        return image_sight;
    }

    /**
     * A primitive flag, so it reads false when never set.
     */
    public boolean isIs_masculine() {
        return is_masculine;
    }

    /**
     * 操作时间
     * @return
     */
    public String getOperate_time() {
        return operate_time;
    }

    /**
     * 流程名称
     * @return
     */
    public String getProc_name() {
        return proc_name;
    }

}
