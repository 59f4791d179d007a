/*
 * Describes one template catalog node: its id, name, exam type and whether it has children, all
 * read-only.
 */
package com.selsatra.model_common.response;

public class WriteTemplateListResp {
    private int catalog_id;
    private String catalog_name;
    private String exam_type;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean exist_child;

    public int getCatalog_id() {
        return catalog_id;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public String getExam_type() {
        return exam_type;
    }

    public boolean isExist_child() {
        return exist_child;
    }
}
