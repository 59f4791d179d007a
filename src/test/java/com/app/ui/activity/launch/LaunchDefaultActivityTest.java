/*
 * Tests the app's start on a fixed 360×640 dp xhdpi screen with native graphics: the launcher goes
 * to login while no doctor is stored, login refuses an empty phone or a wrong password, and the
 * right password opens the main screen. Each test launches afresh through AppFlow against one
 * server per class. The last test switches to legacy graphics and shows a launch image that one
 * start fetches and the next start displays.
 */
package com.app.ui.activity.launch;

import android.app.Activity;

import com.app.AppFlow;
import com.app.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.utile.other.Constant;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start: launcher, then login when no doctor is stored, then the main screen. The first test also prints the
 * texts of the screen the launcher reaches and draws it to target/screens/start.png (the README's "start the app").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchDefaultActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensLoginWhenNoDoctorIsStored() throws Exception {
        Activity screen = AppFlow.launch();
        // Prints the screen's texts and the path of the PNG drawn into target/screens.
        System.out.println("== " + screen.getClass().getName() + "\n" + AppFlow.texts(screen)
                + "== drawn to " + AppFlow.screenshot(screen, "start"));
        assertTrue(screen instanceof MAccountLoginActivity);
    }

    @Test
    public void emptyPhoneIsCaughtByTheLoginScreen() throws Exception {
        Activity login = AppFlow.launch();
        AppFlow.type(login, "login_pwd_et", AppFlow.PASSWORD);
        AppFlow.click(login, "login_tv");
        assertEquals("请输入正确的手机号码", AppFlow.awaitToast());
        // No screen was asked for, so the login screen stays.
        assertNull(AppFlow.next());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Activity login = AppFlow.launch();
        AppFlow.type(login, "login_phone_et", AppFlow.DOC_PHONE);
        AppFlow.type(login, "login_pwd_et", "654321");
        AppFlow.click(login, "login_tv");
        assertEquals("手机号或密码错误", AppFlow.awaitToast());
        assertNull(AppFlow.next());
    }

    @Test
    public void rightPasswordOpensTheMainScreen() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        assertTrue(main instanceof MainActivity);
    }

    /**
     * The launch image the server names is fetched at one start and shown at the next; "skip" goes on to login.
     * (Legacy graphics: the native BitmapFactory needs java.io opened to Robolectric.)
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void launchImageOfTheServerIsShownAtTheNextStart() throws Exception {
        // The bytes of writePicture's PNG are what the server answers for launch/ad.png.
        byte[] png = Files.readAllBytes(AppFlow.writePicture(
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png")).toPath());
        server.onPath("launch/ad.png", call -> png);
        // The DOC_LAUNCH_IMAGE parameter is pointed at that path, so the first start fetches the
        // image.
        Map<String, Object> param = server.store.find("param", "paramKey", "DOC_LAUNCH_IMAGE");
        param.put("paramValue", server.url() + "launch/ad.png");
        try {
            AppFlow.launch();
            File image = new File(Constant.getLaunchImagePath());
            // The download runs after the first launch returns, so the loop idles up to 200 rounds
            // until the image file is written.
            for (int i = 0; i < 200 && !image.exists(); i++) {
                AppFlow.idle();
            }
            // Only the second start finds the stored image and opens LaunchRecommendActivity.
            Activity recommend = AppFlow.launch();
            assertTrue(String.valueOf(recommend), recommend instanceof LaunchRecommendActivity);
            AppFlow.click(recommend, "launch_skip_tv");
            assertTrue(AppFlow.next() instanceof MAccountLoginActivity);
        } finally {
            // The server is shared by the class, so the parameter is reset even if the test fails,
            // and later tests start without the image.
            param.put("paramValue", "");
        }
    }
}
