/*
 * Exercises the expert-side image consultation screens under Robolectric against RemoteHub's test
 * server. Each test adjusts consult, meeting or expert records in server.store before opening the
 * list, so the first load already reflects them. It then taps through the list, detail, writer and
 * side screens, and checks either what is shown or what the server stored back into the same maps.
 * Results from the template and AI screens are delivered to the writer by hand. A few waits use
 * the main looper directly where the list ignores quick repeat taps.
 */
package com.selsatra.biz_image_consultation.ui.activity;

import android.app.Activity;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.biz_image_consultation.R;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.ui.VideoMultiActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.AICorrectErrorReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image consults, expert side: the lists, their sort, filter and search, receiving a consult, its detail (suspend, favorite, track), its video call and replays, the opinion (signed, revised, other experts'), its templates and AI correction. */
@RunWith(RobolectricTestRunner.class)
public class ImageConsultationMainActivityTest extends RemoteHub {

    @Test
    public void pendingConsultOpensItsDetail() throws Exception {
        Activity list = service(121);
        assertTrue(list instanceof ImageConsultationMainActivity);
        Activity details = openRow(list, "王强");
        // The row is found by the patient's name, and the detail then shows the consult's exam
        // title after the looper settles.
        assertTrue(details instanceof ImageConsultationDetailsActivity);
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("胸部CT平扫"));
    }

    @Test
    public void listIsFilteredByTheConsultsState() throws Exception {
        Activity list = service(121);
        assertAllFilteredTo(list, "胸部CT平扫", "state_4_tv", "胸部CT增强"); // finished
        // The state is changed after the first check, so only a reload triggered by the next
        // helper can show the consult as scheduled.
        server.store.find("rc_consult", "service_id", "rc-1001").put("service_state", 20); // scheduled
        assertUnderWayAndScheduledShow(list, "胸部CT平扫");
    }

    @Test
    public void listIsSortedByTheConsultTimeEitherWay() throws Exception {
        Activity list = service(121);
        clickText(list, "全部");
        awaitText(list, "胸部CT增强");
        View rows = list(list.getWindow().getDecorView());
        // With the default order the latest consult is on top, so the first record's exam leads
        // row 0.
        assertTrue(texts(row(rows, 0)).contains("胸部CT平扫")); // the latest first
        clickShown(list, "tab_sort");
        // One tap on the sort tab reverses the order, and the list reloads asynchronously before
        // row 0 changes.
        await(() -> texts(row(rows, 0)).contains("胸部CT增强"));
        assertTrue(texts(row(rows, 0)).contains("胸部CT增强"));
    }

    @Test
    public void unclaimedNonInteractiveConsultIsReceivedBeforeItsDetailAndReleasedOnLeaving() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        consult.put("consult_class_code", "Non-InteractiveConsultation");
        Activity details = openRow(service(121), "王强");
        assertTrue(details instanceof ImageConsultationDetailsActivity);
        // These checks run right after the tap, before the detail loads, so the lock is taken
        // during the tap; c-d1001 is also the guid that the expert-list tests below treat as the
        // current expert's.
        assertEquals(true, consult.get("is_occupy"));
        assertEquals("c-d1001", consult.get("occupy_guid"));
        awaitText(details, "胸部CT平扫");
        AppFlow.click(details, "title_left_icon");
        await(details::isFinishing);
        // Leaving through the title's back icon finishes the screen and clears the lock in the
        // store.
        assertEquals(false, consult.get("is_occupy"));
    }

    @Test
    public void organizerStartsAnInteractiveConsult() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        consult.put("consult_class_code", "InteractiveConsultation");
        consult.put("service_state", 20);
        Activity details = openRow(service(121), "王强");
        // An interactive consult in state 20 offers the start action in the detail.
        assertTrue(awaitText(details, "开始会诊").contains("开始会诊"));
        AppFlow.click(details, "optional_tv");
        clickInDialog(details, "ok_tv");
        // Confirming in the dialog moves the consult from 20 to 21, and the action button then
        // turns into writing.
        await(() -> "21".equals(String.valueOf(consult.get("service_state"))));
        assertTrue(awaitText(details, "会诊书写").contains("会诊书写"));
    }

    @Test
    public void organizerSuspendsAStartedConsult() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        consult.put("consult_class_code", "InteractiveConsultation");
        consult.put("service_state", 21);
        Activity details = openRow(service(121), "王强");
        awaitText(details, "挂起会诊");
        AppFlow.click(details, "consult_operate_tv");
        // Suspending moves the consult from 21 to 22, and the same button then offers to continue.
        await(() -> "22".equals(String.valueOf(consult.get("service_state"))));
        assertEquals("22", String.valueOf(consult.get("service_state")));
        assertTrue(awaitText(details, "继续会诊").contains("继续会诊"));
    }

    @Test
    public void startedConsultsVideoCallJoinsItsMeeting() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        consult.put("consult_class_code", "InteractiveConsultation");
        consult.put("service_state", 21);
        Activity details = openRow(service(121), "王强");
        awaitText(details, "视频通话");
        AppFlow.click(details, "video_call_tv");
        Activity meeting = AppFlow.awaitNext();
        assertTrue(meeting instanceof VideoMultiActivity);
        VideoMeeting joined = meeting.getIntent().getParcelableExtra("VideoMeeting");
        // The meeting is looked up by global_id equal to the consult's service id, and its number
        // must match the one parcelled into the video screen.
        assertEquals(server.store.find("rc_meet", "global_id", "rc-1001").get("number"), joined.getNumber());
    }

    @Test
    public void opinionIsSignedOnlyWithItsDiagnosis() throws Exception {
        Activity details = openRow(service(121), "王强");
        AppFlow.idle();
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        assertTrue(write instanceof ImageConsultationWriteActivity);
        AppFlow.type(write, "image_sight_edt", "右肺上叶见小结节");
        AppFlow.click(write, "sign_tv");
        // With only the imaging findings filled in, signing is refused with this toast.
        assertEquals("请输入诊断意见", AppFlow.awaitToast());
        AppFlow.type(write, "diagnosis_edt", "考虑良性结节");
        AppFlow.click(write, "sign_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        // The wait polls for at most 50 idle passes; the key spelled diagnsis is the one the
        // stored record uses.
        for (int i = 0; i < 50 && consult.get("diagnsis") == null; i++) {
            AppFlow.idle();
        }
        assertEquals("考虑良性结节", consult.get("diagnsis"));
    }

    @Test
    public void expertsSignedOpinionIsRevisedAfterwards() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        consult.put("consult_class_code", "InteractiveConsultation");
        consult.put("service_state", 21);
        // Another expert is organizer and c-d1001 is not; both opinions start at state 0, so
        // c-d1001 signs as a non-organizer.
        consult.put("consult_experts", new ArrayList<>(Arrays.asList(expert("c-d1002", "李芳", true, 0), expert("c-d1001", "张明", false, 0))));
        Activity list = service(121);
        Activity details = openRow(list, "王强");
        awaitText(details, "会诊书写");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.type(write, "image_sight_edt", "右肺上叶见小结节");
        AppFlow.type(write, "diagnosis_edt", "考虑良性结节");
        AppFlow.click(write, "sign_tv");
        // A non-organizer's signature moves the consult to 25 and not to finished, because the
        // organizer has yet to sign.
        await(() -> "25".equals(String.valueOf(consult.get("service_state"))));
        assertEquals("25", String.valueOf(consult.get("service_state"))); // the organizer has not signed yet
        // Advancing the main looper two seconds lets the list accept the second tap on the same
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list takes no second tap at once
        Activity again = openRow(list, "王强");
        assertTrue(awaitText(again, "会诊修订").contains("会诊修订"));
    }

    @Test
    public void otherExpertsSignedOpinionIsReadWhileWriting() throws Exception {
        // The other expert's opinion is at state 2, signed, so its findings and diagnosis are the
        // ones the opinions screen lists.
        Map<String, Object> other = expert("c-d1002", "李芳", false, 2);
        other.put("sight", "右肺上叶磨玻璃结节");
        other.put("diagnsis", "建议三个月后复查");
        server.store.find("rc_consult", "service_id", "rc-1001").put("consult_experts",
                new ArrayList<>(Arrays.asList(expert("c-d1001", "张明", true, 0), other)));
        Activity details = openRow(service(121), "王强");
        awaitText(details, "会诊书写");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.click(write, "other_expert_opinion_ll");
        Activity opinions = AppFlow.awaitNext();
        assertTrue(opinions instanceof OtherExpertOpinionActivity);
        String shown = awaitText(opinions, "建议三个月后复查");
        assertTrue(shown, shown.contains("李芳") && shown.contains("右肺上叶磨玻璃结节"));
    }

    @Test
    public void otherExpertsOpinionShowsTheNetworkErrorWhenTheServerIsUnreachable() throws Exception {
        Activity details = openRow(service(121), "王强");
        awaitText(details, "会诊书写");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        // The server stops only after the writer opens, so just the opinions request fails, and
        // that screen shows its retry text.
        server.stop();
        AppFlow.click(write, "other_expert_opinion_ll");
        Activity opinions = AppFlow.awaitNext();
        String shown = awaitText(opinions, "网络连接失败");
        assertTrue(shown, shown.contains("网络连接失败，点击重试"));
    }

    /** An expert of a consult, in the state of the expert's opinion (2 signed). */
    private static Map<String, Object> expert(String guid, String name, boolean organizer, int state) {
        // A LinkedHashMap keeps the fields in the order they are put; the service center is fixed
        // at 1 for every expert built here.
        Map<String, Object> expert = new LinkedHashMap<>();
        expert.put("customer_guid", guid);
        expert.put("customer_name", name);
        expert.put("service_center_id", 1);
        expert.put("is_organizer", organizer);
        expert.put("state", state);
        return expert;
    }

    @Test
    public void consultIsFavoritedInAFolder() throws Exception {
        Activity details = openRow(service(121), "王强");
        awaitText(details, "胸部CT平扫");
        AppFlow.click(details, "fav_llayout");
        // Favoriting first shows a dialog of folders, and the default folder is picked by its
        // text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick(dialogRoot(), "默认收藏夹");
        // The favorite record is found by its userId field, which holds the consult's service id;
        // folder 1 is the default folder.
        await(() -> server.store.find("rc_favorite", "userId", "rc-1001") != null);
        assertEquals("1", String.valueOf(server.store.find("rc_favorite", "userId", "rc-1001").get("folderId")));
        // After saving, the favorite label switches to the app's already-favorited string.
        assertEquals(details.getString(R.string.fav_exist), ((TextView) AppFlow.view(details, "fav_tv")).getText().toString());
    }

    @Test
    public void trackShowsTheConsultsEvents() throws Exception {
        Activity details = openRow(service(121), "王强");
        awaitText(details, "胸部CT平扫");
        Activity track = consultTrack(details);
        assertTrue(awaitText(track, "提交申请").contains("李芳"));
    }

    @Test
    public void templateChosenInThreeStepsReplacesTheOpinion() throws Exception {
        Activity details = openRow(service(121), "王强");
        awaitText(details, "胸部CT平扫");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        // Placeholder findings are typed in first, so the template's replacement of both fields is
        // visible.
        AppFlow.type(write, "image_sight_edt", "待补充");
        AppFlow.click(write, "write_template_tv");
        Activity templates = AppFlow.awaitNext();
        assertTrue(templates instanceof WriteTemplateActivity);
        for (String list : new String[]{"first_template_lv", "second_template_lv", "third_template_lv"}) {
            ListView lv = (ListView) AppFlow.view(templates, list);
            await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            AppFlow.idle();
        }
        clickInDialog(templates, "cover_tv");
        shadowOf(write).receiveResult(templates.getIntent(), shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertEquals("右肺见类圆形小结节，边缘光整，未见分叶及毛刺。", ((TextView) AppFlow.view(write, "image_sight_edt")).getText().toString());
        // Covering replaces the findings and the diagnosis with the third-level template's two
        // texts.
        assertEquals("右肺小结节，考虑良性，建议年度随访。", ((TextView) AppFlow.view(write, "diagnosis_edt")).getText().toString());
    }

    @Test
    public void searchFindsConsultsByThePatientsName() throws Exception {
        // The second consult gets another patient's name, so a search by the first name should
        // match one consult only.
        server.store.find("rc_consult", "service_id", "rc-1002").put("patient_name", "李军");
        Activity list = service(121);
        Activity search = searched(list, ImageConsultationSearchActivity.class, "王强");
        String shown = awaitText(search, "胸部CT平扫");
        assertTrue(shown, shown.contains("王强") && !shown.contains("李军"));
    }

    @Test
    public void aiMarksTheTyposOfTheOpinionAndItsTextComesBack() throws Exception {
        Activity details = openRow(service(121), "王强");
        awaitText(details, "胸部CT平扫");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        // The findings contain two wrong characters, at offsets 1 and 6, which are the spans
        // expected below.
        AppFlow.type(write, "image_sight_edt", "右则肺见小结界");
        AppFlow.type(write, "diagnosis_edt", "考虑良性");
        AppFlow.click(write, "ai_tv");
        Activity ai = AppFlow.awaitNext();
        assertTrue(ai instanceof AICorrectErrorReportActivity);
        EditText sight = (EditText) AppFlow.view(ai, "image_sight_et");
        // Marks come back from the AI request asynchronously as colored spans on the findings
        // field.
        await(() -> sight.getText().getSpans(0, sight.length(), ForegroundColorSpan.class).length > 0);
        List<Integer> marked = new ArrayList<>();
        for (ForegroundColorSpan span : sight.getText().getSpans(0, sight.length(), ForegroundColorSpan.class)) {
            marked.add(sight.getText().getSpanStart(span));
        }
        // getSpans gives no order the test can rely on, so the start offsets are sorted before
        // they are compared.
        Collections.sort(marked);
        assertEquals(Arrays.asList(1, 6), marked);
        // The corrected text is set directly, and cover sends it back as the screen's result.
        sight.setText("右侧肺见小结节");
        AppFlow.click(ai, "cover_tv");
        shadowOf(write).receiveResult(ai.getIntent(), shadowOf(ai).getResultCode(), shadowOf(ai).getResultIntent());
        assertEquals("右侧肺见小结节", ((TextView) AppFlow.view(write, "image_sight_edt")).getText().toString());
    }

    @Test
    public void finishedConsultsReplayIsPickedFromItsRecordings() throws Exception {
        // The second consult is made interactive and given a meeting with two recordings, so its
        // detail offers a replay once it appears under the finished tab.
        server.store.find("rc_consult", "service_id", "rc-1002").put("consult_class_code", "InteractiveConsultation");
        Map<String, Object> meet = new LinkedHashMap<>();
        meet.put("global_id", "rc-1002");
        meet.put("record_urls", Arrays.asList(server.url() + "record/rc-1002-1.mp4", server.url() + "record/rc-1002-2.mp4"));
        server.store.add("rc_meet", meet);
        Activity list = service(121);
        clickText(list, "已会诊");
        Activity details = openRow(list, "王强");
        awaitText(details, "视频回放");
        AppFlow.click(details, "video_call_tv");
        // The replay choice is a dialog whose content holds a list of recordings; each row is
        // labelled by its position, so position 1 is the second recording.
        ListView records = (ListView) ((ViewGroup) dialogRoot().findViewById(android.R.id.content)).getChildAt(0);
        View second = records.getAdapter().getView(1, null, records);
        assertEquals("录播2", texts(second).trim());
        records.performItemClick(second, 1, 1);
        Activity replay = AppFlow.awaitNext();
        assertTrue(replay instanceof WebViewActivity);
        // Picking position 1 opens the second URL in the web view unchanged.
        assertEquals(server.url() + "record/rc-1002-2.mp4", replay.getIntent().getStringExtra("url"));
    }
}
