/*
 * Opens a patient's in-hospital records from the EMR home page reached by patHome(), which logs
 * the doctor in and opens the patient. record() taps a note row, expects
 * MDistanceRecordActivityActivity, and waits until empty_tv is gone, taken as the records having
 * loaded. Each kind's screen must carry that kind as its title. The surgery screen pages two
 * records, and its title shows page and count.
 */
package mdistance.ui.activity.emr;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mpat.MpatFlow;
import stub.GatewayServer;

import static mdistance.ui.activity.MDistanceWorkHomeActivityTest.patHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A patient's in-hospital records from the EMR home page's notes: each kind loads its own, surgery pages within 1..count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MDistanceRecordActivityActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the record row of the first note and waits until its records are loaded. */
    private static Activity record(Activity patHome, String kind) throws Exception {
        Activity record = MpatFlow.open(patHome, kind);
        assertTrue(record instanceof MDistanceRecordActivityActivity);
        // Up to 40 idle rounds; stops early once empty_tv is GONE.
        for (int i = 0; i < 40 && AppFlow.view(record, "empty_tv").getVisibility() != View.GONE; i++) {
            AppFlow.idle();
        }
        // Fails here if the records never loaded within the rounds above.
        assertEquals(View.GONE, AppFlow.view(record, "empty_tv").getVisibility());
        return record;
    }

    private static String title(Activity record) {
        return ((TextView) AppFlow.view(record, "bar_content_tv")).getText().toString();
    }

    @Test
    public void admissionProgressAndDischargeRecordsOpenFromTheNotes() throws Exception {
        // One home page serves all three kinds; each open taps its row there and starts a new
        // record screen.
        Activity patHome = patHome();
        assertEquals("入院记录", title(record(patHome, "入院记录")));
        assertEquals("病程记录", title(record(patHome, "病程记录")));
        assertEquals("出院记录", title(record(patHome, "出院记录")));
    }

    @Test
    public void surgeryRecordsArePagedWithinTheirCount() throws Exception {
        Activity screen = record(patHome(), "手术记录");
        assertEquals("手术记录(1/2)", title(screen));
        AppFlow.click(screen, "bar_next_tv");
        assertEquals("手术记录(2/2)", title(screen));
        // Tapping next on the last page keeps it at 2/2, so the page never passes the count.
        AppFlow.click(screen, "bar_next_tv");
        assertEquals("手术记录(2/2)", title(screen));
        AppFlow.click(screen, "bar_last_tv");
        // From 2/2 the first back tap gives 1/2 and the second stays at 1/2, so paging never goes
        // below 1.
        AppFlow.click(screen, "bar_last_tv");
        assertEquals("手术记录(1/2)", title(screen));
    }
}
