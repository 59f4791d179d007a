package mivolia.ui.activity.prescribe.me;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivolia.ClinicFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mine ▸ prescriptions: the doctor's prescriptions by state, and a prescription's detail with its recall. */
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
    public void listShowsTheDoctorsPrescriptions() throws Exception {
        Activity list = ClinicFlow.fromTab("main_mine_tv", "user_prescription_rl");
        assertTrue(list instanceof MePresPagerActivity);
        String texts = ClinicFlow.awaitText(list, "王芳");
        assertTrue(texts.contains("李明"));
    }

    @Test
    public void detailRecallsAPrescriptionInReview() throws Exception {
        Activity list = ClinicFlow.fromTab("main_home_tv", "home_prescription_tv");
        ClinicFlow.clickText(list, "李明");
        Activity detail = AppFlow.awaitNext();
        assertTrue(detail instanceof MePreDetailsActivity);
        ClinicFlow.awaitText(detail, "召回");
        AppFlow.click(detail, "order_cb");
        ClinicFlow.clickDialog("btn_right_tv");
        ClinicFlow.awaitText(detail, "已召回");
        assertEquals("RECALL", server.store.find("recipeOrder", "id", "ro1").get("status"));
    }
}
