/*
 * Tests exam and lab orders through the UI against one gateway stub shared per class. The first
 * test reaches the doctor's own exam list from the Mine tab and opens a detail. The second issues
 * a new exam from a consult's chat, checks the two validation toasts on the way, and checks the
 * sheet stored by the stub. It then checks that the app navigates back to the same consult screen.
 */
package mivolia.ui.activity.exa;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Map;

import mivolia.ClinicFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exam and lab orders: the doctor's own (Mine ▸ exams) with a detail, and a new one issued from a consult's chat. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationTypeActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void myExamOrderOpensItsDetail() throws Exception {
        // ClinicFlow.fromTab logs in, opens the given bottom tab, and then clicks the given entry
        // on it.
        Activity types = ClinicFlow.fromTab("main_mine_tv", "user_examinations_rl");
        assertTrue(types instanceof ExaminationTypeActivity);
        AppFlow.click(types, "test_tv");
        Activity mine = AppFlow.awaitNext();
        assertTrue(mine instanceof ExasMeActivity);
        ClinicFlow.clickText(mine, "王芳");
        Activity detail = AppFlow.awaitNext();
        assertTrue(detail instanceof ExaminationDetailsActivity);
        assertTrue(ClinicFlow.awaitText(detail, "腹部彩超").contains("腹胀一周"));
    }

    @Test
    public void examOrderIsIssuedFromAConsult() throws Exception {
        Activity consults = ClinicFlow.fromTab("main_home_tv", "home_image_text_tv");
        ((TabLayout) AppFlow.view(consults, "view_pager_indicator")).getTabAt(2).select();
        ClinicFlow.clickText(consults, "孩子发烧38.5度两天了");
        Activity consult = AppFlow.awaitNext();
        // The "+" opens the chat's extra actions, which include the exam entry.
        ClinicFlow.clickText(consult, "+");
        ClinicFlow.clickText(consult, "开检查");
        Activity types = AppFlow.awaitNext();
        assertTrue(types instanceof ExaminationTypeActivity);
        AppFlow.click(types, "test_tv");
        Activity kinds = AppFlow.awaitNext();
        ClinicFlow.clickText(kinds, "超声检查");
        Activity items = AppFlow.awaitNext();
        // Confirming before an item is chosen only shows a toast and opens nothing.
        AppFlow.click(items, "pat_inquire_tv");
        assertEquals("请选择检查类型", AppFlow.awaitToast());
        ClinicFlow.clickText(items, "腹部彩超");
        AppFlow.click(items, "pat_inquire_tv");
        Activity form = AppFlow.awaitNext();
        assertTrue(form instanceof ExaminationDataActivity);
        // Submitting without a first diagnosis is refused with a toast.
        AppFlow.click(form, "bar_right_tv");
        assertEquals("请选择第一诊断结果", AppFlow.awaitToast());
        // The diagnosis is picked on the next screen and must then show up on the form.
        ClinicFlow.clickId(form, "ill_name_tv");
        ClinicFlow.clickText(AppFlow.awaitNext(), "慢性胃炎");
        ClinicFlow.awaitText(form, "慢性胃炎");
        AppFlow.click(form, "bar_right_tv");
        // The sheet is looked up by its diagnosis; the stub must hold the CHECK type, the chosen
        // item and the consult's patient.
        ClinicFlow.await(() -> server.store.find("inspectionSheet", "diagnosis", "慢性胃炎") != null);
        Map<String, Object> sheet = server.store.find("inspectionSheet", "diagnosis", "慢性胃炎");
        assertNotNull(sheet);
        assertEquals("CHECK", sheet.get("type"));
        assertEquals("腹部彩超", sheet.get("inspectionItemName"));
        assertEquals("李四", sheet.get("commpatName"));
        // then back to the consult it was issued from, which stays open with its consult
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ClinicFlow.await(() -> app.peekNextStartedActivity() != null);
        Intent back = app.getNextStartedActivity();
        assertEquals(consult.getClass().getName(), back.getComponent().getClassName());
        // With both flags, an existing instance of the consult screen is reused rather than a new
        // one being stacked. The mask lets other flags be set as well.
        int bringBack = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(bringBack, back.getFlags() & bringBack);
    }
}
