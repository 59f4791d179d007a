/*
 * Tests the prescription review screens for a doctor who holds the review right, against one
 * gateway stub shared per class. An approval must write AUDIT and the auditor's id to the stored
 * order. A push for another order, tapped while the detail screen is on top, must reload that same
 * screen for the new order. A refusal is only sent once a reason has been entered in its dialog.
 */
package mivolia.ui.activity.check;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.EditText;

import com.app.AppFlow;
import com.app.ui.getui.PushIntentServiceTest;
import com.igexin.sdk.PushManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mivolia.ClinicFlow;
import mivolia.ui.activity.sign.MePreCheckDetailsActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home ▸ recipe check (the doctor holds the review right): the prescriptions to review, one approved, one refused. */
@RunWith(RobolectricTestRunner.class)
public class MePreCheckActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the start to the prescriptions to review. */
    private static Activity toReview() throws Exception {
        // ClinicFlow.reviewList walks from the logged-in home page to the review list; the type
        // check guards the helpers that follow.
        Activity list = ClinicFlow.reviewList(AppFlow.loginAs(AppFlow.DOC_PHONE));
        assertTrue(list instanceof MePreCheckActivity);
        return list;
    }

    @Test
    public void reviewerApprovesAPrescription() throws Exception {
        ClinicFlow.clickText(toReview(), "李明");
        Activity detail = AppFlow.awaitNext();
        assertTrue(detail instanceof MePreCheckDetailsActivity);
        // Waits for the diagnosis text, so the detail has loaded before the approve button is
        // tapped.
        ClinicFlow.awaitText(detail, "原发性高血压");
        AppFlow.click(detail, "pre_check_agree_cb");
        // Polls until the stub holds the new status; the assertEquals after it gives a clear
        // failure message if the wait timed out.
        ClinicFlow.await(() -> "AUDIT".equals(server.store.find("recipeOrder", "id", "ro1").get("status")));
        assertEquals("AUDIT", server.store.find("recipeOrder", "id", "ro1").get("status"));
        assertEquals("d1001", server.store.find("recipeOrder", "id", "ro1").get("auditorId"));
        // the next prescription's notification, tapped while this screen is on top, reloads it for that order
        Map<String, Object> next = new LinkedHashMap<>(server.store.find("recipeOrder", "id", "ro1"));
        // A copy of the approved order under a new id and with ISSUE status, so it can be reviewed
        // again.
        next.put("id", "ro9");
        next.put("status", "ISSUE");
        server.store.add("recipeOrder", next);
        // The payload names the doctor and the new order id that the notification should lead to.
        PushManager.getInstance().sendMessage(detail, "{\"type\":\"NOTICE_AUTODOC\",\"userId\":\"d1001\",\"recipeOrderId\":\"ro9\"}");
        PushIntentServiceTest.deliverPushes();
        // The last notification posted is the one raised by this push.
        List<Notification> shown = shadowOf(detail.getSystemService(NotificationManager.class)).getAllNotifications();
        // Its content intent is delivered through onNewIntent on the same activity instance, which
        // is what a tap does while this screen is on top.
        new Instrumentation().callActivityOnNewIntent(detail,
                shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent());
        ClinicFlow.awaitText(detail, "待审核");
        AppFlow.click(detail, "pre_check_agree_cb");
        // The check reads the local map that was handed to the store.
        ClinicFlow.await(() -> "AUDIT".equals(next.get("status")));
        assertEquals("AUDIT", next.get("status"));
    }

    @Test
    public void refusalIsSentOnlyWithAReason() throws Exception {
        Map<String, Object> order = new LinkedHashMap<>(server.store.find("recipeOrder", "id", "ro1"));
        // A copy of ro1 with a new id, status and patient name, so the list row can be found by
        // that name alone.
        order.put("id", "ro7");
        order.put("status", "ISSUE");
        order.put("compatName", "周八");
        server.store.add("recipeOrder", order);
        ClinicFlow.clickText(toReview(), "周八");
        Activity detail = AppFlow.awaitNext();
        ClinicFlow.awaitText(detail, "原发性高血压");
        AppFlow.click(detail, "pre_check_refuse_cb");
        ClinicFlow.clickDialog("dialog_right_cb");
        // Confirming with an empty reason only shows a toast; the order keeps its ISSUE status.
        assertEquals("请输入拒绝理由", AppFlow.awaitToast());
        assertEquals("ISSUE", order.get("status"));
        // The refusal dialog stays open; its text field id is looked up by name in the app
        // package.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(detail.getResources().getIdentifier("dialog_et", "id", detail.getPackageName())))
                .setText("剂量超出常规");
        ClinicFlow.clickDialog("dialog_right_cb");
        ClinicFlow.await(() -> "REFUSE".equals(order.get("status")));
        assertEquals("REFUSE", order.get("status"));
        assertEquals("剂量超出常规", order.get("refuseReason"));
    }
}
