/*
 * Request body naming one ECG data file path to check against existing reports.
 */
package com.selsatra.model_remote_collaboration.request.ecg_consultation;

public class EcgCheckValueReq {
    private String file_path;

    public EcgCheckValueReq(String file_path) {
        this.file_path = file_path;
    }
}
