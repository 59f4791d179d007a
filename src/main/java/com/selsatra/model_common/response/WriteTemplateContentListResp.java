/*
 * Holds one writing template's catalog id, name and diagnose and conclusion texts, readable
 * through getters only; no setters exist.
 */
package com.selsatra.model_common.response;

public class WriteTemplateContentListResp {
    private int catalog_id;
    private String template_name;
    private String diagnose_look;
    private String conclusion_look;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int negative_positive;

    public int getCatalog_id() {
        return catalog_id;
    }

    public String getConclusion_look() {
        return conclusion_look;
    }

    public String getDiagnose_look() {
        return diagnose_look;
    }

    public String getTemplate_name() {
        return template_name;
    }
}
