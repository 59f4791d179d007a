/*
 * Opens the schedule from the home screen against a stub gateway started once for the class. It
 * checks the day's list: the summary line ends with a count of two, both of today's patients have
 * rows, and a patient booked on another day appears nowhere in the screen's text.
 */
package com.dalmevex.ui.activity.schedule;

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

/** The nurse's schedule: today's appointments under the calendar. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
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
    public void todaysScheduleListsTodaysAppointments() throws Exception {
        AppFlow.click(home(), "page_home_schedule_tv");
        Activity schedule = AppFlow.awaitNext();
        settle();
        // Only the suffix is compared, because the text before the count is not fixed by this
        // test.
        assertTrue(((TextView) AppFlow.view(schedule, "schedule_tv")).getText().toString().endsWith("共2个日程"));
        assertNotNull(row(root(schedule), "孙志强"));
        assertNotNull(row(root(schedule), "吴德明"));
        assertFalse(AppFlow.texts(schedule).contains("周晓梅"));
    }
}
