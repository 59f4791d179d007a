/*
 * Calls ExaminesManager directly against a GatewayServer on a free port, with a token mapped to
 * doctor d1001. The server is wired in through a system property. The test class is itself the
 * RequestBack: onBack records what and object. reports() clears what, sends the request, then
 * idles the main looper until an answer arrives or time runs out. Type 1 with oneYear false or
 * true shows the 90-day and one-year windows. Types 2 and 3 answer by kind.
 */
package mdistance.net.manager.examine;

import android.os.Looper;

import com.jalvalio.net.common.RequestBack;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mdistance.net.res.examine.JIANCHAXXX;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseApplication;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The report lists of a patient: the recent list (90 days), the one-year list, and the health checks that take no dates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class ExaminesManagerTest implements RequestBack {
    /**
     * Shared by both tests; started once before them and stopped after.
     */
    private static GatewayServer server;
    /**
     * Stays null until onBack runs, which marks that an answer has come.
     */
    private Integer what;
    private Object object;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port; url() then gives the address in use.
        server = new GatewayServer().start(0);
        // The gateway address must be set before any manager builds a request URL.
        System.setProperty(MBaseUrlManger.KEY_GATEWAY, server.url());
        // Maps the token that reports() sets to doctor d1001, so requests are accepted as that
        // doctor.
        server.sessions.put("token-d1001", "d1001");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Override
    public void onBackProgress(int what, String msg, String tag, long bytesRead, long contentLength) {
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        this.what = what;
        this.object = object;
    }

    @SuppressWarnings("unchecked")
    private List<String> reports(int type, String idcard, boolean oneYear) throws InterruptedException {
        MBaseUrlManger.setToken("token-d1001");
        ExaminesManager manager = new ExaminesManager(this);
        manager.prepareRequest(type, idcard, oneYear);
        // Cleared after prepareRequest and before doRequest, so only the answer to this request
        // ends the wait.
        what = null;
        manager.doRequest();
        // At most 200 rounds of 25 ms, about 5 seconds. The loop stops as soon as what is set.
        for (int i = 0; i < 200 && what == null; i++) {
            Thread.sleep(25);
            // Idling the main looper delivers callbacks posted to the main thread, which is where
            // onBack is expected to run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 300 is the what value this expects for a successful list; after a timeout what is still
        // null and the assertion fails.
        assertEquals(Integer.valueOf(300), what);
        List<String> names = new ArrayList<>();
        for (JIANCHAXXX report : (List<JIANCHAXXX>) object) {
            names.add(report.assayitemname);
        }
        return names;
    }

    @Test
    public void recentListKeepsNinetyDaysAndOneYearListGoesFurther() throws Exception {
        // seeded: 血常规 12 days ago, 肝功能 200 days ago
        assertEquals(Arrays.asList("血常规"), reports(1, "100000200001010002", false));
        assertEquals(Arrays.asList("血常规", "肝功能"), reports(1, "100000200001010002", true));
    }

    @Test
    public void examAndHealthListsAnswerByTheirKind() throws Exception {
        assertEquals(Arrays.asList("胸部CT平扫"), reports(2, "100000200001010001", false));
        // Type 3 uses the same id card and oneYear false as type 2, yet answers with the health
        // check.
        assertEquals(Arrays.asList("年度健康体检"), reports(3, "100000200001010001", false));
    }
}
