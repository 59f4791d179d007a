/*
 * Brings the overtime warning by calling PushIntentService.onReceiveMessageData directly with a
 * GTTransmitMessage built from the payload's UTF-8 bytes, without the push SDK or a started
 * service. It then opens the posted notification's tap intent, answers that all is normal, and
 * checks that na1005 is no longer marked abnormal on the server and that the warning closes.
 */
package com.dalmevex.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.AppFlow;
import com.app.ui.getui.PushIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import stub.GatewayServer;

import static com.dalmevex.NurseFlow.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The visit-overtime warning that a push brings: the nurse reports that all is normal. */
@RunWith(RobolectricTestRunner.class)
public class TimeOutActivityTest {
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
    public void theWarningsNormalAnswerClearsTheOrdersAbnormalState() throws Exception {
        Map<String, Object> order = server.store.find("nurseAppointment", "id", "na1005");
        // The order is marked abnormal first, and the same map is read again at the end, so the
        // check sees what the answer did to the stored record.
        order.put("abnormalStatus", true);
        // Logs the nurse in, whose id "d1002" is the push's userId.
        home();
        String push = "{\"type\":\"NURSE_WARNING\",\"userId\":\"d1002\",\"appointmentId\":\"na1005\","
                + "\"alertTitle\":\"服务超时\",\"alertBody\":\"您的上门服务已超时，请确认是否安全\"}";
        Context app = RuntimeEnvironment.getApplication();
        new PushIntentService().onReceiveMessageData(app,
                new GTTransmitMessage(push.getBytes(StandardCharsets.UTF_8)));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken; none posted makes get(0) throw.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        Activity warning = AppFlow.open(intent);
        assertTrue(AppFlow.texts(warning).contains("您的上门服务已超时，请确认是否安全"));
        AppFlow.click(warning, "normal_situation_cb");
        // Lets the server's answer to the click arrive before the record and the screen are
        // checked.
        settle();
        assertEquals(false, order.get("abnormalStatus"));
        assertTrue(warning.isFinishing());
    }
}
