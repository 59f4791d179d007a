/*
 * Drives PushReceiveActivity with a push payload and checks which screen it starts next and with
 * which extras. Each test picks a login (doctor, nurse or none), and tap() builds the activity
 * with the JSON under the "data" extra, lets queued work run, then pops the intent the app
 * started. One GatewayServer is started for the whole class and stopped after the last test.
 */
package com.app.ui.activity.push;

import android.content.Intent;

import com.app.AppFlow;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.launch.LaunchDefaultActivity;
import com.dalmevex.ui.activity.order.OrderDetailsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dranodor.ui.activity.crisis.CrisisActivity;
import maccount.ui.activity.account.MAccountLoginActivity;
import mivolia.ui.activity.sign.MePreCheckDetailsActivity;
import modulebase.ui.activity.MBaseApplication;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push message opens the screen of its type, with its extras. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveActivityTest {
    /**
     * Static because JUnit's class-level hooks are static; every test in the class talks to this
     * one server.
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

    /** Taps a message with the given JSON; the screen asked for next. */
    private static Intent tap(String json) {
        // setup() runs the activity through its start-up lifecycle, so the payload is handled
        // before the started intent is read.
        Robolectric.buildActivity(PushReceiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushReceiveActivity.class).putExtra("data", json)).setup();
        AppFlow.idle();
        // getNextStartedActivity consumes the oldest started intent and returns null when none was
        // started, so a payload that opens nothing fails at next.getComponent() with a
        // NullPointerException rather than at an assertion.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void criticalValueOpensTheCrisisScreen() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        Intent next = tap("{\"type\":\"N1\",\"userId\":\"d1001\"}");
        assertEquals(CrisisActivity.class.getName(), next.getComponent().getClassName());
        // The crisis screen receives the "push" extra as the string "true", not as a boolean, so
        // getStringExtra is the matching read.
        assertEquals("true", next.getStringExtra("push"));
    }

    @Test
    public void nurseOrderOpensTheOrderWithItsId() throws Exception {
        AppFlow.loginAs(AppFlow.NURSE_PHONE);
        // With the nurse logged in, appointmentId is forwarded as the "netOrderId" extra and
        // serveTitle keeps its own key.
        Intent next = tap("{\"type\":\"NURSE_PAY_SUCCESS\",\"userId\":\"d1002\",\"appointmentId\":\"o9\","
                + "\"serveTitle\":\"上门换药\",\"alertBody\":\"患者已付款\"}");
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("o9", next.getStringExtra("netOrderId"));
        assertEquals("上门换药", next.getStringExtra("serveTitle"));
    }

    @Test
    public void prescriptionMessageOpensTheOrderToCheck() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        Intent next = tap("{\"type\":\"NOTICE_AUTODOC\",\"userId\":\"d1001\",\"recipeOrderId\":\"ro1\"}");
        assertEquals(MePreCheckDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The payload's recipeOrderId reaches the check screen under the extra name "arg0".
        assertEquals("ro1", next.getStringExtra("arg0"));
    }

    @Test
    public void unknownTypeOpensTheMainScreen() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        // A type the activity does not recognise falls back to MainActivity instead of starting
        // nothing.
        Intent next = tap("{\"type\":\"SOMETHING_NEW\",\"userId\":\"d1001\"}");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logoutMessageForgetsTheDoctorAndOpensLogin() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        Intent next = tap("{\"type\":\"USER_LOGOUT\",\"userId\":\"d1001\"}");
        assertEquals(MAccountLoginActivity.class.getName(), next.getComponent().getClassName());
        // Besides opening login, USER_LOGOUT must leave the application with no doctor, as
        // hasDoc() reports.
        assertFalse(((MBaseApplication) RuntimeEnvironment.getApplication()).hasDoc());
    }

    @Test
    public void withoutLoginTheLauncherOpens() throws Exception {
        // No loginAs here, so even a payload addressed to "d1001" goes to the launcher first.
        Intent next = tap("{\"type\":\"N1\",\"userId\":\"d1001\"}");
        assertEquals(LaunchDefaultActivity.class.getName(), next.getComponent().getClassName());
    }
}
