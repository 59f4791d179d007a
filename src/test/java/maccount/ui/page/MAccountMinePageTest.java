package maccount.ui.page;

import android.app.Activity;
import android.view.View;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import maccount.AccountScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Mine tab shows the logged-in doctor, and to a nurse no prescription entries. */
@RunWith(RobolectricTestRunner.class)
public class MAccountMinePageTest extends AccountScreens {

    @Test
    public void mineTabShowsTheDoctor() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "main_mine_tv");
        String texts = AppFlow.texts(main);
        assertTrue(texts, texts.contains("张明\n主任医师   心血管内科\n示例市第一人民医院"));
        assertEquals(View.VISIBLE, AppFlow.view(main, "user_prescription_rl").getVisibility());
    }

    @Test
    public void nurseSeesNoPrescriptionEntries() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        AppFlow.click(main, "main_mine_tv");
        assertEquals(View.GONE, AppFlow.view(main, "user_prescription_rl").getVisibility());
        assertEquals(View.GONE, AppFlow.view(main, "user_examinations_rl").getVisibility());
        assertEquals(View.GONE, AppFlow.view(main, "user_common_pre_rl").getVisibility());
    }
}
