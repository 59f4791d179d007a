/*
 * Walks the nurse's order list through NurseFlow: it picks a tab of the ViewPager, finds rows by a
 * patient's name and acts on the row's buttons or on the popup they open, then reads the result
 * from the server's nurseAppointment records. One server serves both tests.
 */
package com.dalmevex.ui.activity.order;

import android.app.Activity;
import android.widget.TextView;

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

/** The nurse's order list, one tab a state. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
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
    public void eachTabListsTheOrdersInItsState() throws Exception {
        Activity list = orders(2);
        assertTrue(list instanceof OrderActivity);
        // On tab 2, the row of this patient shows its action button with the text checked here.
        assertEquals("准备出发", ((TextView) in(row(root(list), "周晓梅"), "order_select_cb")).getText().toString());
        ((android.support.v4.view.ViewPager) AppFlow.view(list, "view_pager")).setCurrentItem(5);
        assertNotNull(row(root(list), "冯建华"));
    }

    @Test
    public void refusingFromTheListWithAPickedReasonRefusesTheApplication() throws Exception {
        Activity list = orders(0);
        // The row's button opens a popup of reasons; clickRow then picks one as a finger would.
        in(row(root(list), "王建国"), "order_unselect_cb").performClick();
        settle();
        clickRow(popup(), "服务地址超出服务范围");
        assertEquals("REFUSE", order("na1001").get("appointmentStatus"));
        assertEquals("服务地址超出服务范围", order("na1001").get("refuseReason"));
    }
}
