/*
 * Drives the requester side of image consultations against the gateway server that RemoteHub
 * starts for each test. Each test seeds or edits rows in server.store and offers service type
 * "121". It then opens the list with service(1211), taps through the screens, and asserts on the
 * shown texts or on the rows the server stored. The service_state of consult rc-1006 decides what
 * the detail's video_call_tv does: re-apply, play a recording, or join the meeting. Screens opened
 * for a result are answered by hand with receiveResult, because Robolectric does not deliver
 * activity results by itself.
 */
package com.selsatra.biz_image_consultation_apply.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.biz_image_consultation_apply.R;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.ui.VideoMultiActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ExpertInfoActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ServerCenterDetailActivity;
import com.selsatra.lib_photo_picker.ImagePicker;
import com.selsatra.lib_photo_picker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image consults, requester side: my applications (filter, search), an application's detail (re-applying, video call, replay, favorite, track), a new application with its image to a centre or to called experts, with their profiles. */
@RunWith(RobolectricTestRunner.class)
public class ImageConsultationApplyMainActivityTest extends RemoteHub {

    @Test
    public void myApplicationOpensItsDetail() throws Exception {
        // Runs before service() opens the hub, so the service list the hub loads already holds
        // type 121.
        offerService("121", true);
        // service() logs in, runs the services the hub starts, and taps the first grid tile of
        // type 1211, idling up to 100 rounds until that tile is shown.
        Activity list = service(1211);
        assertTrue(list instanceof ImageConsultationApplyMainActivity);
        // openRow waits for the text, taps its row with a touch down and up, and returns the
        // activity started next.
        Activity details = openRow(list, "周红");
        assertTrue(details instanceof ImageConsultationApplyDetailsActivity);
        // Runs the detail's pending looper work, so its texts are filled before they are read.
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("周红"));
    }

    @Test
    public void cancelledApplicationIsAppliedAgain() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1006");
        // State -1 is set before the list loads, so the detail offers re-applying on
        // video_call_tv.
        consult.put("service_state", -1);
        offerService("121", true);
        Activity list = service(1211);
        clickText(list, "全部");
        Activity details = openRow(list, "周红");
        awaitText(details, "周红");
        AppFlow.click(details, "video_call_tv");
        // In this state the call button first asks for confirmation, and only the dialog's ok_tv
        // sends the re-application.
        clickInDialog(details, "ok_tv");
        // await gives up silently after about 2 s (100 rounds of a 20 ms sleep plus an idle), so
        // the assertEquals below is what fails the test. String.valueOf makes the check hold
        // whether the store keeps a number or a string.
        await(() -> "-10".equals(String.valueOf(consult.get("service_state"))));
        assertEquals("-10", String.valueOf(consult.get("service_state")));
    }

    @Test
    public void finishedApplicationsOneRecordingPlaysAtOnce() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1006");
        consult.put("service_state", 40);
        // State 40 with the interactive class makes the detail offer 视频回放 instead of a call.
        consult.put("consult_class_code", "InteractiveConsultation");
        Map<String, Object> meet = new LinkedHashMap<>();
        meet.put("global_id", "rc-1006");
        // The meeting row holds exactly one recording URL, which the test expects to open
        // directly.
        meet.put("record_urls", Collections.singletonList(server.url() + "record/rc-1006-1.mp4"));
        server.store.add("rc_meet", meet);
        offerService("121", true);
        Activity list = service(1211);
        clickText(list, "全部");
        Activity details = openRow(list, "周红");
        awaitText(details, "视频回放");
        AppFlow.click(details, "video_call_tv");
        Activity replay = AppFlow.awaitNext();
        assertTrue(replay instanceof WebViewActivity);
        // The replay screen receives the recording's address in its "url" extra, unchanged.
        assertEquals(server.url() + "record/rc-1006-1.mp4", replay.getIntent().getStringExtra("url"));
    }

    @Test
    public void startedApplicationsVideoCallJoinsItsMeeting() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1006");
        // State 21 with the interactive class makes video_call_tv join the running meeting.
        consult.put("service_state", 21);
        consult.put("consult_class_code", "InteractiveConsultation");
        offerService("121", true);
        Activity list = service(1211);
        clickText(list, "全部");
        Activity details = openRow(list, "周红");
        awaitText(details, "周红");
        AppFlow.click(details, "video_call_tv");
        Activity meeting = AppFlow.awaitNext();
        assertTrue(meeting instanceof VideoMultiActivity);
        VideoMeeting joined = meeting.getIntent().getParcelableExtra("VideoMeeting");
        // The rc_meet row with global_id rc-1006 comes from the server's seed; its number must
        // reach the meeting screen through the "VideoMeeting" parcelable.
        assertEquals(server.store.find("rc_meet", "global_id", "rc-1006").get("number"), joined.getNumber());
    }

    @Test
    public void applicationIsFavoritedAndItsTrackShown() throws Exception {
        offerService("121", true);
        Activity details = openRow(service(1211), "周红");
        awaitText(details, "周红");
        // assertFavorited taps fav_llayout, picks 默认收藏夹 in the dialog, and waits for an
        // rc_favorite row whose userId is the service id. It then compares fav_tv with the
        // fav_exist string.
        assertFavorited(details, "rc-1006", details.getString(R.string.fav_exist));
        Activity track = consultTrack(details);
        // consultTrack opens 会诊跟踪 from the title menu. awaitText returns all the track's texts
        // once 提交申请 shows, and those texts must also hold the submitter's name.
        assertTrue(awaitText(track, "提交申请").contains("张明"));
    }

    @Test
    public void newApplicationNeedsThePatientsNameAndIsSubmittedWithItsImageToTheChosenCentre() throws Exception {
        offerService("121", true);
        Activity list = service(1211);
        AppFlow.click(list, "add_apply_fb");
        Activity apply = AppFlow.awaitNext();
        AppFlow.click(apply, "next_page_tv");
        // Tapping next on an empty patient page must stop with this toast instead of moving on.
        assertEquals("请输入患者姓名", AppFlow.awaitToast());
        fillPatient(apply);
        // An enabled second progress title means the consult page has been reached.
        assertTrue(AppFlow.view(apply, "progress_title_2_tv").isEnabled());
        // the consult: ordinary, not interactive, sent to a service centre
        AppFlow.click(apply, "ordinary_tv");
        AppFlow.click(apply, "non_interactive_tv");
        AppFlow.click(apply, "server_center_tv");
        Activity centres = AppFlow.awaitNext();
        // Only the row's check_img is tapped; tapping the whole row opens the centre's profile
        // instead, as a later test shows.
        clickRow(centres, 0, "check_img");
        AppFlow.click(centres, "ok_tv");
        // Passes the centres screen's result to the apply screen, matched by the intent that
        // started it, as the system would on finish.
        shadowOf(apply).receiveResult(centres.getIntent(), shadowOf(centres).getResultCode(), shadowOf(centres).getResultIntent());
        AppFlow.click(apply, "next_page_tv");
        // the exam and the history
        AppFlow.click(apply, "exam_type_tv");
        // The exam types appear in a popup window, so the test waits until one has been shown.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView types = (ListView) popupRoot().findViewById(id(apply, "list_view"));
        // Picks the first exam type by clicking its adapter view at position 0.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        AppFlow.type(apply, "exam_item_edt", "胸部CT平扫");
        AppFlow.type(apply, "main_complaint_edt", "咳嗽两周");
        AppFlow.type(apply, "current_med_history_edt", "间断咳嗽，无发热");
        AppFlow.type(apply, "clinical_diagnosis_edt", "肺结节待查");
        AppFlow.type(apply, "consultation_purpose_edt", "明确结节性质");
        // an image of the exam, picked in the album, goes to the address the server hands out
        row(AppFlow.view(apply, "upload_image_rv"), 0).performClick();
        Activity album = AppFlow.awaitNext();
        ImageItem picture = new ImageItem();
        picture.name = "ct-1.png";
        // A real picture file is written to the cache so its bytes can be compared with what the
        // server stored.
        picture.path = AppFlow.writePicture(new File(apply.getCacheDir(), picture.name)).getAbsolutePath();
        // Answers the album the way the picker does: its result code with a one-item list under
        // EXTRA_RESULT_ITEMS.
        shadowOf(apply).receiveResult(album.getIntent(), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(picture))));
        AppFlow.click(apply, "next_page_tv");
        // A one-slot array lets the lambda keep the found row, because lambdas may only capture
        // effectively final locals.
        Map<String, Object>[] sent = new Map[1];
        // The new consult is found by patient name, since the server assigns its service_id.
        await(() -> (sent[0] = server.store.find("rc_consult", "patient_name", "吴磊")) != null);
        assertEquals("明确结节性质", sent[0].get("purpose"));
        // Centre id 1 is the one behind the first row ticked above.
        assertEquals("1", String.valueOf(sent[0].get("service_center_id")));
        // The uploaded image is stored under business_id equal to the new consult's service_id,
        // and its bytes must match the file exactly.
        Map<String, Object> image = server.store.find("rc_consult_file", "business_id", sent[0].get("service_id"));
        assertArrayEquals(Files.readAllBytes(Paths.get(picture.path)), (byte[]) image.get("data"));
    }

    @Test
    public void calledExpertAloneBecomesTheHost() throws Exception {
        offerService("121", true);
        AppFlow.click(service(1211), "add_apply_fb");
        Activity apply = AppFlow.awaitNext();
        fillPatient(apply);
        AppFlow.click(apply, "ordinary_tv");
        AppFlow.click(apply, "non_interactive_tv");
        // Calling experts turns server_center_tv into the expert chooser and makes an expert
        // required.
        AppFlow.click(apply, "roll_call_tv");
        AppFlow.click(apply, "next_page_tv");
        assertEquals("请选择点名专家", AppFlow.awaitToast());
        AppFlow.click(apply, "server_center_tv");
        Activity experts = AppFlow.awaitNext();
        // check_fl ticks the first expert without opening that expert's profile.
        clickRow(experts, 0, "check_fl");
        AppFlow.click(experts, "ok_tv");
        shadowOf(apply).receiveResult(experts.getIntent(), shadowOf(experts).getResultCode(), shadowOf(experts).getResultIntent());
        // With a single expert called, that expert fills host_tv by itself.
        assertEquals("张明", ((TextView) AppFlow.view(apply, "host_tv")).getText().toString());
        AppFlow.click(apply, "next_page_tv");
        // An enabled third progress title means the consult page was accepted.
        assertTrue(AppFlow.view(apply, "progress_title_3_tv").isEnabled());
    }

    @Test
    public void centresProfileCountsItsSignedExperts() throws Exception {
        offerService("121", true);
        AppFlow.click(service(1211), "add_apply_fb");
        Activity apply = AppFlow.awaitNext();
        fillPatient(apply);
        AppFlow.click(apply, "non_interactive_tv");
        AppFlow.click(apply, "server_center_tv");
        // Tapping the whole centre row opens its profile rather than choosing it.
        Activity centre = openRow(AppFlow.awaitNext(), "示例市影像诊断中心");
        assertTrue(centre instanceof ServerCenterDetailActivity);
        assertTrue(AppFlow.texts(centre).contains("签约专家：2人"));
    }

    @Test
    public void expertsProfileIsShownWhileCallingExperts() throws Exception {
        offerService("121", true);
        AppFlow.click(service(1211), "add_apply_fb");
        Activity apply = AppFlow.awaitNext();
        fillPatient(apply);
        AppFlow.click(apply, "non_interactive_tv");
        AppFlow.click(apply, "roll_call_tv");
        AppFlow.click(apply, "server_center_tv");
        // Tapping the whole expert row opens the profile, here from the calling-experts chooser.
        Activity expert = openRow(AppFlow.awaitNext(), "张明");
        assertTrue(expert instanceof ExpertInfoActivity);
        assertTrue(AppFlow.texts(expert).contains("高血压、冠心病、心律失常的诊治"));
    }

    /** Fills the patient page and goes on to the consult page. */
    private static void fillPatient(Activity apply) {
        AppFlow.type(apply, "patient_name_edt", "吴磊");
        AppFlow.type(apply, "patient_certificate_edt", "110101196801011231");
        // year_tv is tapped before the age is typed into patient_age_edt.
        AppFlow.click(apply, "year_tv");
        AppFlow.type(apply, "patient_age_edt", "58");
        AppFlow.type(apply, "patient_phone_edt", "13900000021");
        // Leaves the screen on the consult page, where every caller continues.
        AppFlow.click(apply, "next_page_tv");
    }

    @Test
    public void searchFindsMyApplicationsByThePatientsName() throws Exception {
        // Moves consult rc-1001 to requester c-d1001 before the list loads; the search must then
        // show only the first patient.
        server.store.find("rc_consult", "service_id", "rc-1001").put("request_customer_guid", "c-d1001");
        offerService("121", true);
        Activity list = service(1211);
        // assertSearchFindsOnly opens the search, types the name, waits for the rows, and checks
        // that the other name is absent.
        assertSearchFindsOnly(list, ImageConsultationApplySearchActivity.class, "周红", "王强");
    }
    @Test
    public void listIsFilteredByTheApplicationsState() throws Exception {
        Map<String, Object> other = server.store.find("rc_consult", "service_id", "rc-1001");
        other.put("request_customer_guid", "c-d1001");
        // State 40 puts consult rc-1001 under the state_4_tv filter.
        other.put("service_state", 40);
        offerService("121", true);
        Activity list = service(1211);
        // Under 全部 the first patient shows; filtered by state_4_tv, only the other patient shows.
        assertAllFilteredTo(list, "周红", "state_4_tv", "王强");
        // State 20 is set while the list is open and only takes effect when the filter reloads it
        // below.
        server.store.find("rc_consult", "service_id", "rc-1006").put("service_state", 20); // scheduled
        // Ticks state_3_tv and state_2_tv together, and the row must show under that combined
        // filter.
        assertUnderWayAndScheduledShow(list, "周红");
    }
}
