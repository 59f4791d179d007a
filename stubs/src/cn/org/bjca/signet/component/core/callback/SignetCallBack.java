/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

/** One operation of the SDK, run by SignetCoreApi.useCoreFunc; the subclass hands its result back. */
public abstract class SignetCallBack {
    protected final Context context;

    protected SignetCallBack(Context context) {
        this.context = context;
    }

    public abstract void run();
}
