/*
 * Drives the doctor's prescription list and detail screens end to end against one stub gateway,
 * which is started once for the whole class and stopped once. Each test seeds or reads the
 * server's recipeOrder collection and moves through the app with the ClinicFlow and AppFlow
 * helpers. It then checks both what the screens show and what the store holds afterwards. New
 * orders are copies of seeded ones under a new id, so they keep every other field of the source.
 * The server is shared by all tests in the class, so records one test adds are still there for
 * tests that run later.
 */
package mivolia.ui.activity.prescribe.me;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import mivolia.ClinicFlow;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Mine ▸ prescriptions: the doctor's prescriptions by state, and a prescription's detail with its recall, its source
 * consult and its re-prescribing.
 */
@RunWith(RobolectricTestRunner.class)
public class MePresPagerActivityTest {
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
    public void listShowsTheDoctorsPrescriptionsByStateWithTheirCounts() throws Exception {
        // Copying into a new LinkedHashMap leaves the seeded ro2 as it is. The copy gets id ro5
        // and status ISSUE, which guarantees at least one in-review order for that tab.
        Map<String, Object> order = new LinkedHashMap<>(server.store.find("recipeOrder", "id", "ro2"));
        order.put("id", "ro5");
        order.put("status", "ISSUE");
        order.put("compatName", "孙七");
        server.store.add("recipeOrder", order);
        // The expected counts come from the store rather than fixed numbers, so they stay right
        // when earlier tests in this class added d1001 orders. For example, with three d1001
        // orders of which one is ISSUE, the labels must read all (3) and in review (1).
        int all = 0;
        int inReview = 0;
        for (Map<String, Object> each : server.store.collection("recipeOrder")) {
            all += "d1001".equals(each.get("docId")) ? 1 : 0;
            inReview += "d1001".equals(each.get("docId")) && "ISSUE".equals(each.get("status")) ? 1 : 0;
        }
        Activity list = ClinicFlow.fromTab("main_mine_tv", "user_prescription_rl");
        assertTrue(list instanceof MePresPagerActivity);
        ClinicFlow.awaitText(list, "全部(" + all + ")");
        String texts = ClinicFlow.awaitText(list, "孙七");
        assertTrue(texts, texts.contains("王芳") && texts.contains("全部(" + all + ")") && texts.contains("审核中(" + inReview + ")"));
        ((TabLayout) AppFlow.view(list, "view_pager_indicator")).getTabAt(2).select();
        View inReviewPage = ClinicFlow.page(list, 2);
        // The page loads asynchronously, so the test waits for the copy to show before asserting;
        // asserting at once could see an empty page.
        ClinicFlow.await(() -> ClinicFlow.shows(inReviewPage, "孙七"));
        assertTrue(ClinicFlow.shows(inReviewPage, "孙七"));
        assertFalse(ClinicFlow.shows(inReviewPage, "王芳"));
    }

    @Test
    public void detailRecallsAPrescriptionInReview() throws Exception {
        Activity list = ClinicFlow.fromTab("main_home_tv", "home_prescription_tv");
        ClinicFlow.clickText(list, "李明");
        Activity detail = AppFlow.awaitNext();
        assertTrue(detail instanceof MePreDetailsActivity);
        ClinicFlow.awaitText(detail, "召回");
        AppFlow.click(detail, "order_cb");
        // The recall only goes through after the dialog's right button confirms it. The store is
        // then checked, so the test proves the server-side status change and not just the new
        // label.
        ClinicFlow.clickDialog("btn_right_tv");
        ClinicFlow.awaitText(detail, "已召回");
        assertEquals("RECALL", server.store.find("recipeOrder", "id", "ro1").get("status"));
    }

    @Test
    public void recalledConsultPrescriptionOpensItsConsultAndIsReissuedWithItsData() throws Exception {
        // The copy is given status RECALL and a picture-consult source with bizId cst1, so its
        // detail offers both opening the consult and re-prescribing.
        Map<String, Object> order = new LinkedHashMap<>(server.store.find("recipeOrder", "id", "ro1"));
        order.put("id", "ro8");
        order.put("status", "RECALL");
        order.put("compatName", "张三");
        order.put("bizType", "CONSULT_PIC");
        order.put("bizId", "cst1");
        server.store.add("recipeOrder", order);
        Activity list = ClinicFlow.fromTab("main_mine_tv", "user_prescription_rl");
        ClinicFlow.clickText(list, "张三");
        Activity detail = AppFlow.awaitNext();
        ClinicFlow.awaitText(detail, "重新开方");
        // The bar's right button opens the source consult. Its id travels as extra arg0 and must
        // equal the bizId set on the copy.
        AppFlow.click(detail, "bar_right_tv");
        Activity consult = AppFlow.awaitNext();
        assertTrue(consult instanceof MDocConsultDetailsActivity);
        assertEquals("cst1", consult.getIntent().getStringExtra("arg0"));
        // The detail reference is still live, so the test goes back to it. Its bottom button plus
        // a dialog confirmation starts re-prescribing, with the form already holding the patient
        // and diagnosis copied from ro1.
        AppFlow.click(detail, "order_cb");
        ClinicFlow.clickDialog("btn_right_tv");
        Activity form = AppFlow.awaitNext();
        assertTrue(form instanceof RadicPerActivity);
        assertTrue(ClinicFlow.awaitText(form, "原发性高血压").contains("张三"));
        AppFlow.click(form, "pre_drug_tv");
        Activity western = AppFlow.awaitNext();
        ClinicFlow.awaitText(western, "苯磺酸氨氯地平片");
        AppFlow.click(western, "submit_prescription_tv");
        Activity preview = AppFlow.awaitNext();
        assertTrue(preview instanceof PreviewPreDetailsActivity);
        ClinicFlow.awaitText(preview, "去签名");
        AppFlow.click(preview, "commit_prescribe_tv");
        // Waits on the added map until submitting the reissued prescription leaves it waiting for
        // signature with reopenFlag set.
        ClinicFlow.await(() -> "WAIT_SIGN".equals(order.get("status")));
        assertEquals("WAIT_SIGN", order.get("status"));
        assertEquals(true, order.get("reopenFlag"));
    }
}
