package mtomatw;

import android.app.Application;
import android.content.Context;

import com.selsatra.biz_login.ECloudSDK;
import com.selsatra.common.utils.Toasts;

import modulebase.net.common.MBaseUrlManger;

/**
 * Opens the remote-collaboration bundle from the doctor home: sets it up once with the remote-collaboration
 * server's address (the setting rc.url), then logs in with the doctor's token, which opens the service hub.
 * A refused login is shown as a toast.
 */
public class GoClodSDK {

    private static boolean initialised;

    public static void start(final Context context, Application application) {
        ECloudSDK sdk = ECloudSDK.getInstance();
        if (!initialised) {
            sdk.init(application, MBaseUrlManger.getRcUrl());
            initialised = true;
        }
        sdk.login(context, MBaseUrlManger.getToken(), new ECloudSDK.OnLoginListener() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(String msg) {
                Toasts.showShort(msg, context);
            }
        });
    }
}
