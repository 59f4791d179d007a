/*
 * Checks the doctor's card against seeded server records: which articles and talks it lists, the
 * follower, service and review counts it shows, a praised consult being featured, and saving the
 * edited outpatient time with its length check.
 */
package dranodor.ui.activity.card;

import android.app.Activity;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dranodor.DocScreens;
import modulebase.ui.view.edit.MaxEditextLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor's card: what it shows, and editing it. */
@RunWith(RobolectricTestRunner.class)
public class MDocCardActivityTest extends DocScreens {

    @Test
    public void cardShowsTheDoctorsPublishedArticlesAndAudioTalks() throws Exception {
        Activity card = fromHome("home_my_card_tv");
        String texts = awaitText(card, "冬季如何预防感冒");
        assertTrue(texts, texts.contains("冬季如何预防感冒") && texts.contains("儿童发热怎么办"));
        // This third seeded title must not appear on the card.
        assertTrue(texts, !texts.contains("高血压患者的饮食建议"));
        // followers, consults served and reviews counted from the records
        assertEquals("4", ((TextView) AppFlow.view(card, "mdoc_doc_attention_tv")).getText().toString());
        assertEquals("4", ((TextView) AppFlow.view(card, "mdoc_doc_service_tv")).getText().toString());
        assertTrue(texts, texts.contains("2评价"));
    }

    /** A consult the doctor praised is featured on the card, under the doctor's department. */
    @Test
    public void praisedConsultIsFeatured() throws Exception {
        // A praise record by doctor d1001 is attached to consult cst3 before login, so the card's
        // first load already features it, with its text and a view count of 10.
        server.store.find("consult", "id", "cst3").put("praiseRecord", new java.util.HashMap<>(java.util.Map.of("consultId", "cst3", "userId", "d1001")));
        Activity card = fromHome("home_my_card_tv");
        String texts = awaitText(card, "喉咙痛、流鼻涕三天。");
        assertTrue(texts, texts.contains("喉咙痛、流鼻涕三天。") && texts.contains("看过  10"));
    }

    @Test
    public void editedOutpatientTimeIsSavedAndTooShortOneIsRefused() throws Exception {
        Activity card = fromHome("home_my_card_tv");
        AppFlow.click(card, "mdoc_card_compile_rl");
        Activity edit = AppFlow.next();
        ((MaxEditextLayout) AppFlow.view(edit, "doc_ill_layout")).setText("周一上午");
        AppFlow.click(edit, "bar_right_tv");
        // The four-character text is below the ten-character minimum, so saving is refused with a
        // toast.
        assertEquals("医生门诊时间最少10个字", AppFlow.awaitToast());
        ((MaxEditextLayout) AppFlow.view(edit, "doc_ill_layout")).setText("周一上午、周三下午专家门诊");
        AppFlow.click(edit, "bar_right_tv");
        // The thirteen-character text passes and is stored as the doctor's outpatientTime.
        await(() -> java.util.Objects.equals("周一上午、周三下午专家门诊", server.store.find("doc", "id", "d1001").get("outpatientTime")));
        assertEquals("周一上午、周三下午专家门诊", server.store.find("doc", "id", "d1001").get("outpatientTime"));
    }
}
