/*
 * Exercises the app's push path end to end: PushManager.sendMessage hands a JSON payload to the
 * push SDK, deliverPushes runs PushIntentService on each service intent the SDK started, and the
 * results are read back from posted notifications, broadcasts, MsgDBManager counters and the
 * server's store. Most tests take the tap intent a notification wraps and either check its target
 * and extras or open it and wait for expected text. Tests that check reloading open a screen
 * first, add a new record to the store with copyOf, push a matching message and wait for the new
 * text on the still-open screen. A fresh server is started for each test because several tests add
 * records.
 */
package com.app.ui.getui;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.AppFlow;
import com.dalmevex.NurseFlow;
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
import java.util.Map;
import java.util.Set;

import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;
import dranodor.ui.activity.DocEvaluatesActivity;
import mivolia.ui.activity.sign.MePreCheckDetailsActivity;
import modulebase.db.msg.MsgDBManager;
import mpat.MpatFlow;
import mpat.ui.activity.chat.ChatActivity;
import mplus.ui.activity.PlusDetailActivity;
import stub.GatewayServer;
import stub.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Getui's messages after login: the push id goes to the server, a doctor's message becomes a notification whose tap
 * opens the screen of its type, an open screen of its kind reloads, and the launcher badge follows the unread chats.
 */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {
    /**
     * Per-test rather than static, so records added by copyOf or store.add in one test never show
     * up in another.
     */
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
        // Keeps popping started-service intents until none is left, so services started while an
        // earlier one ran are delivered in the same call; each gets its own service instance,
        // created and then started with flags 0 and start id 1.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
        }
        // Idling after the loop lets work the service posted, such as server calls or screen
        // reloads, run before the test looks at the results.
        AppFlow.idle();
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Hands the message to the push SDK, and lets the app handle it. */
    private static void push(String json) {
        PushManager.getInstance().sendMessage(RuntimeEnvironment.getApplication(), json);
        deliverPushes();
    }

    /** Hands the doctor's message to the push SDK and returns the tap of the notification it shows last. */
    private static Intent pushAndTap(String json) {
        push(json);
        List<Notification> shown = notifications();
        // Takes the last entry as the notification just shown; with no notification posted,
        // get(-1) throws IndexOutOfBoundsException. getSavedIntent returns the intent the
        // PendingIntent wraps, which is what a tap would start.
        return shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
    }

    /** Opens the tapped screen and waits until it shows the text. */
    private static String shownAfterTap(Intent tap, String text) throws Exception {
        Activity screen = AppFlow.open(tap);
        shows(screen, text);
        // Returns all of the screen's texts even when the wait ran out, so callers assert on
        // containment themselves.
        return AppFlow.texts(screen);
    }

    /** Waits until the screen shows the text. */
    private static boolean shows(Activity screen, String text) {
        // At most 100 rounds; each requests a new layout of the decor view so lists that got new
        // data are laid out again, then idles; the final check below gives false once the rounds
        // are used up.
        for (int i = 0; i < 100 && !AppFlow.texts(screen).contains(text); i++) {
            screen.getWindow().getDecorView().requestLayout();
            AppFlow.idle();
        }
        return AppFlow.texts(screen).contains(text);
    }

    /** A copy of the seeded record under a new id, with the fields changed. */
    private Map<String, Object> copyOf(String collection, String id, Object... changes) {
        // The copy is made so the seeded record itself stays unchanged.
        Map<String, Object> copy = Records.copy(server.store.find(collection, "id", id));
        // Removing "id" lets store.add give the copy a new id, which callers read back from the
        // returned map.
        copy.remove("id");
        // changes are alternating keys and values, e.g. "msgContent", text, "createTime", now,
        // which override the copied fields.
        copy.putAll(Records.map(changes));
        return server.store.add(collection, copy);
    }

    /** The count the app last broadcast to the launcher's badge (-1: none). */
    private static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans from the newest broadcast backwards, so the most recent badge update wins; a badge
        // broadcast without the "badge_count" extra also gives -1.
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
        // The upload happens asynchronously after login, so this polls for up to 100 idles until
        // doctor "d1001" has a pushDeviceId.
        for (int i = 0; i < 100 && server.store.find("doc", "id", "d1001").get("pushDeviceId") == null; i++) {
            AppFlow.idle();
        }
        assertEquals(clientId, server.store.find("doc", "id", "d1001").get("pushDeviceId"));
    }

    @Test
    public void followMessageIsNotifiedAndItsTapOpensTheChat() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        // Sent directly and delivered separately, which does the same as push(json).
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
        // Three messages but two orders: the two "r1" messages must end up as one notification, so
        // exactly two remain, one per recipeOrderId.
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
        // Addressed to "d1002" while the doctor logged in here is the one the other tests address
        // as "d1001", so nothing may be posted.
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
        // E.g. with 3 unread before, the new chat message makes the badge 4.
        assertEquals(before + 1, badge());
        // Reading the chat takes its unread messages off the badge.
        AppFlow.open(tap);
        // Polls until the badge falls below its value from before the push; dropping by more than
        // the one new message means the chat's older unread messages are counted off too.
        for (int i = 0; i < 100 && badge() >= before; i++) {
            AppFlow.idle();
        }
        assertTrue(badge() < before);
        // The badge must end equal to the stored unread count, not just lower.
        assertEquals(MsgDBManager.getInstance().getUnreadCount(), badge());
    }

    @Test
    public void consultReplyAndCompletionOpenTheConsult() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        // Each row holds the message type, the consult id and a text the opened consult is
        // expected to show.
        String[][] pushes = {{"CONSULT_REPLY", "cst1", "最近一周总是咳嗽"}, {"CONSULT_COMPLETE", "cst3", "喉咙痛"}};
        for (String[] push : pushes) {
            Intent tap = pushAndTap("{\"type\":\"" + push[0] + "\",\"userId\":\"d1001\",\"consultId\":\"" + push[1]
                    + "\",\"consultType\":\"ONE2ONEPIC\",\"alertTitle\":\"图文咨询\"}");
            assertEquals(MDocConsultDetailsActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals(push[1], tap.getStringExtra("consultId"));
            // push[0] is the failure message, so a failing row names its type.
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
        // A new ONE2ONEPIC consult is counted in followCount; the VIDEO case below counts in
        // orderCount instead.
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
        // Only the target screen is checked here; consultId is not asserted.
        Intent tap = pushAndTap("{\"type\":\"CONSULT_EVALUATE\",\"userId\":\"d1001\",\"consultId\":\"cst1\","
                + "\"alertTitle\":\"新的评价\"}");
        assertEquals(DocEvaluatesActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void plusRequestRaisesItsUnreadCountAndOpensTheRequest() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        // getPlusUnread must rise by exactly one for a single plus request.
        int before = MsgDBManager.getInstance().getPlusUnread();
        Intent tap = pushAndTap("{\"type\":\"A1\",\"userId\":\"d1001\",\"id\":\"pl1001\",\"alertTitle\":\"加号申请\"}");
        assertEquals(PlusDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("pl1001", tap.getStringExtra("consultId"));
        assertEquals(before + 1, MsgDBManager.getInstance().getPlusUnread());
        assertTrue(shownAfterTap(tap, "陈立新").contains("陈立新"));
    }

    @Test
    public void messageOfTheOpenChatShowsInIt() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        String json = "{\"type\":\"FOLLOW_MESSAGE\",\"userId\":\"d1001\",\"followId\":\"fd1\","
                + "\"alertTitle\":\"王女士\",\"alertBody\":\"血压降到135/85了\"}";
        // The first push opens the chat fd1 through its notification; the wait below makes sure
        // the seeded history has loaded.
        Activity chat = AppFlow.open(pushAndTap(json));
        assertTrue(shows(chat, "好的，今天早上是150/95。"));
        // The new message must exist on the server before the second push, since the open chat
        // shows what it loads rather than the push body.
        copyOf("followMessage", "fm3", "msgContent", "血压降到135/85了", "createTime", System.currentTimeMillis());
        // Pushing the same payload again makes the already open chat reload and show the new
        // message.
        push(json);
        assertTrue(AppFlow.texts(chat), shows(chat, "血压降到135/85了"));
    }

    @Test
    public void messageShowsItsBeginningInTheRecentChats() throws Exception {
        Activity main = MpatFlow.patsTab();
        assertTrue(shows(main, "复查结果出来了，麻烦您看一下。"));
        push("{\"type\":\"FOLLOW_MESSAGE\",\"userId\":\"d1001\",\"followId\":\"fd2\","
                + "\"alertTitle\":\"李先生\",\"alertBody\":\"我明天上午过来复诊可以吗？\"}");
        // The expected text ends in a line break right after the body's tenth character, so the
        // check passes only when the preview stops there.
        assertTrue(AppFlow.texts(main), shows(main, "我明天上午过来复诊可\n"));
    }

    @Test
    public void replyToTheOpenConsultShowsOnIt() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        String json = "{\"type\":\"CONSULT_REPLY\",\"userId\":\"d1001\",\"consultId\":\"cst2\","
                + "\"consultType\":\"ONE2ONEPIC\",\"alertTitle\":\"图文咨询\"}";
        Activity consult = AppFlow.open(pushAndTap(json));
        assertTrue(shows(consult, "医生已接诊，请耐心等待医生回复"));
        // A reply newer than the seeded ones is added to consult cst2 before the push that makes
        // the open consult reload.
        copyOf("consult_message", "cmsg1", "replyContent", "今天已经退烧了", "replyTime", System.currentTimeMillis());
        push(json);
        assertTrue(AppFlow.texts(consult), shows(consult, "今天已经退烧了"));
    }

    @Test
    public void newConsultShowsOnTheOpenConsultList() throws Exception {
        // The click lands on the main screen loginAs returns, and awaitNext yields the consult
        // list it opens.
        AppFlow.click(AppFlow.loginAs(AppFlow.DOC_PHONE), "home_image_text_tv");
        Activity lists = AppFlow.awaitNext();
        assertTrue(shows(lists, "最近一周总是咳嗽，夜间加重，需要吃什么药？"));
        // The new consult is a copy of cst1 with new content and the current time, and its new id
        // goes into the push.
        String id = (String) copyOf("consult", "cst1", "consultContent", "头痛三天了，需要做什么检查？",
                "createTime", System.currentTimeMillis()).get("id");
        push("{\"type\":\"CONSULT_ISSUE\",\"userId\":\"d1001\",\"consultId\":\"" + id
                + "\",\"consultType\":\"ONE2ONEPIC\",\"alertTitle\":\"新的咨询\"}");
        assertTrue(AppFlow.texts(lists), shows(lists, "头痛三天了，需要做什么检查？"));
    }

    @Test
    public void criticalValueShowsOnTheOpenCriticalValues() throws Exception {
        AppFlow.click(AppFlow.loginAs(AppFlow.DOC_PHONE), "home_my_crisis_value_tv");
        Activity crisis = AppFlow.awaitNext();
        assertTrue(shows(crisis, "王五"));
        String content = (String) server.store.find("crisis", "id", "cri1").get("content");
        // The copy names a different patient and has the current pushTime; the push below carries
        // no record id, so the open list must reload from the server to show it.
        copyOf("crisis", "cri1", "content", content.replace("王五", "赵六"), "pushTime", System.currentTimeMillis());
        push("{\"type\":\"N1\",\"userId\":\"d1001\",\"alertTitle\":\"危急值\"}");
        assertTrue(AppFlow.texts(crisis), shows(crisis, "赵六"));
    }

    @Test
    public void plusRequestShowsOnTheOpenPlusRequests() throws Exception {
        // Seeded before login, a docServe record for d1001 with moduleId APPOINTMENT_OUTPATIENT in
        // use; then MpatFlow.open reaches the screen by its label.
        server.store.add("docServe", Records.map("docId", "d1001", "moduleId", "APPOINTMENT_OUTPATIENT", "isUsed", "true"));
        Activity plus = MpatFlow.open(AppFlow.loginAs(AppFlow.DOC_PHONE), "加号管理");
        assertTrue(shows(plus, "陈立新"));
        String id = (String) copyOf("plus", "pl1001", "compatName", "周建平").get("id");
        push("{\"type\":\"A1\",\"userId\":\"d1001\",\"id\":\"" + id + "\",\"alertTitle\":\"加号申请\"}");
        assertTrue(AppFlow.texts(plus), shows(plus, "周建平"));
    }

    @Test
    public void nurseApplicationShowsOnTheOpenOrders() throws Exception {
        // NurseFlow.orders logs the nurse in, so the push below is addressed to her id "d1002".
        Activity orders = NurseFlow.orders(0);
        assertTrue(shows(orders, "王建国"));
        // 3600000 ms puts the copied application one hour after na1001's serverTime.
        long later = Records.number(server.store.find("nurseAppointment", "id", "na1001").get("serverTime")) + 3600000L;
        String id = (String) copyOf("nurseAppointment", "na1001", "patName", "孙丽", "compatName", "孙丽",
                "serverTime", later).get("id");
        push("{\"type\":\"NURSE_REGISTE_DOC\",\"userId\":\"d1002\",\"appointmentId\":\"" + id
                + "\",\"alertTitle\":\"新的申请\"}");
        assertTrue(AppFlow.texts(orders), shows(orders, "孙丽"));
    }
}
