/*
 * Serializable Jackson model that bundles one medical record with its attachments, the name of
 * whoever added it and whether the current doctor may edit it.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.loading.AttaRes;

/**
 * 病历及其图片，creatorName 为添加人，canOper 为当前医生能否修改
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordVoRes implements Serializable {
    public RecordDetailsRes medicalHistory;
    public List<AttaRes> attaList;
    public String creatorName;
    public boolean canOper;

    @JsonIgnore
    public String getId() {
        return medicalHistory == null ? null : medicalHistory.id;
    }
}
