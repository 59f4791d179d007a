package com.app.ui.activity.launch;

import android.app.Activity;

import com.app.AppFlow;
import com.app.ui.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import maccount.ui.activity.account.MAccountLoginActivity;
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
}
