/*
 * Wraps a single global id, fixed at construction with no setter.
 */
package com.selsatra.model_common.request;

public class RecordUrlListReq {
    private String global_id;

    public RecordUrlListReq(String global_id) {
        this.global_id = global_id;
    }
}
