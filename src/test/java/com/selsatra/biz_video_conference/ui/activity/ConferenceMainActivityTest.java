/*
 * Drives the video conference screens under Robolectric, against RemoteHub's test server. Tests
 * seed or edit records in server.store (rc_plat_meeting, rc_meet, rc_meet_permission) and open
 * service 170's list. They then click views by id name and assert toasts, started activities and
 * the store records that the app's requests changed. Input dialogs are reached through dialogRoot,
 * with the main looper advanced so each dialog's delayed keyboard work runs first. Picked
 * attendees, album images and files are delivered to the create screen by hand, and TypedPictures
 * serves the device picture store so an album pick resolves to a real file path.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.biz_video.ui.VideoMultiActivity;
import com.selsatra.hushi.education.socket.WebSocketService;
import com.selsatra.hushi.education.ui.external.JoinRoomActivity;
import com.selsatra.hushi.education.ui.room.VideoConferenceRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video conferences (hub ▸ 视频会议): my and past conferences, one created with its attendees, image and attachment,
 * and a detail's actions: start, modify, notify, join, finish, cancel, attendance, replay and attachments.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceMainActivityTest extends RemoteHub {

    @Test
    public void myWaitingConferenceIsStartedFromItsDetail() throws Exception {
        Activity list = service(170);
        clickRow(list, "心血管疑难病例讨论会");
        Activity detail = AppFlow.awaitNext();
        // awaitText returns the screen's text once the location appears, so another name can be
        // checked in that same snapshot.
        assertTrue(awaitText(detail, "门诊楼三楼会议室").contains("李华"));
        AppFlow.click(detail, "vc_conf_detail_start_btn");
        Map<String, Object> meeting = server.store.find("rc_plat_meeting", "meet_id", "pm-0001");
        // Starting is sent to the server; the test waits for the pm-0001 record's state to become
        // 2.
        await(() -> ((Number) meeting.get("state")).intValue() == 2);
        assertEquals(2, ((Number) meeting.get("state")).intValue());
    }

    @Test
    public void conferenceIsRenamedThroughModifyAndLosesARemovedAttachment() throws Exception {
        List<Map<String, Object>> files = new ArrayList<>();
        files.add(attachment("f1", "心电图.png", "image/png"));
        files.add(attachment("f2", "病历.pdf", "application/pdf"));
        // The store keeps the very list built here, so the server's removal shows in files' own
        // size.
        server.store.find("rc_plat_meeting", "meet_id", "pm-0001").put("attachments", files);
        Activity list = service(170);
        clickRow(list, "心血管疑难病例讨论会");
        Activity detail = AppFlow.awaitNext();
        awaitText(detail, "门诊楼三楼会议室");
        AppFlow.click(detail, "vc_conf_detail_modify_btn");
        Activity modify = AppFlow.awaitNext();
        AppFlow.click(modify, "vc_create_conf_name_layout");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog's keyboard call
        ((EditText) dialogRoot().findViewById(id(modify, "vc_dialog_in_input"))).setText("");
        // Confirming an emptied name is refused with a toast, and the dialog stays open, so the
        // same input is filled again below.
        clickInDialog(modify, "vc_dialog_in_confirm_btn");
        assertEquals("会议名称不能为空", AppFlow.awaitToast());
        ((EditText) dialogRoot().findViewById(id(modify, "vc_dialog_in_input"))).setText("心血管病例讨论会（改期）");
        clickInDialog(modify, "vc_dialog_in_confirm_btn");
        // Row 0 of the document list is the PDF; its delete control drops the document before
        // saving, while the PNG is kept.
        row(AppFlow.view(modify, "vc_create_conf_document_list"), 0).findViewById(id(modify, "vc_item_da_upload_delete")).performClick();
        AppFlow.click(modify, "vc_create_conf_create_btn");
        Map<String, Object> meeting = server.store.find("rc_plat_meeting", "meet_id", "pm-0001");
        // Waits for both effects, the rename and the shrinking of the shared files list, before
        // asserting either.
        await(() -> "心血管病例讨论会（改期）".equals(meeting.get("meet_name")) && files.size() == 1);
        assertEquals("心血管病例讨论会（改期）", meeting.get("meet_name"));
        // the kept image stays, the removed document is deleted
        assertEquals("f1", ((Map<?, ?>) ((List<?>) meeting.get("attachments")).get(0)).get("file_uid"));
        assertEquals(1, ((List<?>) meeting.get("attachments")).size());
    }

    @Test
    public void doctorWithoutTheCreateRightCanNeitherCreateNorModify() throws Exception {
        // Clears allow_create for doctor d1001 before the list loads; the list then hides its
        // create button and the detail disables modify.
        server.store.find("rc_meet_permission", "doc_id", "d1001").put("allow_create", false);
        Activity list = service(170);
        View create = AppFlow.view(list, "vc_conference_main_create_btn");
        // Visibility changes only after the permission has loaded, so the check waits for GONE.
        await(() -> create.getVisibility() == View.GONE);
        assertEquals(View.GONE, create.getVisibility());
        Activity detail = openRow(list, "心血管疑难病例讨论会");
        awaitText(detail, "门诊楼三楼会议室");
        assertFalse(AppFlow.view(detail, "vc_conf_detail_modify_btn").isEnabled());
    }

    @Test
    public void startedLiveRoomConferenceIsEnteredThroughItsRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the doctor has allowed the room's permissions; the socket service binds as the system would bind it
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        // bindService on WebSocketService is answered with the binder of a service created here,
        // since Robolectric connects no real service by itself.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.buildService(WebSocketService.class).create().get().onBind(null));
        Activity list = service(170);
        Activity detail = openRow(list, "超声会诊直播间");
        // This doctor's detail offers 主持会议, and its enter button goes through JoinRoomActivity to
        // the conference room.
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
        // the speaker button turns the speaker off, and its picture says so
        AppFlow.click(room, "ll_speaker_switch");
        // The selected state means the speaker is off, and the icon must be built from the
        // ic_speaker_off drawable, looked up by name in the app's package.
        assertTrue(AppFlow.view(room, "ll_speaker_switch").isSelected());
        assertEquals(room.getResources().getIdentifier("ic_speaker_off", "drawable", room.getPackageName()),
                shadowOf(((ImageView) AppFlow.view(room, "iv_speaker")).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pastConferencesAreListedForTheChosenDates() throws Exception {
        // the finished conference was held twenty days ago: outside the list's default last seven days
        server.store.find("rc_plat_meeting", "meet_id", "pm-0003").put("start_date", daysAgo(20));
        Activity list = service(170);
        clickText(list, "历史会议");
        // awaitText returns the screen's text; the default range hides the conference held 20 days
        // ago, so its name must be absent.
        assertFalse(awaitText(list, "放射科月度质控会").contains("放射科月度质控会"));
        AppFlow.click(list, "vc_fhcl_conference_time");
        AppFlow.click(list, "vc_filter_date_recent_1m");
        // Picking the last-month range and confirming reloads the list, and twenty days back falls
        // inside it.
        AppFlow.click(list, "vc_filter_filter_complete");
        assertTrue(awaitText(list, "放射科月度质控会").contains("放射科月度质控会"));
    }

    @Test
    public void customRangeStartsOnTheFirstDayOfTheSevenDayChoice() throws Exception {
        Activity list = service(170);
        clickText(list, "历史会议");
        AppFlow.click(list, "vc_fhcl_conference_time");
        AppFlow.click(list, "vc_filter_custom_date");
        // Expected start is today minus six days in yyyy-M-d, without leading zeros; counting
        // today, the range covers seven days.
        String sixDaysAgo = new SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() - 6 * 86400000L));
        assertEquals(sixDaysAgo, ((TextView) AppFlow.view(list, "vc_filter_date_start")).getText().toString());
    }

    @Test
    public void conferenceIsCreatedWithAGroupItsImageAndAnAttachment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TypedPictures.picture = AppFlow.devicePicture("banner.png");
        // TypedPictures is registered under the media authority, which the album result's content
        // URI names.
        org.robolectric.Robolectric.setupContentProvider(TypedPictures.class, "media");
        // Robolectric's MimeTypeMap starts empty, so the pdf extension is mapped for the picked
        // file's type to resolve.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        Activity list = service(170);
        AppFlow.click(list, "vc_conference_main_create_btn");
        Activity create = AppFlow.awaitNext();
        // a conference without a subject, then without a time, is not sent
        AppFlow.click(create, "vc_create_conf_create_btn");
        // The name is checked before the time, so an empty form reports the missing name first.
        assertEquals("会议名称不能为空", AppFlow.awaitToast());
        input(create, "vc_create_conf_name_layout", "超声新技术培训");
        AppFlow.click(create, "vc_create_conf_create_btn");
        assertEquals("会议时间不能为空", AppFlow.awaitToast());
        // Neither refused attempt reached the server: no record carries the new name yet.
        assertEquals(null, server.store.find("rc_plat_meeting", "meet_name", "超声新技术培训"));
        AppFlow.click(create, "vc_create_conf_time_layout");
        // tapText clicks the picker's 确认 button, accepting the time it shows.
        tapText(dialogRoot(), "确认");
        AppFlow.type(create, "vc_create_conf_content_input", "弹性成像");
        // attendees: the doctor's saved group, which is also saved again under a new name
        AppFlow.click(create, "vc_create_conf_attendee_layout");
        // The attendee screen is started for a result; its request is taken now so the result can
        // be returned to it later.
        ShadowActivity.IntentForResult pickAttendees = shadowOf(create).getNextStartedActivityForResult();
        Activity select = AppFlow.awaitNext();
        // Ticks the checkbox in row 0 of the saved groups.
        clickRow(select, 0, "vc_item_group_checkbox");
        input(select, "vc_select_attendee_save_btn", "超声培训组");
        await(() -> server.store.find("rc_meeting_group", "group_name", "超声培训组") != null);
        assertTrue(server.store.find("rc_meeting_group", "group_name", "超声培训组") != null);
        // and a doctor of another hospital, found through its institution
        clickText(select, "会议人员");
        AppFlow.click(select, "vc_fal_institution");
        RecyclerView hospitals = (RecyclerView) AppFlow.view(select, "vc_fal_institution_list");
        // Waits for more than two institutions, so row 2 exists to be clicked.
        await(() -> hospitals.getAdapter().getItemCount() > 2);
        row(hospitals, 2).performClick();
        AppFlow.idle();
        clickRow(select, "王芳");
        AppFlow.click(select, "vc_select_attendee_confirm_btn");
        // The selection is delivered to the create screen by hand, with the request intent
        // captured earlier.
        shadowOf(create).receiveResult(pickAttendees.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // the advertising image from the album, a PDF from the files
        AppFlow.click(create, "vc_create_conf_upload_advertise_layout");
        // The album request is answered with a content URI that TypedPictures resolves to the
        // device picture.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        File pdf = new File(create.getCacheDir(), "议程.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            // Writes a PDF header so the picked file has content to upload.
            out.write("%PDF-1.4".getBytes());
        }
        AppFlow.click(create, "vc_create_conf_upload_attachment_btn");
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf)));
        AppFlow.click(create, "vc_create_conf_create_btn");
        @SuppressWarnings("unchecked")
        Map<String, Object>[] made = new Map[1];
        await(() -> (made[0] = server.store.find("rc_plat_meeting", "meet_name", "超声新技术培训")) != null
                && !((List<?>) made[0].get("attachments")).isEmpty());
        // plat_meeting_guests is checked as text, for both the group's attendee and the doctor
        // from another hospital.
        assertTrue(String.valueOf(made[0].get("plat_meeting_guests")).contains("李华"));
        assertTrue(String.valueOf(made[0].get("plat_meeting_guests")).contains("王芳"));
        assertTrue(made[0].get("pic_url") != null);
        assertEquals("议程.pdf", ((Map<?, ?>) ((List<?>) made[0].get("attachments")).get(0)).get("original_file_name"));
    }

    @Test
    public void cancelledConferenceIsCopiedIntoANewOne() throws Exception {
        // pm-0004 is moved to yesterday so it falls within the past list's default seven days.
        server.store.find("rc_plat_meeting", "meet_id", "pm-0004").put("start_date", daysAgo(1));
        Activity list = service(170);
        clickText(list, "历史会议");
        Activity detail = openRow(list, "院内学术交流");
        awaitText(detail, "已取消");
        AppFlow.click(detail, "vc_conf_detail_create_conference_btn");
        Activity copy = AppFlow.awaitNext();
        // the cancelled one had no content: the copy needs some
        AppFlow.click(copy, "vc_create_conf_create_btn");
        // The copy takes over the cancelled conference's empty content, and creation is refused
        // until content is typed.
        assertEquals("会议内容不能为空", AppFlow.awaitToast());
        AppFlow.type(copy, "vc_create_conf_content_input", "学术交流改期举行");
        AppFlow.click(copy, "vc_create_conf_create_btn");
        await(copy::isFinishing);
        assertEquals("会议复制成功", AppFlow.awaitToast());
        // Exactly one conference with this name has state 1, the new copy; the cancelled original
        // keeps a different state.
        assertEquals(1, server.store.collection("rc_plat_meeting").stream()
                .filter(m -> "院内学术交流".equals(m.get("meet_name")) && ((Number) m.get("state")).intValue() == 1).count());
    }

    @Test
    public void chosenAttendeesAreNotified() throws Exception {
        Activity detail = openRow(service(170), "心血管疑难病例讨论会");
        awaitText(detail, "门诊楼三楼会议室");
        AppFlow.click(detail, "vc_conf_detail_notify_btn");
        // both attendees come ticked: none left ticked is refused, then one is ticked again
        tick(detail, 0);
        tick(detail, 1);
        clickInDialog(detail, "vc_dialog_bottom_choose_confirm");
        assertEquals("请先勾选要通知的用户", AppFlow.awaitToast());
        tick(detail, 1);
        clickInDialog(detail, "vc_dialog_bottom_choose_confirm");
        await(() -> !server.store.collection("rc_notice").isEmpty());
        assertEquals("c-e2002", server.store.collection("rc_notice").get(0).get("receive_customer_guid"));
    }

    @Test
    public void guestJoinsAStartedConferenceInItsMeeting() throws Exception {
        Activity detail = openRow(service(170), "超声远程教学");
        awaitText(detail, "会议中");
        AppFlow.click(detail, "vc_conf_detail_guest_enter_btn");
        Activity meeting = AppFlow.awaitNext();
        assertTrue(meeting instanceof VideoMultiActivity);
        Map<String, Object> conference = server.store.find("rc_plat_meeting", "meet_id", "pm-0002");
        // Joining as a guest sets the first guest entry's state to 1 in pm-0002.
        assertEquals(1, ((Number) ((Map<?, ?>) ((List<?>) conference.get("plat_meeting_guests")).get(0)).get("state")).intValue());
    }

    @Test
    public void hostFinishesARunningConference() throws Exception {
        Activity detail = openRow(service(170), "超声会诊直播间");
        awaitText(detail, "会议中");
        AppFlow.click(detail, "vc_conf_detail_finish_btn");
        clickInDialog(detail, "vc_dialog_notice_confirm_btn");
        // the attendee who never entered is counted absent
        assertTrue(awaitText(detail, "已完成").contains("李华(未参加会议)"));
        assertEquals(3, ((Number) server.store.find("rc_plat_meeting", "meet_id", "pm-0005").get("state")).intValue());
    }

    @Test
    public void waitingConferenceIsCancelledWithAReason() throws Exception {
        Activity detail = openRow(service(170), "心血管疑难病例讨论会");
        awaitText(detail, "门诊楼三楼会议室");
        AppFlow.click(detail, "vc_conf_detail_cancel_btn");
        // Advances the main looper so the reason dialog's delayed keyboard work runs before its
        // input is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        clickInDialog(detail, "vc_dialog_in_confirm_btn");
        assertEquals("理由不能为空", AppFlow.awaitToast());
        ((EditText) dialogRoot().findViewById(id(detail, "vc_dialog_in_input"))).setText("主讲人出差");
        clickInDialog(detail, "vc_dialog_in_confirm_btn");
        assertTrue(awaitText(detail, "已取消").contains("主讲人出差"));
        // Cancelling sets pm-0001's state to -1, and the detail shows the given reason.
        assertEquals(-1, ((Number) server.store.find("rc_plat_meeting", "meet_id", "pm-0001").get("state")).intValue());
    }

    @Test
    public void pastConferenceShowsItsAttendanceAndPlaysItsRecording() throws Exception {
        server.store.find("rc_plat_meeting", "meet_id", "pm-0003").put("start_date", daysAgo(1));
        Activity list = service(170);
        clickText(list, "历史会议");
        Activity detail = openRow(list, "放射科月度质控会");
        assertTrue(awaitText(detail, "会议缺勤迟到早退情况").contains("张明(迟到)"));
        AppFlow.click(detail, "vc_conf_detail_video_btn");
        // With no record_urls yet, replay is refused with a toast.
        assertEquals("暂无录播数据", AppFlow.awaitToast());
        List<String> records = new ArrayList<>();
        records.add(server.url() + "record/20260003.mp4");
        // The recording list is put on pm-0003's rc_meet record in place, so the next click sees
        // it without reopening the detail.
        server.store.find("rc_meet", "global_id", "pm-0003").put("record_urls", records);
        AppFlow.click(detail, "vc_conf_detail_video_btn");
        Activity player = AppFlow.awaitNext();
        assertTrue(player instanceof WebViewActivity);
        assertEquals(records.get(0), player.getIntent().getStringExtra("url"));
    }

    @Test
    public void attachmentsOpenTheirImageAndDownloadTheirDocument() throws Exception {
        List<Map<String, Object>> files = new ArrayList<>();
        files.add(attachment("f1", "心电图.png", "image/png"));
        files.add(attachment("f2", "病历.pdf", "application/pdf"));
        server.store.find("rc_plat_meeting", "meet_id", "pm-0001").put("attachments", files);
        Activity detail = openRow(service(170), "心血管疑难病例讨论会");
        awaitText(detail, "病历.pdf");
        row(AppFlow.view(detail, "vc_conf_detail_document_list"), 0).findViewById(id(detail, "vc_item_da_download_status")).performClick();
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        // Row 0 of the document list is the PDF: its download goes to DownloadManager, whose first
        // request must use that file's URL.
        assertEquals(files.get(1).get("file_download_url"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        row(AppFlow.view(detail, "vc_conf_detail_image_list"), 0).findViewById(id(detail, "vc_item_ia_download_img")).performClick();
        Activity image = AppFlow.awaitNext();
        assertTrue(image instanceof WebViewActivity);
        // The image row instead opens the web view on the image's download URL.
        assertEquals(files.get(0).get("file_download_url"), image.getIntent().getStringExtra("url"));
    }

    /**
     * Builds one attachment entry whose download URL is keyed by the id under the server's
     * media/file path; for example, f1 gives server.url() + media/file?guid=f1.
     */
    private static Map<String, Object> attachment(String uid, String name, String mime) {
        Map<String, Object> file = new java.util.LinkedHashMap<>();
        file.put("file_uid", uid);
        file.put("original_file_name", name);
        file.put("mime_type", mime);
        file.put("file_download_url", server.url() + "media/file?guid=" + uid);
        return file;
    }

    /** Ticks the attendee's box in the list as the dialog lays it out (row() would lay the list out over the
     * dialog's 确定 row). */
    private static void tick(Activity activity, int position) {
        // The list is looked up under the dialog's root because the checkbox rows live in the
        // dialog's window, not the activity's.
        RecyclerView list = dialogRoot().findViewById(id(activity, "vc_dialog_bottom_choose_list"));
        // findViewHolderForAdapterPosition returns only rows already laid out, so the dialog must
        // have shown the row at this position.
        View box = list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id(activity, "vc_item_bottom_choose_checkbox"));
        AppFlow.assertSeen(box);
        box.performClick();
    }

    /** Taps the view of the text under the root (a picker's button). */
    private static boolean tapText(View root, String text) {
        // Searches depth-first: a TextView whose text equals the wanted string is clicked, and the
        // click's result decides whether the search stops.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        // Children are tried in order, and a match whose click returns false lets the search go on
        // to later siblings; a view that neither matches nor has children gives false.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (tapText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Types into the input dialog a form row opens, and confirms it. */
    private static void input(Activity activity, String row, String text) {
        AppFlow.click(activity, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dialog's keyboard call
        ((EditText) dialogRoot().findViewById(id(activity, "vc_dialog_in_input"))).setText(text);
        clickInDialog(activity, "vc_dialog_in_confirm_btn");
    }

    private static String daysAgo(int days) {
        // 86400000 ms is one day, multiplied as long; for example, days = 20 gives the current
        // time minus 20 days, formatted as yyyy-MM-dd HH:mm:ss for start_date.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
    }

    /** The device's picture store, which names its picture's type and answers the file column asked for. */
    public static class TypedPictures extends AppFlow.Pictures {
        /**
         * Set by a test before the provider is registered; query reads it on each call, so it must
         * not be null by then.
         */
        static File picture;

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the requested projection as its columns and holds one row with the
            // picture's absolute path, so a projection of other than one column makes addRow
            // reject the row.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png, so the picked image is typed as a PNG whatever its
            // path.
            return "image/png";
        }
    }
}
