/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;

import cn.org.bjca.signet.component.core.activity.SignetStore;
import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.enums.IdCardType;

/**
 * Finds the user back on this device: the stand-in has no signing cloud to restore a key from, so it finds
 * the user only where a key was made on this device.
 */
public abstract class FindBackUserCallBack extends SignetCallBack {

    public FindBackUserCallBack(Context context, String userName, String idCardNo, IdCardType type) {
        super(context);
    }

    @Override
    public final void run() {
        FindBackUserResult result = new FindBackUserResult();
        if (SignetStore.hasAnyCert(context)) {
            result.set(SignetBaseResult.SUCCESS, "找回成功");
        } else {
            result.set("0x14300002", "无法找回用户,请重新激活证书");
        }
        onFindBackResult(result);
    }

    public abstract void onFindBackResult(FindBackUserResult findBackUserResult);
}
