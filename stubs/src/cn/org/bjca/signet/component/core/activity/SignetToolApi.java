/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.activity;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.results.GetCertResult;
import cn.org.bjca.signet.component.core.bean.results.SignetBaseResult;
import cn.org.bjca.signet.component.core.enums.CertType;

public final class SignetToolApi {

    private SignetToolApi() {
    }

    /** The user's certificates on this device (the public key, Base64), by type. */
    public static GetCertResult getUserCert(Context context, String msspId, CertType type) {
        GetCertResult result = new GetCertResult();
        if (!SignetStore.hasCert(context, msspId)) {
            result.set(SignetBaseResult.NO_CERT, "本地无证书");
            return result;
        }
        result.getUserCertMap().put("SIGN", SignetStore.cert(context, msspId));
        result.set(SignetBaseResult.SUCCESS, "成功");
        return result;
    }
}
