package com.selsatra.biz_video_conference.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.EditText;

import com.app.AppFlow;
import com.selsatra.hushi.education.socket.WebSocketService;
import com.selsatra.hushi.education.ui.external.JoinRoomActivity;
import com.selsatra.hushi.education.ui.room.VideoConferenceRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video conferences (hub ▸ 视频会议): my conferences, a detail that starts one, a conference modified, and a started
 * live-room conference entered.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceMainActivityTest extends RemoteHub {

    @Test
    public void myWaitingConferenceIsStartedFromItsDetail() throws Exception {
        Activity list = service(170);
        clickRow(list, "心血管疑难病例讨论会");
        Activity detail = AppFlow.awaitNext();
        assertTrue(awaitText(detail, "门诊楼三楼会议室").contains("李华"));
        AppFlow.click(detail, "vc_conf_detail_start_btn");
        Map<String, Object> meeting = server.store.find("rc_plat_meeting", "meet_id", "pm-0001");
        await(() -> ((Number) meeting.get("state")).intValue() == 2);
        assertEquals(2, ((Number) meeting.get("state")).intValue());
    }

    @Test
    public void conferenceIsRenamedThroughModify() throws Exception {
        Activity list = service(170);
        clickRow(list, "心血管疑难病例讨论会");
        Activity detail = AppFlow.awaitNext();
        awaitText(detail, "门诊楼三楼会议室");
        AppFlow.click(detail, "vc_conf_detail_modify_btn");
        Activity modify = AppFlow.awaitNext();
        AppFlow.click(modify, "vc_create_conf_name_layout");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog's keyboard call
        ((EditText) dialogRoot().findViewById(id(modify, "vc_dialog_in_input"))).setText("");
        clickInDialog(modify, "vc_dialog_in_confirm_btn");
        assertEquals("会议名称不能为空", AppFlow.awaitToast());
        ((EditText) dialogRoot().findViewById(id(modify, "vc_dialog_in_input"))).setText("心血管病例讨论会（改期）");
        clickInDialog(modify, "vc_dialog_in_confirm_btn");
        AppFlow.click(modify, "vc_create_conf_create_btn");
        Map<String, Object> meeting = server.store.find("rc_plat_meeting", "meet_id", "pm-0001");
        await(() -> "心血管病例讨论会（改期）".equals(meeting.get("meet_name")));
        assertEquals("心血管病例讨论会（改期）", meeting.get("meet_name"));
    }

    @Test
    public void startedLiveRoomConferenceIsEnteredThroughItsRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the doctor has allowed the room's permissions; the socket service binds as the system would bind it
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.buildService(WebSocketService.class).create().get().onBind(null));
        Activity list = service(170);
        Activity detail = openRow(list, "超声会诊直播间");
        awaitText(detail, "主持会议");
        AppFlow.click(detail, "vc_conf_detail_enter_btn");
        Activity join = AppFlow.awaitNext();
        assertTrue(join instanceof JoinRoomActivity);
        Activity room = AppFlow.awaitNext();
        assertTrue(room instanceof VideoConferenceRoomActivity);
        assertTrue(awaitText(room, "张明").contains("张明"));
        // the room reports the doctor's stay once joined
        await(() -> !server.store.collection("rc_room_stay").isEmpty());
        assertEquals(1, server.store.collection("rc_room_stay").size());
    }
}
