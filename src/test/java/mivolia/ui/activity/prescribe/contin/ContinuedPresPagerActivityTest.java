/*
 * Tests the chronic follow-up requests under Home ▸ continuation against one gateway stub shared
 * per class. The first test checks the list rows and a detail, then refuses a request with a
 * reason picked from the dictionary popup, checks the stub's record, and checks how the request
 * moves across the state tabs. The second edits the stub's data before the screen opens, so that a
 * herbal usage is shown.
 */
package mivolia.ui.activity.prescribe.contin;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import mivolia.ClinicFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Home ▸ continuation: the chronic follow-up requests by state, one's detail, and its refusal with a reason from the
 * dictionary, which moves it to the refused ones. */
@RunWith(RobolectricTestRunner.class)
public class ContinuedPresPagerActivityTest {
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
    public void requestIsRefusedWithTheChosenReason() throws Exception {
        Activity list = ClinicFlow.fromTab("main_home_tv", "home_continuation_tv");
        assertTrue(list instanceof ContinuedPresPagerActivity);
        ClinicFlow.awaitText(list, "李明");
        // Waits for the second patient's row; the returned screen text must also hold its date and
        // doctor.
        String texts = ClinicFlow.awaitText(list, "王芳 女52岁");
        assertTrue(texts, texts.contains("2025-12-14") && texts.contains("王芳 女52岁") && texts.contains("刘医生"));
        ClinicFlow.clickText(list, "李明");
        Activity detail = AppFlow.awaitNext();
        assertTrue(ClinicFlow.awaitText(detail, "外院开具降压药，申请续方").contains("外院开具降压药，申请续方"));
        AppFlow.click(detail, "refuse_tv");
        // The refusal reason is picked from the popup's dictionary list by its text.
        ClinicFlow.clickInPopup("需线下复诊后再开方");
        ClinicFlow.awaitText(detail, "已拒绝");
        Map<String, Object> request = server.store.find("continuation", "id", "ct2");
        // The stub marks the request CANCEL and keeps the chosen reason.
        assertEquals("CANCEL", request.get("replyStatus"));
        assertEquals("需线下复诊后再开方", request.get("cancelReason"));
        ((TabLayout) AppFlow.view(list, "view_pager_indicator")).getTabAt(2).select();
        // Page 2 is the refused tab; the wait lets its list load.
        View refused = ClinicFlow.page(list, 2);
        ClinicFlow.await(() -> ClinicFlow.shows(refused, "李明"));
        assertTrue(ClinicFlow.shows(refused, "李明"));
        assertTrue(ClinicFlow.shows(ClinicFlow.page(list, 0), "王芳"));
        // After the refusal, page 0 still shows the other request but no longer the refused one.
        assertFalse(ClinicFlow.shows(ClinicFlow.page(list, 0), "李明"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aChineseHerbsUsageShowsInTheRequest() throws Exception {
        // Changes the stub's nested history before the screen opens: it becomes a herbal order
        // whose first drug has a herbal usage, and the detail must show that usage.
        Map<String, Object> history = (Map<String, Object>) server.store.find("continuation", "id", "ct1").get("historyRecipeOrder");
        history.put("orderType", "CHINESE_RECIPE");
        Map<String, Object> herb = ((List<Map<String, Object>>) history.get("drugList")).get(0);
        herb.put("drugName", "黄芪");
        herb.put("admission", "先煎");
        Activity list = ClinicFlow.fromTab("main_home_tv", "home_continuation_tv");
        ClinicFlow.clickText(list, "王芳");
        Activity detail = AppFlow.awaitNext();
        assertTrue(ClinicFlow.awaitText(detail, "先煎").contains("先煎"));
    }
}
