/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.bean.results;

public class SignetBaseResult {
    public static final String SUCCESS = "0x00000000";
    /** No certificate for this user on this device. */
    public static final String NO_CERT = "0x14300001";

    private String errCode;
    private String errMsg;

    public SignetBaseResult set(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        return this;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
