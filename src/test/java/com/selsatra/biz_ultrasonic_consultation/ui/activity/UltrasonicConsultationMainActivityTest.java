/*
 * Drives the ultrasound consultation screens end to end under Robolectric, against the test server
 * that RemoteHub supplies. Most tests first edit the consult map in server.store, then open
 * service 122's list. They move from list to detail, and on to writing, templates or the live
 * room, by clicking views by their id names. They then check toasts, started activities and the
 * same store maps that the app's requests change. Several tests rewrite the same rc-1003 map with
 * different class codes and service_state values before the list is opened, so the screens read
 * the edited record.
 */
package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_ultrasonic_consultation.R;
import com.selsatra.hushi.education.socket.WebSocketService;
import com.selsatra.hushi.education.ui.external.JoinRoomActivity;
import com.selsatra.hushi.education.ui.room.RoomActivityTwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ultrasound consults: the expert's list (filter, search), receiving a consult, its detail (favorite, replay), its live room (and back to it), writing the opinion with a template and signing it. */
@RunWith(RobolectricTestRunner.class)
public class UltrasonicConsultationMainActivityTest extends RemoteHub {

    @Test
    public void ultrasoundConsultOpensItsDetail() throws Exception {
        offerService("122", false);
        Activity list = service(122);
        assertTrue(list instanceof UltrasonicConsultationMainActivity);
        Activity details = openRow(list, "赵敏");
        assertTrue(details instanceof UltrasonicConsultationDetailsActivity);
        // Runs the pending work so the detail's loaded data is on screen before its texts are
        // read.
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("赵敏"));
    }

    @Test
    public void unclaimedConsultIsReceivedBeforeItsDetailAndReleasedOnLeaving() throws Exception {
        // find returns the store's own map for rc-1003, so fields set here change what the list
        // receives, and reading the map later shows what the app's requests wrote.
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1003");
        consult.put("consult_class_code", "Non-InteractiveConsultation");
        // A non-interactive consult at service_state 0 is the case in which opening its row first
        // claims the consult for the doctor.
        consult.put("service_state", 0);
        offerService("122", false);
        Activity details = openRow(service(122), "赵敏");
        assertTrue(details instanceof UltrasonicConsultationDetailsActivity);
        // The claim is already recorded under c-d1001 when the detail appears, so receiving
        // happens before the detail opens, not from inside it.
        assertEquals("c-d1001", consult.get("occupy_guid"));
        awaitText(details, "赵敏");
        AppFlow.click(details, "title_left_icon");
        // Closing is asynchronous, so is_occupy is read only after the activity reports it is
        // finishing.
        await(details::isFinishing);
        assertEquals(false, consult.get("is_occupy"));
    }

    @Test
    public void consultAnotherExpertReceivedStaysClosed() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1003");
        consult.put("consult_class_code", "Non-InteractiveConsultation");
        consult.put("service_state", 0);
        // Marks the consult as already occupied by another guid, with a display name that the
        // refusal toast quotes back.
        consult.put("is_occupy", true);
        consult.put("occupy_guid", "c-d1002");
        consult.put("occupy_name", "李芳");
        offerService("122", false);
        Activity list = service(122);
        clickRow(list, "赵敏");
        assertEquals("该会诊已被李芳接收", AppFlow.awaitToast());
        // No activity was started: the row click ends with the toast, and the list stays in front.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void opinionIsSignedOnlyWithWhatWasSeen() throws Exception {
        offerService("122", false);
        Activity details = openRow(service(122), "赵敏");
        AppFlow.idle();
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        assertTrue(write instanceof UltrasonicConsultationWriteActivity);
        AppFlow.click(write, "sign_tv");
        // Signing with the findings field empty is refused with a toast and writes nothing; the
        // second sign below comes only after both fields are filled.
        assertEquals("请输入超声所见", AppFlow.awaitToast());
        AppFlow.type(write, "ultrasonic_sight_edt", "甲状腺右叶低回声结节");
        AppFlow.type(write, "diagnosis_edt", "TI-RADS 3类");
        AppFlow.click(write, "sign_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1003");
        // Signing completes through the server asynchronously, so up to 50 idle rounds run until
        // the diagnsis field appears; if it never does, the assertion after the loop fails.
        for (int i = 0; i < 50 && consult.get("diagnsis") == null; i++) {
            AppFlow.idle();
        }
        assertEquals("TI-RADS 3类", consult.get("diagnsis"));
    }

    @Test
    public void templateIsAppendedToWhatWasWritten() throws Exception {
        offerService("122", false);
        Activity details = openRow(service(122), "赵敏");
        // Waits for the writing button's label so the detail has loaded its actions before
        // optional_tv is clicked.
        awaitText(details, "会诊书写");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.type(write, "ultrasonic_sight_edt", "双侧颈部未见肿大淋巴结。");
        AppFlow.click(write, "write_template_tv");
        Activity templates = AppFlow.awaitNext();
        // Only the first and third levels are clicked: the chosen folder has no subfolders, so the
        // second level has nothing to pick.
        for (String level : new String[]{"first_template_lv", "third_template_lv"}) { // a folder without subfolders
            ListView lv = (ListView) AppFlow.view(templates, level);
            // Each level's adapter fills after a load, so the click waits until row 0 exists.
            await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
            // performItemClick with a freshly built row view, position 0 and id 0 fires the list's
            // item listener as a tap on the first entry would.
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            AppFlow.idle();
        }
        clickInDialog(templates, "append_tv");
        // Robolectric does not hand a finished activity's result to its caller, so the template
        // screen's result code and intent are passed to the writing screen by hand.
        shadowOf(write).receiveResult(templates.getIntent(), shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        // Expected text is the typed findings followed directly by the template's text, with no
        // separator, which shows the template is appended rather than replacing the field.
        assertEquals("双侧颈部未见肿大淋巴结。甲状腺内见低回声结节，边界清，形态规则。",
                ((TextView) AppFlow.view(write, "ultrasonic_sight_edt")).getText().toString());
    }

    @Test
    public void organizerSuspendsTheStartedConsultAndContinuesIt() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1003");
        consult.put("consult_class_code", "InteractiveConsultation");
        // At service_state 21 the detail offers 挂起会诊 and shows 会诊开始.
        consult.put("service_state", 21);
        offerService("122", false);
        Activity details = openRow(service(122), "赵敏");
        awaitText(details, "挂起会诊");
        AppFlow.click(details, "consult_operate_tv");
        // Suspending moves the stored state to 22, and the detail then offers 继续会诊 while showing
        // 会诊挂起; continuing returns the state to 21.
        await(() -> "22".equals(String.valueOf(consult.get("service_state"))));
        assertTrue(awaitText(details, "继续会诊").contains("会诊挂起"));
        AppFlow.click(details, "consult_operate_tv");
        await(() -> "21".equals(String.valueOf(consult.get("service_state"))));
        assertTrue(awaitText(details, "挂起会诊").contains("会诊开始"));
    }

    @Test
    public void organizerFinishesTheSuspendedConsultWithTheDraftedOpinion() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1003");
        consult.put("consult_class_code", "InteractiveConsultation");
        // Starting from the suspended state 22, the opinion is only saved as a draft; finishing
        // must carry the draft's sight and diagnsis into the record.
        consult.put("service_state", 22);
        offerService("122", false);
        Activity details = openRow(service(122), "赵敏");
        awaitText(details, "继续会诊");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.type(write, "ultrasonic_sight_edt", "甲状腺右叶低回声结节");
        AppFlow.type(write, "diagnosis_edt", "TI-RADS 3类");
        AppFlow.click(write, "temporary_storage_tv");
        assertEquals("暂存成功", AppFlow.awaitToast());
        AppFlow.click(details, "finish_consultation_btn");
        clickInDialog(details, "ok_tv");
        // Both toasts come from the same ShadowToast record, so the wait ends once the latest
        // toast is no longer the draft's 暂存成功, that is, when the finish response has been shown.
        await(() -> !"暂存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已完成会诊", ShadowToast.getTextOfLatestToast());
        assertEquals("40", String.valueOf(consult.get("service_state")));
        assertEquals("TI-RADS 3类", consult.get("diagnsis"));
        assertEquals("甲状腺右叶低回声结节", consult.get("sight"));
    }

    @Test
    public void finishedConsultsRecordingPlays() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1003");
        consult.put("consult_class_code", "InteractiveConsultation");
        // A consult already at 40 shows 视频回放 on the button that otherwise starts the call.
        consult.put("service_state", 40);
        Map<String, Object> meet = new LinkedHashMap<>();
        meet.put("global_id", "rc-1003");
        // rc_meet records are matched to the consult by global_id; the one-element record_urls
        // list gives the file the replay opens.
        meet.put("record_urls", java.util.Collections.singletonList(server.url() + "record/rc-1003-1.mp4"));
        server.store.add("rc_meet", meet);
        offerService("122", false);
        Activity list = service(122);
        // Switches the list to 全部 before looking for the finished consult's row.
        clickText(list, "全部");
        Activity details = openRow(list, "赵敏");
        awaitText(details, "视频回放");
        AppFlow.click(details, "video_call_tv");
        Activity replay = AppFlow.awaitNext();
        assertTrue(replay instanceof WebViewActivity);
        // The web view receives the recording's URL unchanged in its url extra.
        assertEquals(server.url() + "record/rc-1003-1.mp4", replay.getIntent().getStringExtra("url"));
    }

    @Test
    public void consultIsFavoritedInAFolder() throws Exception {
        offerService("122", false);
        Activity details = openRow(service(122), "赵敏");
        awaitText(details, "赵敏");
        // assertFavorited is given the consult's service id and the app's own fav_exist string to
        // compare against.
        assertFavorited(details, "rc-1003", details.getString(R.string.fav_exist));
    }

    @Test
    public void videoCallStartsTheConsultInItsLiveRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the doctor has allowed the room's permissions; the socket service binds as the system would bind it
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // bindService on WebSocketService is answered with the binder of a service created here,
        // since Robolectric connects no real service by itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.buildService(WebSocketService.class).create().get().onBind(null));
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1003");
        consult.put("consult_class_code", "InteractiveConsultation");
        // The room record is found by the same global_id as the consult, which is how the detail's
        // call button reaches it.
        Map<String, Object> room = new LinkedHashMap<>(); // the consult's live room, open on the platform
        room.put("global_id", "rc-1003");
        room.put("meet_kind", 4);
        room.put("state", 2);
        room.put("number", "20261003");
        server.store.add("rc_meet", room);
        offerService("122", false);
        Activity details = openRow(service(122), "赵敏");
        awaitText(details, "视频通话");
        AppFlow.click(details, "video_call_tv");
        // The detail starts JoinRoomActivity, which in turn starts the room; each awaitNext takes
        // the next started activity in that order.
        Activity join = AppFlow.awaitNext();
        assertTrue(join instanceof JoinRoomActivity);
        Activity live = AppFlow.awaitNext();
        assertTrue(live instanceof RoomActivityTwo);
        assertEquals("rc-1003", live.getIntent().getStringExtra(JoinRoomActivity.SERVICE_ID));
        // Entering the room moves the stored consult to the started state 21.
        assertEquals("21", String.valueOf(consult.get("service_state")));
        // the patient's data: the room goes to the background, with a notice and the detail's floating button leading back to it
        AppFlow.click(live, "tv_patient_data");
        Activity background = AppFlow.awaitNext();
        assertTrue(background instanceof UltrasonicConsultationDetailsActivity);
        assertEquals(View.VISIBLE, AppFlow.view(background, "video_float").getVisibility());
        // The room's notice is posted with id 102, and its content intent targets RoomActivityTwo,
        // so tapping it returns to the room.
        Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(102);
        assertEquals(RoomActivityTwo.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
        // the floating button asks for the room with no data: the running room is brought back
        AppFlow.click(background, "video_float");
        Intent back = shadowOf(app).getNextStartedActivity();
        // RoomActivityTwo is declared singleTask, so the intent the floating button starts brings
        // back the running room instead of creating another.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
    }

    @Test
    public void searchFindsUltrasoundConsultsByThePatientsName() throws Exception {
        // Marking rc-1001 as US puts a second consult into the ultrasound list, so the search has
        // a row it must leave out.
        server.store.find("rc_consult", "service_id", "rc-1001").put("consult_kind_code", "US");
        offerService("122", false);
        Activity list = service(122);
        assertSearchFindsOnly(list, UltrasonicConsultationSearchActivity.class, "赵敏", "王强");
    }
    @Test
    public void listIsFilteredByTheConsultsState() throws Exception {
        Map<String, Object> finished = server.store.find("rc_consult", "service_id", "rc-1001");
        finished.put("consult_kind_code", "US");
        // With rc-1001 finished at 40, the list holds consults in two states for the filters to
        // split.
        finished.put("service_state", 40);
        offerService("122", false);
        Activity list = service(122);
        assertAllFilteredTo(list, "赵敏", "state_4_tv", "王强");
        assertUnderWayAndScheduledShow(list, "赵敏"); // 赵敏's consult is scheduled (20)
    }
}
