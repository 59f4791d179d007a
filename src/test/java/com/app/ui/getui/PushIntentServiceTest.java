package com.app.ui.getui;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.AppFlow;
import com.app.ui.notification.InformManager;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mivolia.ui.activity.sign.MePreCheckDetailsActivity;
import mpat.ui.activity.chat.ChatActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Getui's messages after login: the push id goes to the server, a doctor's message becomes a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {
    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = AppFlow.startServer();
        // InformManager keeps the first context it is given: a new test has a new application.
        Field instance = InformManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the push service for each message the push SDK handed to it, as the system would. */
    public static void deliverPushes() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
        }
        AppFlow.idle();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushIdIsUploadedAfterLogin() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        deliverPushes();
        String clientId = PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 100 && server.store.find("doc", "id", "d1001").get("pushDeviceId") == null; i++) {
            AppFlow.idle();
        }
        assertEquals(clientId, server.store.find("doc", "id", "d1001").get("pushDeviceId"));
    }

    @Test
    public void followMessageIsNotifiedAndItsTapOpensTheChat() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        PushManager.getInstance().sendMessage(RuntimeEnvironment.getApplication(), "{\"type\":\"FOLLOW_MESSAGE\","
                + "\"userId\":\"d1001\",\"followId\":\"f77\",\"alertTitle\":\"王女士\",\"alertBody\":\"医生您好\"}");
        deliverPushes();
        assertEquals(1, notifications().size());
        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("f77", tap.getStringExtra("followId"));
    }

    @Test
    public void messagesOfOnePrescriptionShareOneNotification() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        for (String order : new String[]{"r1", "r1", "r2"}) {
            PushManager.getInstance().sendMessage(RuntimeEnvironment.getApplication(), "{\"type\":\"NOTICE_AUTODOC\","
                    + "\"userId\":\"d1001\",\"recipeOrderId\":\"" + order + "\",\"alertTitle\":\"处方审核\"}");
        }
        deliverPushes();
        Set<String> orders = new HashSet<>();
        for (Notification notification : notifications()) {
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(MePreCheckDetailsActivity.class.getName(), tap.getComponent().getClassName());
            orders.add(tap.getStringExtra("arg0"));
        }
        assertEquals(2, notifications().size());
        assertEquals(new HashSet<>(Arrays.asList("r1", "r2")), orders);
    }

    @Test
    public void anotherDoctorsMessageIsIgnored() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        PushManager.getInstance().sendMessage(RuntimeEnvironment.getApplication(),
                "{\"type\":\"N1\",\"userId\":\"d1002\",\"alertTitle\":\"危急值\"}");
        deliverPushes();
        assertTrue(notifications().isEmpty());
    }
}
