/*
 * Request body carrying only an organization id, fixed at construction, with no setters.
 */
package com.selsatra.medical.model.domain.request;

public class IDCASQualityReportReq {
    private String organization_id;

    public IDCASQualityReportReq(String organization_id) {
        this.organization_id = organization_id;
    }
}
