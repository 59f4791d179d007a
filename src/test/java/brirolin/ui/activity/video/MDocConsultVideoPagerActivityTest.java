/*
 * Covers video consults from the home tab. Before the tests, a switched-on CONSULT_VIDEO service
 * for doctor d1001 is added to the store. One test arranges a consult's time through the date and
 * time pickers and checks the stored status and time. The other starts a call preview and hangs
 * up, then enters the server's room and leaves it, checking VideoEngine's state at each step. Both
 * tests share the server started once for the class.
 */
package brirolin.ui.activity.video;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import brirolin.ConsultFlow;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import mtxvideo.engine.VideoEngine;
import mtxvideo.ui.activity.preview.MVideoActivity;
import mtxvideo.ui.activity.rtc.RTCActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video consults from the home tab: the lists, a consult's details, arranging its time and the video call. */
@RunWith(RobolectricTestRunner.class)
public class MDocConsultVideoPagerActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
        // The service record added for the whole class, so both tests find video consults switched
        // on for d1001.
        Map<String, Object> serve = new LinkedHashMap<>();
        serve.put("docId", "d1001");
        serve.put("moduleId", "CONSULT_VIDEO");
        serve.put("isUsed", "true");
        server.store.add("docServe", serve);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Home tab, video consults. */
    private static Activity lists() throws Exception {
        // Grants these permissions through Robolectric's shadow application, so permission checks
        // for camera, audio and storage pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_image_video_tv");
        Activity lists = AppFlow.awaitNext();
        assertTrue(lists instanceof MDocConsultVideoPagerActivity);
        return lists;
    }

    /** The consult showing the text, opened from the list. */
    private static Activity open(Activity lists, String content) throws Exception {
        Activity details = ConsultFlow.open(lists, content);
        assertTrue(details instanceof MDocVideoConsultDetailsActivity);
        return details;
    }

    @Test
    public void arrangingTheTimeStartsTheConsult() throws Exception {
        Activity lists = lists();
        assertEquals("1", ConsultFlow.tab(lists, "待安排"));
        Activity details = open(lists, "想视频咨询一下孩子湿疹的护理。");
        ConsultFlow.click(details, "视频");
        Activity arrange = AppFlow.awaitNext();
        assertTrue(arrange instanceof ArrangeTimeActivity);
        // Submitting before a date and time are chosen is expected to give a toast and change
        // nothing.
        AppFlow.click(arrange, "arrange_submit_tv");
        assertEquals("请选择视频的日期和时间", AppFlow.awaitToast());
        // The day after the current one, so the arranged time lies in the future.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        AppFlow.click(arrange, "arrange_date_tv");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, like the picker's, so the month is passed as is.
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.click(arrange, "arrange_time_tv");
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(19, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.click(arrange, "arrange_submit_tv");
        // Waits for the toast the successful submit shows; its text is not checked.
        AppFlow.awaitToast();
        Map<String, Object> consult = server.store.find("consult", "id", "cst5");
        assertEquals("3", consult.get("consultStatus"));
        Calendar set = Calendar.getInstance();
        set.setTimeInMillis(((Number) consult.get("consultTime")).longValue());
        // Checks the stored consultTime by day of year and hour only, since 30 minutes is the only
        // other part set.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), set.get(Calendar.DAY_OF_YEAR));
        assertEquals(19, set.get(Calendar.HOUR_OF_DAY));
        assertTrue(arrange.isFinishing());
    }

    @Test
    public void videoCallsThePatientThenEntersTheServersRoom() throws Exception {
        Activity lists = lists();
        ConsultFlow.tab(lists, "进行中");
        Activity details = open(lists, "复查血脂结果想视频咨询。");
        ConsultFlow.click(details, "视频");
        Activity call = AppFlow.awaitNext();
        assertTrue(call instanceof MVideoActivity);
        assertTrue(VideoEngine.getInstance().isPreviewing());
        // Marks cst6 as in a video call in the store, so the reopened details screen offers 进入视频.
        server.store.find("consult", "id", "cst6").put("videoing", true);
        ConsultFlow.click(call, "挂断");
        // Hanging up the calling screen is expected to stop the engine's preview.
        assertTrue(!VideoEngine.getInstance().isPreviewing());
        // The details are opened again from the lists so they load the updated record.
        details = open(lists, "复查血脂结果想视频咨询。");
        ConsultFlow.click(details, "进入视频");
        Activity room = AppFlow.awaitNext();
        assertTrue(room instanceof RTCActivity);
        // The room number the server stored for cst6 must be the one the engine entered.
        String roomNo = (String) server.store.find("consult", "id", "cst6").get("roomNo");
        assertEquals(roomNo, VideoEngine.getInstance().getRoomNo());
        ConsultFlow.click(room, "挂断");
        // Hanging up in the room is expected to leave it, clearing the engine's room number.
        assertNull(VideoEngine.getInstance().getRoomNo());
    }
}
