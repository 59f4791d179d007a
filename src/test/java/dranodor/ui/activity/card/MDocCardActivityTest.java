package dranodor.ui.activity.card;

import android.app.Activity;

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
        assertTrue(texts, !texts.contains("高血压患者的饮食建议"));
    }

    @Test
    public void editedOutpatientTimeIsSavedAndTooShortOneIsRefused() throws Exception {
        Activity card = fromHome("home_my_card_tv");
        AppFlow.click(card, "mdoc_card_compile_rl");
        Activity edit = AppFlow.next();
        ((MaxEditextLayout) AppFlow.view(edit, "doc_ill_layout")).setText("周一上午");
        AppFlow.click(edit, "bar_right_tv");
        assertEquals("医生门诊时间最少10个字", AppFlow.awaitToast());
        ((MaxEditextLayout) AppFlow.view(edit, "doc_ill_layout")).setText("周一上午、周三下午专家门诊");
        AppFlow.click(edit, "bar_right_tv");
        await(() -> java.util.Objects.equals("周一上午、周三下午专家门诊", server.store.find("doc", "id", "d1001").get("outpatientTime")));
        assertEquals("周一上午、周三下午专家门诊", server.store.find("doc", "id", "d1001").get("outpatientTime"));
    }
}
