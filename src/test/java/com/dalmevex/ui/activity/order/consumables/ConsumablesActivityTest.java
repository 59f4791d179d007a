/*
 * Walks one of today's orders through finishing and consumable registration on a stub gateway.
 * Finishing takes two dialogs, and the status change is checked in between. Saving with nothing
 * added is refused with a toast. The test then adds one catalogue item, saves, and reads the
 * order's item list and fee back from the server's store.
 */
package com.dalmevex.ui.activity.order.consumables;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import stub.GatewayServer;

import static com.dalmevex.NurseFlow.*;
import static org.junit.Assert.*;

/** Finishing a service, then registering the consumables used, picked from the catalogue. */
@RunWith(RobolectricTestRunner.class)
public class ConsumablesActivityTest {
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
    public void consumablesUsedInAFinishedServiceAreRegisteredWithTheirFee() throws Exception {
        Activity detail = todaysOrder("吴德明");
        AppFlow.click(detail, "order_cb10");
        click(dialog(), "btn_right_tv");
        // The status has already moved after the first dialog's confirm, before the second dialog
        // is answered.
        assertEquals("WAIT_COMMENT", order("na1005").get("appointmentStatus"));
        click(dialog(), "btn_right_tv");
        Activity register = AppFlow.awaitNext();
        AppFlow.click(register, "bar_right_tv");
        assertEquals("请先添加耗材", AppFlow.awaitToast());
        AppFlow.click(register, "add_consumable_cb");
        Activity catalogue = AppFlow.awaitNext();
        settle();
        // The same catalogue row is tapped twice, yet the saved list below must still hold a
        // single entry for it.
        click(row(root(catalogue), "无菌纱布"), "add_detailed_list_tv");
        click(row(root(catalogue), "无菌纱布"), "add_detailed_list_tv");
        AppFlow.click(register, "bar_right_tv");
        List<?> used = (List<?>) order("na1005").get("consumables");
        assertEquals(1, used.size());
        assertEquals(1000L, order("na1005").get("consumableFee"));
    }
}
