/* Stand-in for the BJCA Signet e-signature SDK (not served): a plain local keystore kept in SharedPreferences, so the project's signing flow can run. Only the members the project calls. */
package cn.org.bjca.signet.component.core.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/** The device's signing keys, one EC key pair per user id (msspId), with the user's settings. */
public final class SignetStore {

    private SignetStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("signet_stand_in", Context.MODE_PRIVATE);
    }

    public static boolean hasCert(Context context, String userId) {
        return userId != null && prefs(context).contains("key." + userId);
    }

    /** Whether any user's key is on this device. */
    public static boolean hasAnyCert(Context context) {
        for (String key : prefs(context).getAll().keySet()) {
            if (key.startsWith("key.")) {
                return true;
            }
        }
        return false;
    }

    /** Makes the user's key pair on this device and keeps it. */
    public static void register(Context context, String userId) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        prefs(context).edit()
                .putString("key." + userId, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                .putString("cert." + userId, Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP))
                .apply();
    }

    public static String cert(Context context, String userId) {
        return prefs(context).getString("cert." + userId, null);
    }

    /** Signs the data with the user's key; the signature in Base64. */
    public static String sign(Context context, String userId, String data) throws GeneralSecurityException {
        byte[] key = Base64.decode(prefs(context).getString("key." + userId, ""), Base64.NO_WRAP);
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(key)));
        signature.update(String.valueOf(data).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public static void put(Context context, String userId, String setting, String value) {
        prefs(context).edit().putString(setting + "." + userId, value).apply();
    }
}
