package mtomatw;

import android.app.Application;
import android.content.Context;

import com.selsatra.biz_login.ECloudSDK;
import com.selsatra.common.utils.Toasts;

import modulebase.net.common.MBaseUrlManger;

/**
 * Opens the remote-collaboration bundle from the doctor home: sets it up once per application and address of the
 * remote-collaboration server (the setting rc.url), then logs in with the doctor's token, which opens the service hub.
 * A refused login is shown as a toast.
 */
public class GoClodSDK {

    private static Application initialisedFor;
    private static String initialisedAddress;

    public static void start(final Context context, Application application) {
        ECloudSDK sdk = ECloudSDK.getInstance();
        String address = MBaseUrlManger.getRcUrl();
        if (application != initialisedFor || !address.equals(initialisedAddress)) {
            sdk.init(application, address);
            initialisedFor = application;
            initialisedAddress = address;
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
