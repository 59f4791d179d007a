/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import java.security.GeneralSecurityException;

import cn.org.bjca.signet.component.core.activity.SignetStore;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;

/** Signs the sign job (signId) with the user's key on this device; refused when the device has no certificate. */
public abstract class SignDataCallBack extends SignetCallBack {
    private final String msspId;
    private final String signId;

    public SignDataCallBack(Context context, String msspId, String signId) {
        super(context);
        this.msspId = msspId;
        this.signId = signId;
    }

    @Override
    public final void run() {
        SignDataResult result = new SignDataResult();
        if (!SignetStore.hasCert(context, msspId)) {
            result.set(SignetBaseResult.NO_CERT, "本地无证书");
        } else {
            try {
                SignetStore.put(context, signId, "signature", SignetStore.sign(context, msspId, signId));
                result.set(SignetBaseResult.SUCCESS, "签名成功");
            } catch (GeneralSecurityException e) {
                result.set("0x14300003", "签名失败," + e.getMessage());
            }
        }
        onSignDataResult(result);
    }

    public abstract void onSignDataResult(SignDataResult signDataResult);
}
