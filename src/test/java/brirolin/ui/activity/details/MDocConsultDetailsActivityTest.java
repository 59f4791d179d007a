/*
 * Exercises a picture consult opened from its list, against a stub server shared by every test of
 * the class. Each test logs in, goes to the picture-consult lists, picks a tab and opens the row
 * with the given text. Checks mostly read the server's stored records: consult status, docId,
 * illness name, choice flag, remaining replies, and the messages in consult_message. Some tests
 * change a record before opening the screen, so what the screen loads depends on the store at that
 * moment.
 */
package brirolin.ui.activity.details;

import android.app.Activity;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import brirolin.ConsultFlow;
import brirolin.ui.activity.MDocConsultEditTagActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A picture consult opened from its list: accept, reply (text, picture, voice), finish, grab, refuse, edit the illness, gift
 * replies, the choice tag, recall, and the "more" screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MDocConsultDetailsActivityTest {
    /**
     * One server for the class, so changes a test makes to a consult stay in the store for the
     * tests that follow.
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

    /** Home tab, picture consults, the list's tab, then the consult showing the text. */
    static Activity open(String tab, String content) throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_image_text_tv");
        Activity lists = AppFlow.awaitNext();
        ConsultFlow.tab(lists, tab);
        return ConsultFlow.open(lists, content);
    }

    /**
     * Returns the stored record. Tests also put into it to change what the server serves
     * afterwards.
     */
    static Map<String, Object> consult(String id) {
        return server.store.find("consult", "id", id);
    }

    @Test
    public void acceptReplyAndFinishGoThroughTheServer() throws Exception {
        Activity details = open("待接诊", "最近一周总是咳嗽，夜间加重，需要吃什么药？");
        AppFlow.click(details, "consult_me_answer_tv");
        // Accepting is expected to move cst1 to status 3.
        assertEquals("3", consult("cst1").get("consultStatus"));
        // A whitespace-only message goes first. The count of 1 below shows it was not sent.
        ConsultFlow.send(details, "   ");
        ConsultFlow.send(details, "多喝温水，睡前可以吃止咳糖浆。");
        ConsultFlow.find(details, "多喝温水，睡前可以吃止咳糖浆。");
        // Counts the doctor's user-level messages on cst1.
        long sent = server.store.collection("consult_message").stream()
                .filter(m -> "cst1".equals(m.get("consultId")) && "DOC".equals(m.get("replierType"))
                        && "USER".equals(m.get("msgLevel"))).count();
        assertEquals(1, sent);
        AppFlow.click(details, "bar_right_tv");
        // Confirms the finish dialog with its right button, found by resource name in the dialog.
        ShadowDialog.getLatestDialog().findViewById(
                details.getResources().getIdentifier("btn_right_tv", "id", details.getPackageName())).performClick();
        AppFlow.idle();
        // Finishing is expected to move the consult to status 4.
        assertEquals("4", consult("cst1").get("consultStatus"));
    }

    @Test
    public void anEndedConsultTakesASupplementaryAnswer() throws Exception {
        // cst3 is listed under 精选 and has ended, yet a reply sent on it still reaches the store.
        Activity details = open("精选", "喉咙痛、流鼻涕三天。");
        ConsultFlow.send(details, "补充：可以用淡盐水漱口。");
        assertTrue(server.store.collection("consult_message").stream().anyMatch(m -> "cst3".equals(m.get("consultId"))
                && "补充：可以用淡盐水漱口。".equals(m.get("replyContent"))));
    }

    @Test
    public void platformConsultIsGrabbedByTheDoctor() throws Exception {
        Activity details = open("科室咨询", "体检发现血压偏高，150/95，需要吃降压药吗？");
        // Grabbing a department consult is expected to assign it to the logged-in doctor d1001 and
        // set status 3.
        AppFlow.click(details, "consult_dept_answer_tv");
        assertEquals("d1001", consult("cst4").get("docId"));
        assertEquals("3", consult("cst4").get("consultStatus"));
    }

    @Test
    public void refusingWithAReasonCancelsTheConsult() throws Exception {
        Activity details = open("待接诊", "高血压复诊，想续开氨氯地平片。");
        AppFlow.click(details, "consult_me_refuse_tv");
        // The reason is picked from a popup. It is expected to be stored as refuseReason, with
        // status -1.
        ConsultFlow.popupClick("建议您到医院面诊");
        assertEquals("-1", consult("cst7").get("consultStatus"));
        assertEquals("建议您到医院面诊", consult("cst7").get("refuseReason"));
    }

    @Test
    public void illnessNameIsEditedAndAnEmptyOneRefused() throws Exception {
        Activity details = open("我的咨询", "孩子发烧38.5度两天了，精神还可以，需要去医院吗？");
        AppFlow.click(details, "check_detail_tv"); // the list opens at the replies; "查看" scrolls up to the consult's details
        AppFlow.click(details, "pat_ill_ll");
        Activity edit = AppFlow.awaitNext();
        assertTrue(edit instanceof MDocConsultEditTagActivity);
        // Two spaces count as empty: a toast appears and illnessName stays as it was.
        AppFlow.type(edit, "tag_name_et", "  ");
        AppFlow.click(edit, "bar_right_tv");
        assertEquals("请输入疾病名称", AppFlow.awaitToast());
        AppFlow.type(edit, "tag_name_et", "急性上呼吸道感染");
        AppFlow.click(edit, "bar_right_tv");
        assertEquals("急性上呼吸道感染", consult("cst2").get("illnessName"));
        // A successful save also closes the editor.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void moreItemsOpenTheirRegisteredScreens() throws Exception {
        Activity details = open("我的咨询", "孩子发烧38.5度两天了，精神还可以，需要去医院吗？");
        // Pairs each "more" item's text with the simple class name of the screen it should open.
        // The item text doubles as the assertion message.
        String[][] items = {{"文章", "MDocArticlesOptionActivity"}, {"常用语", "DocCommonTalkActivity"},
                {"院内报告", "ReportActivity"}, {"开处方", "DrugTypeActivity"}, {"开检查", "ExaminationTypeActivity"}};
        for (String[] item : items) {
            // The "+" panel is opened again before each item.
            ConsultFlow.click(details, "+");
            ConsultFlow.click(details, item[0]);
            Activity next = AppFlow.awaitNext();
            assertEquals(item[0], item[1], next.getClass().getSimpleName());
        }
    }

    @Test
    public void pictureFromTheAlbumIsUploadedAndSentAsAReply() throws Exception {
        Activity details = open("我的咨询", "孩子发烧38.5度两天了，精神还可以，需要去医院吗？");
        ConsultFlow.click(details, "+");
        ConsultFlow.click(details, "相册");
        AppFlow.pickPicture(details, "rash.png");
        // Polls up to 100 idle rounds, because the upload and the reply are sent asynchronously.
        for (int i = 0; i < 100 && sentPicture() == null; i++) {
            AppFlow.idle();
        }
        // The stored reply content is expected to end in the picked file's name.
        assertTrue(String.valueOf(sentPicture()), String.valueOf(sentPicture()).endsWith("/rash.png"));
    }

    private static Object sentPicture() {
        return server.store.collection("consult_message").stream()
                .filter(m -> "cst2".equals(m.get("consultId")) && "PIC".equals(m.get("replyContentType")))
                .map(m -> m.get("replyContent")).findFirst().orElse(null);
    }

    @Test
    public void repliesAreGiftedWhenThePatientHasNoneLeft() throws Exception {
        // With no replies left, the details screen offers the gift link clicked below.
        consult("cst2").put("patReplyRemainNumber", 0);
        Activity details = open("我的咨询", "孩子发烧38.5度两天了，精神还可以，需要去医院吗？");
        ConsultFlow.click(details, "患者无法回复 | 赠送");
        ConsultFlow.popupClick("赠送3条");
        // Read through Number, because the stored count may be an Integer or a Long.
        assertEquals(3L, ((Number) consult("cst2").get("patReplyRemainNumber")).longValue());
        ConsultFlow.find(details, "患者剩余3条回复");
    }

    @Test
    public void choiceTagIsCancelledThenSetAgainWithTheIllnessName() throws Exception {
        Activity details = open("精选", "喉咙痛、流鼻涕三天。");
        AppFlow.click(details, "bar_right_tv");
        ConsultFlow.popupClick("取消精选");
        // isChoice is stored as a boolean, not the string form other fields use.
        assertEquals(false, consult("cst3").get("isChoice"));
        ConsultFlow.click(details, "设为精选");
        Activity edit = AppFlow.awaitNext();
        assertTrue(edit instanceof MDocConsultEditTagActivity);
        AppFlow.type(edit, "tag_name_et", "急性咽炎");
        AppFlow.click(edit, "bar_right_tv");
        assertEquals(true, consult("cst3").get("isChoice"));
        assertEquals("急性咽炎", consult("cst3").get("illnessName"));
    }

    @Test
    public void aFreshReplyIsRecalled() throws Exception {
        Activity details = open("我的咨询", "孩子发烧38.5度两天了，精神还可以，需要去医院吗？");
        ConsultFlow.send(details, "请发一张体温记录的照片。");
        // A long press on the fresh reply opens its message menu.
        ConsultFlow.find(details, "请发一张体温记录的照片。").performLongClick();
        AppFlow.idle();
        ConsultFlow.popupClick("撤回");
        // 撤回 is clicked in two successive popups: the message menu, then the one shown after it.
        ConsultFlow.popupClick("撤回");
        assertTrue(server.store.collection("consult_message").stream()
                .noneMatch(m -> "请发一张体温记录的照片。".equals(m.get("replyContent"))));
        ConsultFlow.find(details, "医生撤回了一条消息");
    }

    @Test
    @Config(shadows = AppFlow.Microphone.class)
    public void heldVoiceIsUploadedAndSentAsAReplyAndATapIsNot() throws Exception {
        Activity details = open("我的咨询", "孩子发烧38.5度两天了，精神还可以，需要去医院吗？");
        ConsultFlow.click(details, "语音");
        TextView talk = ConsultFlow.find(details, "按住 说话");
        for (int seconds : new int[]{0, 3}) { // a mere tap (under a second) sends nothing
            // Holds the talk button for 0 and then 3 seconds.
            AppFlow.hold(talk, seconds);
        }
        Map<String, Object> sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            AppFlow.idle();
            // Polls until an AUDIO message appears in the store, or until 100 idle rounds have
            // passed.
            sent = server.store.find("consult_message", "replyContentType", "AUDIO");
        }
        assertEquals("cst2", sent.get("consultId"));
        assertTrue(String.valueOf(sent.get("replyContent")).endsWith(".amr"));
        // Duration is expected in milliseconds: the 3-second hold gives 3000.
        assertEquals("3000", String.valueOf(sent.get("duration")));
        AppFlow.idle();
        // After one more idle there is still a single AUDIO message, so the 0-second tap sent
        // nothing.
        assertEquals(1, server.store.collection("consult_message").stream()
                .filter(m -> "AUDIO".equals(m.get("replyContentType"))).count());
    }
}
