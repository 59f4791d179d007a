/*
 * Maps one JSON record and ignores unknown properties; getContent hands back its content for
 * display.
 */
package mdistance.net.res.examine.emr;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 住院病历的一份记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Emr3VGpBrryjl implements Serializable {
    /** 记录内容（HTML，可能经过 URL 编码） */
    public String rymxnr;

    /**
     * JsonIgnore keeps this derived value out of JSON output, and a null rymxnr reads as "".
     */
    @JsonIgnore
    public String getContent() {
        return rymxnr == null ? "" : rymxnr;
    }
}
