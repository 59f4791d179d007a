package modulebase.net.req;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Body of a gateway call: sent as JSON, its service names the operation. The common fields
 * (version, spid, oper, channel, random) are filled by the manager before sending.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MBaseReq implements Serializable {
    private static final long serialVersionUID = 1L;
    public String service;
    public String version = "1";
    public String spid = "1001";
    public String oper = "127.0.0.1";
    public String channel = "2";
    public String random = "";
    /** True when the call needs the token (是否需要token, CodeRestManger). */
    @JsonIgnore
    public boolean isTokenNull;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
