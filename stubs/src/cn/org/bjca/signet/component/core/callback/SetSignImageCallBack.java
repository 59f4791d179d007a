/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.activity.SignetStore;
import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.enums.SetSignImgType;

/** Sets the user's signature image kind (the stand-in draws no handwriting pad). */
public abstract class SetSignImageCallBack extends SignetCallBack {
    private final String msspId;
    private final SetSignImgType type;

    public SetSignImageCallBack(Context context, String msspId, SetSignImgType type) {
        super(context);
        this.msspId = msspId;
        this.type = type;
    }

    @Override
    public final void run() {
        SignImageResult result = new SignImageResult();
        if (!SignetStore.hasCert(context, msspId)) {
            result.set(SignetBaseResult.NO_CERT, "本地无证书");
        } else {
            SignetStore.put(context, msspId, "signImage", type.name());
            result.set(SignetBaseResult.SUCCESS, "设置成功");
        }
        onSetSignImageResult(result);
    }

    public abstract void onSetSignImageResult(SignImageResult signImageResult);
}
