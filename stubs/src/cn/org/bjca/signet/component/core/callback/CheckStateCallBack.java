/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.activity.SignetStore;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.bean.results.UserStateResult;

/** Tells whether the user's key is on this device. */
public abstract class CheckStateCallBack extends SignetCallBack {
    private final String msspId;

    public CheckStateCallBack(Context context, String msspId) {
        super(context);
        this.msspId = msspId;
    }

    @Override
    public final void run() {
        UserStateResult result = new UserStateResult();
        if (SignetStore.hasCert(context, msspId)) {
            result.setUserStateCode("ACTIVE").set(SignetBaseResult.SUCCESS, "证书正常");
        } else {
            result.setUserStateCode("NOT_ACTIVE").set(SignetBaseResult.NO_CERT, "本地无证书");
        }
        onCheckKeyStateResult(result);
    }

    public abstract void onCheckKeyStateResult(UserStateResult userStateResult);
}
