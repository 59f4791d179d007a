/*
 * Opens a patient's chat from the patients tab, picks the doctor's first article in the article
 * picker, and checks that an ARTICLE message mentioning art1 is stored on the server.
 */
package dranodor.ui.activity.article;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DocScreens;
import mpat.MpatFlow;

import static org.junit.Assert.assertTrue;

/** Picking one of the doctor's articles for a patient, from the chat's "文章" menu. */
@RunWith(RobolectricTestRunner.class)
public class MDocArticlesOptionActivityTest extends DocScreens {

    @Test
    public void pickedArticleIsSentIntoTheChat() throws Exception {
        Activity chat = MpatFlow.open(MpatFlow.patsTab(), "张三");
        MpatFlow.click(chat, "+");
        MpatFlow.click(chat, "文章");
        Activity option = AppFlow.awaitNext();
        awaitText(option, "冬季如何预防感冒");
        clickRow(option, "view_rv", 0, null);
        // The message record exists only after the server handles the send, so the store is polled
        // before asserting.
        await(() -> server.store.find("followMessage", "msgType", "ARTICLE") != null);
        assertTrue(String.valueOf(server.store.find("followMessage", "msgType", "ARTICLE").get("msgContent")).contains("art1"));
    }
}
