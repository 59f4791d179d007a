/*
 * Logs in as the nurse on a stub gateway and checks the home tab. Today's two patients and two of
 * her services appear, while a booking for the next day does not. A finished order's row shows its
 * completion label. Tapping the alarm stores one alarm for her doctor id and opens a dialog.
 */
package com.dalmevex.ui.page.home;

import android.app.Activity;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.GatewayServer;

import static com.dalmevex.NurseFlow.*;
import static org.junit.Assert.*;

/** The nurse's home tab: today's orders and her services, and the one-tap alarm. */
@RunWith(RobolectricTestRunner.class)
public class NurseHomePageTest {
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
    public void homeShowsTodaysOrdersAndTheNursesServices() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        settle();
        String shown = AppFlow.texts(main);
        assertTrue(shown, shown.contains("孙志强") && shown.contains("吴德明"));
        assertFalse("tomorrow's order is not today's", shown.contains("周晓梅"));
        assertTrue(shown, shown.contains("伤口换药") && shown.contains("PICC置管维护"));
        assertEquals("服务完成", ((TextView) in(row(root(main), "吴德明"), "order_select_cb")).getText().toString());
    }

    @Test
    public void alarmFromHomeIsKeptWithTheNurseAndShowsTheAlarmDialog() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        settle();
        AppFlow.click(main, "call_police_fl");
        settle();
        // The alarm collection lives on the class-wide server, so a count of one holds only while
        // this is the sole test here that raises an alarm.
        assertEquals(1, server.store.collection("nurseAlarm").size());
        assertEquals("d1002", server.store.collection("nurseAlarm").get(0).get("docId"));
        assertNotNull(dialog());
    }
}
