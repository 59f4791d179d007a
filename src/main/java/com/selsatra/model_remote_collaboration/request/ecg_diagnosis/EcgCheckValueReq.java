/*
 * Request body wrapping a list of ECG check-value entries; it shares its simple name with a
 * differently shaped class in the ecg_consultation package.
 */
package com.selsatra.model_remote_collaboration.request.ecg_diagnosis;

import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgCheckValueListResp;

import java.util.List;

public class EcgCheckValueReq {
    private List<EcgCheckValueListResp> list;

    public EcgCheckValueReq(List<EcgCheckValueListResp> list) {
        this.list = list;
    }
}
