package com.app.ui.getui;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.AppFlow;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import dranodor.ui.activity.DocEvaluatesActivity;
import mivolia.ui.activity.sign.MePreCheckDetailsActivity;
import modulebase.db.msg.MsgDBManager;
import mpat.ui.activity.chat.ChatActivity;
import mplus.ui.activity.PlusDetailActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getui's messages after login: the push id goes to the server, a doctor's message becomes a notification whose tap
 * opens the screen of its type, and the launcher badge follows the unread chats.
 */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {
    private GatewayServer server;

    @Before
    public void startServer() throws Exception {
        server = AppFlow.startServer();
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

    /** Hands the doctor's message to the push SDK and returns the tap of the notification it shows last. */
    private static Intent pushAndTap(String json) {
        PushManager.getInstance().sendMessage(RuntimeEnvironment.getApplication(), json);
        deliverPushes();
        List<Notification> shown = notifications();
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    /** Opens the tapped screen and waits until it shows the text. */
    private static String shownAfterTap(Intent tap, String text) throws Exception {
        Activity screen = AppFlow.open(tap);
        String texts = "";
        for (int i = 0; i < 100 && !texts.contains(text); i++) {
            AppFlow.idle();
            texts = AppFlow.texts(screen);
        }
        return texts;
    }

    /** The count the app last broadcast to the launcher's badge (-1: none). */
    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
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

    @Test
    public void launcherBadgeFollowsTheUnreadChats() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        int before = MsgDBManager.getInstance().getUnreadCount();
        Intent tap = pushAndTap("{\"type\":\"FOLLOW_MESSAGE\",\"userId\":\"d1001\",\"followId\":\"fd1\","
                + "\"alertTitle\":\"王女士\",\"alertBody\":\"医生您好\"}");
        assertEquals(before + 1, badge());
        // Reading the chat takes its unread messages off the badge.
        AppFlow.open(tap);
        for (int i = 0; i < 100 && badge() >= before; i++) {
            AppFlow.idle();
        }
        assertTrue(badge() < before);
        assertEquals(MsgDBManager.getInstance().getUnreadCount(), badge());
    }

    @Test
    public void consultReplyAndCompletionOpenTheConsult() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        String[][] pushes = {{"CONSULT_REPLY", "cst1", "最近一周总是咳嗽"}, {"CONSULT_COMPLETE", "cst3", "喉咙痛"}};
        for (String[] push : pushes) {
            Intent tap = pushAndTap("{\"type\":\"" + push[0] + "\",\"userId\":\"d1001\",\"consultId\":\"" + push[1]
                    + "\",\"consultType\":\"ONE2ONEPIC\",\"alertTitle\":\"图文咨询\"}");
            assertEquals(MDocConsultDetailsActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(push[1], tap.getStringExtra("consultId"));
            assertTrue(push[0], shownAfterTap(tap, push[2]).contains(push[2]));
        }
    }

    @Test
    public void videoConsultMessageOpensTheVideoConsult() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        Intent tap = pushAndTap("{\"type\":\"CONSULT_VIDEO\",\"userId\":\"d1001\",\"consultId\":\"cst5\","
                + "\"consultType\":\"VIDEO\",\"alertTitle\":\"视频咨询\"}");
        assertEquals(MDocVideoConsultDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("cst5", tap.getStringExtra("consultId"));
        assertTrue(shownAfterTap(tap, "湿疹").contains("湿疹"));
    }

    @Test
    public void newConsultRaisesItsUnreadCountAndOpensTheConsultList() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        int before = MsgDBManager.getNewMsg().followCount;
        Intent tap = pushAndTap("{\"type\":\"CONSULT_ISSUE\",\"userId\":\"d1001\",\"consultId\":\"cn5\","
                + "\"consultType\":\"ONE2ONEPIC\",\"alertTitle\":\"新的咨询\"}");
        assertEquals(MDocConsultPagerActivtity.class.getName(), tap.getComponent().getClassName());
        assertEquals(before + 1, MsgDBManager.getNewMsg().followCount);
    }

    @Test
    public void newVideoConsultRaisesItsUnreadCountAndOpensTheVideoList() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        int before = MsgDBManager.getNewMsg().orderCount;
        Intent tap = pushAndTap("{\"type\":\"CONSULT_ISSUE\",\"userId\":\"d1001\",\"consultId\":\"cn6\","
                + "\"consultType\":\"VIDEO\",\"alertTitle\":\"新的视频咨询\"}");
        assertEquals(MDocConsultVideoPagerActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("cn6", tap.getStringExtra("consultId"));
        assertEquals(before + 1, MsgDBManager.getNewMsg().orderCount);
    }

    @Test
    public void evaluationOpensTheEvaluations() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        Intent tap = pushAndTap("{\"type\":\"CONSULT_EVALUATE\",\"userId\":\"d1001\",\"consultId\":\"cst1\","
                + "\"alertTitle\":\"新的评价\"}");
        assertEquals(DocEvaluatesActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void plusRequestRaisesItsUnreadCountAndOpensTheRequest() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        int before = MsgDBManager.getInstance().getPlusUnread();
        Intent tap = pushAndTap("{\"type\":\"A1\",\"userId\":\"d1001\",\"id\":\"pl1001\",\"alertTitle\":\"加号申请\"}");
        assertEquals(PlusDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("pl1001", tap.getStringExtra("consultId"));
        assertEquals(before + 1, MsgDBManager.getInstance().getPlusUnread());
        assertTrue(shownAfterTap(tap, "陈立新").contains("陈立新"));
    }
}
