/*
 * Dictionary entry for a refusal reason, plus a checked flag used only by the UI, which Jackson
 * neither reads nor writes.
 */
package mplus.net.res.plus;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 加号拒绝理由（字典项）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlusRefuseReason {
    public String id;
    public String dicName;
    public String dicValue;
    /** 界面上是否选中 */
    @JsonIgnore
    public boolean ischecked;
}
