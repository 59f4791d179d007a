/*
 * Shares a web link with a title, a description and a thumbnail to a WeChat chat or to moments
 * through the WeChat SDK. Each share builds and registers an API object with the app id. It
 * returns with a toast when WeChat is not installed, and otherwise sends one request for the
 * chosen scene. The public methods only pick the scene.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import modulebase.net.common.MBaseUrlManger;

/**
 * Shares a web page to WeChat (friends or moments) through the WeChat SDK. The app id is the
 * setting wx.appid.
 */
public class WXShareManager {
    /**
     * Read once when the class loads; a missing or failing setting gives an empty id rather than
     * an exception.
     */
    public static String appId = appId();
    private static WXShareManager instance;

    private static String appId() {
        try {
            String id = MBaseUrlManger.getSetting("wx.appid");
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static synchronized WXShareManager getInstance() {
        if (instance == null) {
            instance = new WXShareManager();
        }
        return instance;
    }

    public void shareToFriends(Activity activity, String title, String msg, String url, String iconUrl, int iconRes) {
        share(activity, SendMessageToWX.Req.WXSceneSession, title, msg, url, iconRes);
    }

    public void shareToTimeline(Activity activity, String title, String msg, String url, String iconUrl, int iconRes) {
        share(activity, SendMessageToWX.Req.WXSceneTimeline, title, msg, url, iconRes);
    }

    public void shareWebToSession(Activity activity, String title, String msg, String url, String iconUrl, int iconRes) {
        shareToFriends(activity, title, msg, url, iconUrl, iconRes);
    }

    public void shareWebToTimeline(Activity activity, String title, String msg, String url, String iconUrl, int iconRes) {
        shareToTimeline(activity, title, msg, url, iconUrl, iconRes);
    }

    private void share(Activity activity, int scene, String title, String msg, String url, int iconRes) {
        // A new API object is made and registered on every share, so nothing is kept between
        // calls.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            ToastUtile.showShortToast("您还没有安装微信");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = msg;
        // The thumbnail comes only from the local drawable iconRes; when that cannot be decoded,
        // the message is sent without one.
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), iconRes);
        if (icon != null) {
            // The icon is squeezed to 120 by 120 whatever its aspect ratio, then encoded as JPEG
            // at quality 80.
            Bitmap thumb = Bitmap.createScaledBitmap(icon, 120, 120, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based tag, the word webpage followed by the current milliseconds, marks this
        // request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
