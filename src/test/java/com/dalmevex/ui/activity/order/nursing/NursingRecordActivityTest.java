/*
 * Checks the nursing-record screen of a service in progress, backed by a stub server's store.
 * Saving with no text shows a warning toast and leaves the order untouched. Saving typed text
 * writes that text into the order and closes the screen.
 */
package com.dalmevex.ui.activity.order.nursing;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.GatewayServer;

import static com.dalmevex.NurseFlow.*;
import static org.junit.Assert.*;

/** Writing the nursing record of a service in progress. */
@RunWith(RobolectricTestRunner.class)
public class NursingRecordActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Map<String, Object> order(String id) {
        return server.store.find("nurseAppointment", "id", id);
    }

    @Test
    public void theRecordIsSavedToTheOrderAndAnEmptyOneIsCaught() throws Exception {
        Activity detail = todaysOrder("吴德明");
        AppFlow.click(detail, "order_cb9");
        Activity record = AppFlow.awaitNext();
        AppFlow.click(record, "save_cb");
        assertEquals("请填写护理记录", AppFlow.awaitToast());
        // A null recordTime shows that the empty save never reached the server.
        assertNull(order("na1005").get("recordTime"));
        AppFlow.type(record, "service_info_et", "更换尿袋，尿液清亮。");
        AppFlow.click(record, "save_cb");
        settle();
        assertEquals("更换尿袋，尿液清亮。", order("na1005").get("recordServeSummarize"));
        // isFinishing confirms that the screen closed itself once the record was saved.
        assertTrue(record.isFinishing());
    }
}
