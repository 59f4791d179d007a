package modulebase.net.req.app;

import modulebase.net.req.MBaseReq;

/**
 * Asks for the latest Android build of the app.
 */
public class AppUpdateReq extends MBaseReq {
    public String appType = "DOC_ANDROID";

    public AppUpdateReq() {
        service = "smarthos.system.app.version.get";
    }
}
