/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.activity.SignetStore;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.enums.SetFingerOperType;

/** Turns fingerprint use for the user's key on or off. */
public abstract class SetFingerCallBack extends SignetCallBack {
    private final String msspId;
    private final SetFingerOperType type;

    public SetFingerCallBack(Context context, String msspId, SetFingerOperType type) {
        super(context);
        this.msspId = msspId;
        this.type = type;
    }

    @Override
    public final void run() {
        SignetBaseResult result = new SignetBaseResult();
        if (!SignetStore.hasCert(context, msspId)) {
            result.set(SignetBaseResult.NO_CERT, "本地无证书");
        } else {
            boolean on = type == SetFingerOperType.ENABLE_FINGER;
            SignetStore.put(context, msspId, "finger", String.valueOf(on));
            result.set(SignetBaseResult.SUCCESS, on ? "指纹已开启" : "指纹已关闭");
        }
        onSetFingerResult(result);
    }

    public abstract void onSetFingerResult(SignetBaseResult baseResult);
}
