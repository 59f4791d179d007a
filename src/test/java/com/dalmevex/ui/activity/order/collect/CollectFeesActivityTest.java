/*
 * Exercises the fee-collection screen under Robolectric against a stub gateway started once for
 * the class and stopped after it. The test marks an order's consumables unpaid in the server's
 * store, opens that order, taps collect, and checks that the new screen shows the fee and has a QR
 * image set.
 */
package com.dalmevex.ui.activity.order.collect;

import android.widget.ImageView;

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

/** Collecting the consumables' fee of a finished service with the payment QR code. */
@RunWith(RobolectricTestRunner.class)
public class CollectFeesActivityTest {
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
    public void unpaidConsumablesAreCollectedWithACode() throws Exception {
        // The flag is written before the order is opened, so the detail screen loads an order
        // whose consumables are still unpaid.
        order("na1006").put("consumablePayStatus", false);
        Activity detail = openOrder(4, "郑秀兰");
        AppFlow.click(detail, "order_cb11");
        Activity collect = AppFlow.awaitNext();
        settle();
        assertEquals("￥16.00", ((TextView) AppFlow.view(collect, "fee_tv")).getText().toString());
        // A non-null drawable only shows that some image was set on the code view, not what it
        // encodes.
        assertNotNull(((ImageView) AppFlow.view(collect, "code_iv")).getDrawable());
    }
}
