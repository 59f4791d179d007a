/*
 * Drives follow-up consults. Before the tests, every CONSULT_CONTINUATION service entry in the
 * store is switched off, so the home's follow-up entry shows a dialog whose left button still
 * opens the lists. One test picks a common phrase on the details screen and checks it lands in the
 * chat edit box. The other reads tab counts and agrees to renew a consult. It then checks the
 * stored record, the new 结束续方 button, the prescribing screen and the moved row.
 */
package brirolin.ui.activity.continued;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import brirolin.ConsultFlow;
import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;
import modulebase.ui.view.key.ChatKeyboardLayout;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Follow-up (renewal) consults: the home's hint when the service is closed, the lists, the details and agreeing. */
@RunWith(RobolectricTestRunner.class)
public class MDocContinuedConsultPagerActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
        // Changes the shared store once for the whole class; both tests rely on the service being
        // closed.
        for (Map<String, Object> serve : server.store.collection("docServe")) {
            if ("CONSULT_CONTINUATION".equals(serve.get("moduleId"))) {
                serve.put("isUsed", "false");
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The follow-up consult lists: the follow-up service is closed, so "not now" in the home's hint opens them. */
    private static Activity lists() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_continuation_tv");
        // The dialog's button is looked up in the dialog itself, by resource name, because it is
        // not part of the activity's view tree.
        ShadowDialog.getLatestDialog().findViewById(
                main.getResources().getIdentifier("btn_left_tv", "id", main.getPackageName())).performClick();
        return AppFlow.awaitNext();
    }

    @Test
    public void aCommonPhrasePickedLandsInTheReplyBox() throws Exception {
        Activity lists = lists();
        ConsultFlow.tab(lists, "待开方");
        Activity details = ConsultFlow.open(lists, "糖尿病复诊，二甲双胍吃完了，需要续方。");
        ConsultFlow.click(details, "+");
        Activity phrases = ConsultFlow.open(details, "常用语");
        // Picking a phrase is expected to return to the details screen and fill the keyboard's
        // edit box, not to send the message.
        ConsultFlow.click(phrases, "请按时服药，注意休息。");
        assertEquals("请按时服药，注意休息。",
                ((ChatKeyboardLayout) AppFlow.view(details, "chat_key_board_layout")).getEditText().getText().toString());
    }

    @Test
    public void listsWithUnreadCountsThenAgreeingToRenewAndPrescribing() throws Exception {
        Activity lists = lists();
        assertTrue(lists instanceof MDocContinuedConsultPagerActivity);
        assertEquals("1", ConsultFlow.tab(lists, "待开方"));
        ConsultFlow.find(lists, "糖尿病复诊，二甲双胍吃完了，需要续方。");
        assertEquals("1", ConsultFlow.tab(lists, "待接诊"));
        Activity details = ConsultFlow.open(lists, "高血压复诊，想续开氨氯地平片。");
        assertTrue(details instanceof MDocContinuedConsultDetailsActivity);
        ConsultFlow.click(details, "同意续方");
        // Agreeing is expected to write status 3 and the logged-in doctor, d1001, as handler on
        // cst7.
        assertEquals("3", server.store.find("consult", "id", "cst7").get("consultStatus"));
        assertEquals("d1001", server.store.find("consult", "id", "cst7").get("handlerId"));
        ConsultFlow.find(details, "结束续方");
        ConsultFlow.click(details, "+");
        ConsultFlow.click(details, "开处方");
        assertEquals("DrugTypeActivity", AppFlow.awaitNext().getClass().getSimpleName());
        // Back on the lists, 待开方 now counts 2, the earlier 1 plus cst7, which shows among its
        // rows.
        assertEquals("2", ConsultFlow.tab(lists, "待开方"));
        ConsultFlow.find(lists, "高血压复诊，想续开氨氯地平片。");
    }
}
