/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.activity;

import cn.org.bjca.signet.component.core.callback.SignetCallBack;

public final class SignetCoreApi {

    private SignetCoreApi() {
    }

    /** Runs the operation the callback stands for; its result comes back through the callback. */
    public static void useCoreFunc(SignetCallBack callBack) {
        callBack.run();
    }
}
