/*
 * Drives one order detail screen per test through NurseFlow, each test reaching its order by list
 * tab or by the home list, and reads the outcome from the server's nurseAppointment records. The
 * server is shared by the whole class, so changes to na1001 carry over between tests; the refusal
 * test sets its status to WAIT_ASSESS before and after, since test order is not fixed.
 */
package com.dalmevex.ui.activity.order;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import stub.GatewayServer;

import static com.dalmevex.NurseFlow.*;
import static org.junit.Assert.*;

/** The order detail: pass the assessment with a service time, depart (only in time), start the service, cancel, contact the patient. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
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
    public void passingTheAssessmentArrangesThePickedServiceTime() throws Exception {
        Activity detail = openOrder(0, "王建国");
        // Passing the assessment opens a date picker, then a time picker.
        AppFlow.click(detail, "order_cb2");
        Calendar day = Calendar.getInstance();
        // Three days from today, so the picked date lies in the future.
        day.add(Calendar.DAY_OF_MONTH, 3);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the time picker appear before it is read as the latest dialog.
        AppFlow.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("WAIT_PAY", order("na1001").get("appointmentStatus"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 10:30",
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(order("na1001").get("serverTime")));
    }

    @Test
    public void refusingWithNoReasonIsNotShownAsThePatientsCancellation() throws Exception {
        // The first test may already have moved na1001 on to WAIT_PAY, so it is put back to be
        // assessed.
        order("na1001").put("appointmentStatus", "WAIT_ASSESS");
        Activity detail = openOrder(0, "王建国");
        AppFlow.click(detail, "order_cb1");
        settle();
        // Refuses straight from the popup without picking a reason.
        popup().findViewById(detail.getResources().getIdentifier("refuse_tv", "id", detail.getPackageName())).performClick();
        settle();
        assertEquals("REFUSE", order("na1001").get("appointmentStatus"));
        assertNotEquals("患者取消", ((TextView) AppFlow.view(detail, "order_state_info_tv")).getText().toString());
        order("na1001").put("appointmentStatus", "WAIT_ASSESS");
    }

    @Test
    public void departingBeforeTheServiceTimeIsOnlyANotice() throws Exception {
        Activity detail = openOrder(2, "周晓梅");
        AppFlow.click(detail, "order_cb6");
        assertEquals("未到服务时间", ((TextView) in(dialog(), "title_tv")).getText().toString());
        // The notice alone leaves openLocation false on the server.
        assertEquals(false, order("na1004").get("openLocation"));
    }

    @Test
    public void departingInTimeThenStartingPutsTheOrderInService() throws Exception {
        // Reached from the home's list of today's orders, so this order is within its service
        // time.
        Activity detail = todaysOrder("孙志强");
        AppFlow.click(detail, "order_cb6");
        click(dialog(), "confirm_tv");
        assertEquals(true, order("na1003").get("openLocation"));
        AppFlow.click(detail, "order_cb8");
        click(dialog(), "confirm_tv");
        // Confirming departure sets openLocation; confirming the start then puts the order in
        // GOING.
        assertEquals("GOING", order("na1003").get("appointmentStatus"));
    }

    @Test
    public void cancellingAnUnpaidOrderAfterConfirming() throws Exception {
        Activity detail = openOrder(1, "赵淑华");
        AppFlow.click(detail, "order_cb3");
        // Cancelling takes a confirmation; the right-hand button confirms.
        click(dialog(), "btn_right_tv");
        assertEquals("CANCEL", order("na1002").get("appointmentStatus"));
    }

    @Test
    public void contactingThePatientListsTheOrdersContacts() throws Exception {
        Activity detail = openOrder(2, "周晓梅");
        AppFlow.click(detail, "order_cb5");
        click(dialog(), "btn_right_tv");
        // Confirming opens a second dialog that lists the order's contacts, one of them with this
        // number.
        assertNotNull(row(dialog(), "13900000041"));
    }
}
