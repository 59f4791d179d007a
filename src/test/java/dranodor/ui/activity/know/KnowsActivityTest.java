/*
 * Covers the audio talks screen opened from home. openTalk waits for the list to show the talk
 * 儿童发热怎么办 and opens its first row. Each test then likes, edits or deletes that talk, which is the
 * store record know1, and checks the store after the action.
 */
package dranodor.ui.activity.know;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DocScreens;
import modulebase.ui.view.edit.MaxEditextLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Audio talks: the list, liking one, and editing or deleting one. */
@RunWith(RobolectricTestRunner.class)
public class KnowsActivityTest extends DocScreens {

    private static Activity openTalk() throws Exception {
        Activity knows = fromHome("home_me_audio_ll");
        assertTrue(awaitText(knows, "儿童发热怎么办").contains("儿童发热怎么办"));
        clickRow(knows, "lv", 0, null);
        return AppFlow.awaitNext();
    }

    @Test
    public void likeOfATalkIsCountedOnce() throws Exception {
        Activity detail = openTalk();
        awaitText(detail, "儿童发热怎么办");
        AppFlow.click(detail, "msg_praise_tv");
        // The likes value is compared through String.valueOf, and then read as a Number, so the
        // check holds whether the store keeps an int or a long.
        await(() -> "4".equals(String.valueOf(server.store.find("knowledge", "id", "know1").get("likes"))));
        assertEquals(4L, ((Number) server.store.find("knowledge", "id", "know1").get("likes")).longValue());
        // A second like on the same talk is refused with a toast.
        AppFlow.click(detail, "msg_praise_tv");
        assertEquals("您已点赞", AppFlow.awaitToast());
    }

    @Test
    public void editedTitleIsSavedAndAnEmptyOneIsRefused() throws Exception {
        Activity detail = openTalk();
        awaitText(detail, "儿童发热怎么办");
        AppFlow.click(detail, "edit_tv");
        Activity update = AppFlow.next();
        ((MaxEditextLayout) AppFlow.view(update, "edit_title_layout")).setText("");
        AppFlow.click(update, "confirm_tv");
        assertEquals("请填写标题", AppFlow.awaitToast());
        ((MaxEditextLayout) AppFlow.view(update, "edit_title_layout")).setText("儿童发热的家庭护理");
        AppFlow.click(update, "confirm_tv");
        await(() -> java.util.Objects.equals("儿童发热的家庭护理", server.store.find("knowledge", "id", "know1").get("knowTitle")));
        assertEquals("儿童发热的家庭护理", server.store.find("knowledge", "id", "know1").get("knowTitle"));
    }

    @Test
    public void deletedTalkLeavesTheServer() throws Exception {
        Activity detail = openTalk();
        awaitText(detail, "儿童发热怎么办");
        AppFlow.click(detail, "edit_tv");
        Activity update = AppFlow.next();
        AppFlow.click(update, "bar_right_tv");
        // On this screen the confirmation dialog's left button confirms the delete.
        clickInDialog(update, "btn_left_tv");
        // The delete reaches the server asynchronously, so the record is polled until it is gone.
        await(() -> server.store.find("knowledge", "id", "know1") == null);
        assertNull(server.store.find("knowledge", "id", "know1"));
    }
}
