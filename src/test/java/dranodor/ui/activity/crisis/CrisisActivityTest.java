/*
 * Opens the critical-value alerts from the home tab, checks that a seeded alert's patient and
 * condition are listed, and that tapping the first row's look button marks record cri1 read on the
 * server.
 */
package dranodor.ui.activity.crisis;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DocScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Critical-value alerts of the doctor's patients. */
@RunWith(RobolectricTestRunner.class)
public class CrisisActivityTest extends DocScreens {

    @Test
    public void alertIsListedAndMarkedReadWhenLookedAt() throws Exception {
        Activity crisis = fromHome("home_my_crisis_value_tv");
        String texts = awaitText(crisis, "王五");
        assertTrue(texts, texts.contains("王五") && texts.contains("高钾血症"));
        clickRow(crisis, "lv", 0, "look_tv");
        // Marking read is a server call, so the record is polled before the assert.
        await(() -> Boolean.TRUE.equals(server.store.find("crisis", "id", "cri1").get("isRead")));
        assertEquals(true, server.store.find("crisis", "id", "cri1").get("isRead"));
    }
}
