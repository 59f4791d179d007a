package mivolia.ui.activity.check;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivolia.ClinicFlow;
import mivolia.ui.activity.sign.MePreCheckDetailsActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home ▸ recipe check (the doctor holds the review right): the prescriptions to review, and one approved. */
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

    @Test
    public void reviewerApprovesAPrescription() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        Activity list = null;
        for (int i = 0; i < 50 && list == null; i++) {
            AppFlow.click(main, "home_recipe_check_tv"); // the right comes with the home page's data
            list = AppFlow.next();
        }
        assertTrue(list instanceof MePreCheckActivity);
        ClinicFlow.clickText(list, "李明");
        Activity detail = AppFlow.awaitNext();
        assertTrue(detail instanceof MePreCheckDetailsActivity);
        ClinicFlow.awaitText(detail, "原发性高血压");
        AppFlow.click(detail, "pre_check_agree_cb");
        ClinicFlow.await(() -> "AUDIT".equals(server.store.find("recipeOrder", "id", "ro1").get("status")));
        assertEquals("AUDIT", server.store.find("recipeOrder", "id", "ro1").get("status"));
        assertEquals("d1001", server.store.find("recipeOrder", "id", "ro1").get("auditorId"));
    }
}
