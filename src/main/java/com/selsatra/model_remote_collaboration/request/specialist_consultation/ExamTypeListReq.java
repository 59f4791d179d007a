/*
 * Wraps a single consult kind code, fixed at construction, for an exam-type list request.
 */
package com.selsatra.model_remote_collaboration.request.specialist_consultation;

public class ExamTypeListReq {
    private String consult_kind_code;

    public ExamTypeListReq(String consult_kind_code) {
        this.consult_kind_code = consult_kind_code;
    }
}
