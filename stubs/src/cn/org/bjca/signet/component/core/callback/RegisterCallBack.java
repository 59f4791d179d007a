/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.callback;

import android.content.Context;
import android.text.TextUtils;

import java.security.GeneralSecurityException;

import cn.org.bjca.signet.component.core.activity.SignetStore;
import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;

/** Activates the user named by the activation code the server issued: makes the user's key on this device. */
public abstract class RegisterCallBack extends SignetCallBack {
    private final String userQrCode;

    public RegisterCallBack(Context context, String userQrCode) {
        super(context);
        this.userQrCode = userQrCode;
    }

    @Override
    public final void run() {
        RegisterResult result = new RegisterResult();
        if (TextUtils.isEmpty(userQrCode)) {
            result.set("0x12200001", "激活码无效");
        } else {
            try {
                SignetStore.register(context, userQrCode);
                result.set(SignetBaseResult.SUCCESS, "激活成功");
            } catch (GeneralSecurityException e) {
                result.set("0x12200002", "证书生成失败," + e.getMessage());
            }
        }
        onRegisterResult(result);
    }

    public abstract void onRegisterResult(RegisterResult registerResult);
}
