/*
 * One request type covers both taking and releasing a report, chosen by the is_occupy flag.
 */
package com.selsatra.model_remote_collaboration.request.image_diagnosis;

/**
 * 申请/释放报告
 */
public class OccupyAndReleaseReportReq {

    private String service_id;
    private boolean is_occupy;

    public OccupyAndReleaseReportReq(String serviceId, boolean isOccupy) {
        service_id = serviceId;
        is_occupy = isOccupy;
    }
}
