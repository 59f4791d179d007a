/*
 * Request body holding one observation uid, which stays null until setObservationUID is called.
 */
package com.selsatra.medical.model.domain.request;

/**
 * 功能: 检查结果详情
 */
public class IDCASExamDetailsReqEntity {
    private String observation_uid;//检查uid

    public void setObservationUID(String observation_uid) {
        this.observation_uid = observation_uid;
    }
}
