/*
 * Tests the two ways the main screen logs out: a session the server no longer knows, and a
 * USER_LOGOUT push. Both paths must end the same way: MainActivity is started again with a new
 * intent, the login screen follows it, and the application no longer holds a doctor.
 */
package com.app.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.app.ui.getui.PushIntentServiceTest;
import com.igexin.sdk.PushManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.view.errorlayout.AccountEditLayout;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's logouts: a session the server no longer knows, and a forced logout by push. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One server is shared by the class's tests and stopped after the last one.
     */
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
    public void expiredSessionLeadsBackToTheLoginScreen() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "main_mine_tv");
        AppFlow.click(main, "user_income_rl");
        Activity verify = AppFlow.awaitNext();
        // The sessions are cleared only after the verify screen is open, so that login succeeds
        // and the password check is the first request refused.
        server.sessions.clear();
        ((AccountEditLayout) AppFlow.view(verify, "pwd_view")).getEditView().setText(AppFlow.PASSWORD);
        AppFlow.click(verify, "bar_right_tv");
        Activity back = AppFlow.awaitNext();
        assertTrue(back instanceof MainActivity);
        // MainActivity is started again with arg0 set to "1", and the login screen is the activity
        // it asks for next.
        assertEquals("1", back.getIntent().getStringExtra("arg0"));
        assertTrue(AppFlow.next() instanceof MAccountLoginActivity);
        assertFalse(((MBaseApplication) RuntimeEnvironment.getApplication()).hasDoc());
    }

    @Test
    public void forcedLogoutByPushShowsItsMessageAndOpensLogin() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        // The message names the logged-in doctor d1001 as userId, and its alertBody is the text
        // expected as a toast.
        PushManager.getInstance().sendMessage(RuntimeEnvironment.getApplication(),
                "{\"type\":\"USER_LOGOUT\",\"userId\":\"d1001\",\"alertBody\":\"您的账号已在其他设备登录\"}");
        // The sent message is handed to the app only when the pushes are delivered here.
        PushIntentServiceTest.deliverPushes();
        assertTrue(AppFlow.awaitNext() instanceof MainActivity);
        assertEquals("您的账号已在其他设备登录", AppFlow.awaitToast());
        assertTrue(AppFlow.next() instanceof MAccountLoginActivity);
        assertFalse(((MBaseApplication) RuntimeEnvironment.getApplication()).hasDoc());
    }
}
