package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Gateway reply: code "0" is success, "-1302" an expired session, any other a refusal with msg.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MBaseResult implements Serializable {
    public static final String CODE_SUCCEED = "0";
    public static final String CODE_SESSION_EXPIRED = "-1302";
    public String code;
    public String msg;
    /** Paging of a list reply. */
    public MBasePage page;

    public boolean isSucceed() {
        return CODE_SUCCEED.equals(code);
    }
}
