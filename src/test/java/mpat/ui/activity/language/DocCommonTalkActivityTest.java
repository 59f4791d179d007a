/*
 * Drives the common-phrases screen with Robolectric against a stub gateway server, then checks
 * both the screen and the server's store. The server is started once for the class and stopped
 * after all tests. Each test first enters edit mode through editPhrases, then acts on one phrase,
 * and finally reads the stored row back by id through phrase. Nothing in this class resets the
 * store between tests.
 */
package mpat.ui.activity.language;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import modulebase.ui.view.edit.MaxEditextLayout;
import mpat.MpatFlow;
import mpat.ui.activity.chat.ChatGroupActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The common phrases, opened from the "+" menu of a mass message: editing, sorting by dragging, deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DocCommonTalkActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The phrases screen in edit mode, reached from the mass message to 王五. */
    private static Activity editPhrases() throws Exception {
        Activity main = MpatFlow.patsTab();
        AppFlow.click(main, "pat_group_send_tv");
        Activity option = AppFlow.next();
        AppFlow.click(option, "tag_end_tv"); // the patients page
        MpatFlow.click(option, "王五");
        AppFlow.click(option, "pat_option_next_tv");
        // The chat is awaited rather than taken at once, and its class is checked so that a wrong
        // screen fails here, not later.
        Activity chat = AppFlow.awaitNext();
        assertTrue(chat instanceof ChatGroupActivity);
        MpatFlow.click(chat, "+");
        Activity phrases = MpatFlow.open(chat, "常用语");
        assertTrue(phrases instanceof DocCommonTalkActivity);
        // Finding a seeded phrase before tapping the bar's right button means the list is on
        // screen before edit mode is switched on.
        MpatFlow.find(phrases, "您好，请问有什么可以帮您？");
        AppFlow.click(phrases, "bar_right_tv");
        return phrases;
    }

    /**
     * Returns the stored phrase row whose id matches, or null when there is none; the delete test
     * depends on that null.
     */
    private static Map<String, Object> phrase(String id) {
        return server.store.find("docPhrases", "id", id);
    }

    @Test
    public void phraseIsEditedInEditMode() throws Exception {
        Activity phrases = editPhrases();
        MpatFlow.click(phrases, "请按时服药，注意休息。");
        Activity edit = AppFlow.next();
        ((MaxEditextLayout) AppFlow.view(edit, "talk_content_ed")).setText("请按时服药，每周测两次血压。");
        AppFlow.click(edit, "bar_right_tv");
        MpatFlow.find(phrases, "请按时服药，每周测两次血压。");
        // The stored text must change on the row with id ph2, the one behind the tapped phrase.
        assertEquals("请按时服药，每周测两次血压。", phrase("ph2").get("content"));
    }

    @Test
    public void firstPhraseIsDraggedBelowTheSecondAndTheOrderSaved() throws Exception {
        Activity phrases = editPhrases();
        // Drags row 0 by its handle view with a positive 1.5, the opposite sign of the group
        // test's upward drag. Saving must then give ph1 a larger sortNo than ph2, so sortNo grows
        // down the list.
        MpatFlow.drag(phrases, (RecyclerView) AppFlow.view(phrases, "talk_rv"), 0, "talk_touch_iv", 1.5f);
        AppFlow.click(phrases, "bar_right_tv");
        assertEquals("修改成功", AppFlow.awaitToast());
        assertTrue(((Number) phrase("ph1").get("sortNo")).intValue() > ((Number) phrase("ph2").get("sortNo")).intValue());
    }

    @Test
    public void phraseIsDeletedFromItsSwipeMenu() throws Exception {
        Activity phrases = editPhrases();
        // The delete icon is tapped first to reveal the row's menu, then that menu's delete text.
        MpatFlow.clickInRow(phrases, "建议到医院门诊进一步检查。", "talk_del_iv");
        MpatFlow.clickInRow(phrases, "建议到医院门诊进一步检查。", "talk_delete_tv");
        // Idling lets the delete request finish before the store and the adapter are read.
        AppFlow.idle();
        assertNull(phrase("ph3"));
        assertEquals(2, ((RecyclerView) AppFlow.view(phrases, "talk_rv")).getAdapter().getItemCount());
    }
}
