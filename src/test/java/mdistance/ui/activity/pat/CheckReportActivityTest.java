/*
 * Logs the doctor in, then starts CheckReportActivity by its registered name, since no entry opens
 * it. It checks that the title and the notice say reports cannot be queried. A GatewayServer runs
 * for the class to answer the login.
 */
package mdistance.ui.activity.pat;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;
import mpat.MpatFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertTrue;

/** The check-report screen says the hospital system is not joined; nothing in the present code passes its name. */
@RunWith(RobolectricTestRunner.class)
public class CheckReportActivityTest {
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
    public void checkReportScreenTellsTheHospitalSystemIsNotJoined() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        // getActivityClass resolves the registered name to the screen's class; next() then returns
        // the screen it started.
        ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("CheckReportActivity"));
        Activity screen = AppFlow.next();
        assertTrue(screen instanceof CheckReportActivity);
        MpatFlow.find(screen, "查报告单");
        MpatFlow.find(screen, "暂未对接医院系统，无法查询报告单");
    }
}
