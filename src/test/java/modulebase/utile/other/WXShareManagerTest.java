/*
 * Shares an article, the doctor's QR card and an audio talk to WeChat friends, and reads back the
 * request the WeChat SDK hands to WeChat. Before each test, a package named com.tencent.mm is
 * installed on the shadow package manager and signed with the signature the SDK keeps in
 * WXApiImplComm, so the SDK treats WeChat as present. Each test walks the screens with helpers
 * from DocScreens and AppFlow. It then drains the started-activity queue for the intent aimed at
 * WeChat and rebuilds a SendMessageToWX.Req from its extras to check the title, description and
 * webpage URL.
 */
package modulebase.utile.other;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.app.AppFlow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import dranodor.DocScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat shares of an article, the doctor's card and an audio talk through the served WeChat SDK: the request the app
 * hands it comes to WeChat (installed on the test device) in the intent the SDK starts.
 */
@RunWith(RobolectricTestRunner.class)
public class WXShareManagerTest extends DocScreens {

    /** WeChat on the device, signed as the SDK checks. */
    @Before
    public void installWeChat() throws Exception {
        // The signature is read by reflection from the SDK's own constant, so the fake package
        // passes whatever signature check the SDK makes.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // A PackageInfo needs both applicationInfo and signatures filled in before the shadow
        // package manager can serve it to the SDK.
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The share request WeChat was asked to show (null when none). */
    private static SendMessageToWX.Req sentToWeChat() {
        // Each call takes one intent off the application's queue; intents for other packages are
        // dropped, so later calls only see newer ones.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if ("com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                // The SDK puts the whole request into the intent's extras, so the Req can be
                // rebuilt from them.
                return new SendMessageToWX.Req(intent.getExtras());
            }
        }
        // Reached when the queue runs dry without any WeChat intent.
        return null;
    }

    private static String webpage(SendMessageToWX.Req req) {
        // The cast assumes the shared media is a web page, which all three tests expect.
        return ((WXWebpageObject) req.message.mediaObject).webpageUrl;
    }

    @Test
    public void articleIsSharedAsItsPage() throws Exception {
        Activity articles = fromHome("home_me_article_ll");
        // Row 0 of the article list opens its detail screen.
        clickRow(articles, "view_rv", 0, null);
        Activity detail = AppFlow.awaitNext();
        // Waits for the article title so the detail data has loaded before sharing.
        awaitText(detail, "冬季如何预防感冒");
        AppFlow.click(detail, "bar_other_tv");
        // The share button opens a popup; its WeChat-friends item is what calls the SDK.
        clickInPopup(detail, "wx_friends_tv");
        SendMessageToWX.Req req = sentToWeChat();
        assertNotNull(req);
        assertEquals("冬季如何预防感冒", req.message.title);
        // The shared link is the server URL plus the article page path with the article id, here
        // art1.
        assertEquals(server.url() + "h5/article?id=art1", webpage(req));
    }

    @Test
    public void cardIsSharedAsTheDoctorsCardPage() throws Exception {
        Activity qr = fromHome("home_my_qrCode_iv");
        // Waits for the doctor's name so the card data is loaded before the share is tapped.
        awaitText(qr, "张明");
        AppFlow.click(qr, "share_wx_friend_tv");
        SendMessageToWX.Req req = sentToWeChat();
        assertNotNull(req);
        assertEquals("张明", req.message.title);
        // The card page carries the doctor id, here d1001.
        assertEquals(server.url() + "h5/doc/card?id=d1001", webpage(req));
    }

    @Test
    public void audioTalkIsSharedAsItsPage() throws Exception {
        Activity knows = fromHome("home_me_audio_ll");
        awaitText(knows, "儿童发热怎么办");
        // Opens the first talk in the list once its title has shown.
        clickRow(knows, "lv", 0, null);
        Activity talk = AppFlow.awaitNext();
        awaitText(talk, "儿童发热怎么办");
        AppFlow.click(talk, "share_tv");
        clickInPopup(talk, "wx_friends_tv");
        SendMessageToWX.Req req = sentToWeChat();
        assertNotNull(req);
        assertEquals("儿童发热怎么办", req.message.title);
        // Unlike the other two shares, this one also checks the description text.
        assertEquals("儿童发热的家庭护理要点", req.message.description);
        assertEquals(server.url() + "h5/knowledge?id=know1", webpage(req));
    }
}
