/*
 * Tests the expert side of ECG consults, reached through RemoteHub's list 123, with results read
 * from the stub server's store. The tests write and sign an opinion, and check the measured heart
 * rate and an AI check run by a service started from the write screen. They also cover claiming an
 * unclaimed consult on opening, narrowing by state and by search, starting, joining and suspending
 * a consult, replaying a finished one, and favorite, history and track. Another test fills the
 * opinion from a three-level template and lists a second expert's opinion. The consult helper
 * opens rc-2001's detail.
 */
package com.selsatra.biz_consultation_ecg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.biz_consultation_ecg.R;
import com.selsatra.biz_video.ui.VideoMultiActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.selsatra.biz_consultation_ecg.ui.service.AISubmitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import java.util.List;
import java.util.Map;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ECG consults on the expert side (hub ▸ 心电会诊): list, filter, search, receive; the detail (start, suspend, video, replay, favorite, history, track); the opinion (templates, other experts, the AI ECG check). */
@RunWith(RobolectricTestRunner.class)
public class EcgConsultationMainActivityTest extends RemoteHub {

    @Test
    public void listOpensTheDetailWhereTheOpinionIsWrittenAndSigned() throws Exception {
        Activity list = service(123);
        clickRow(list, "赵敏");
        Activity detail = AppFlow.awaitNext();
        assertTrue(awaitText(detail, "心悸待查").contains("明确心律失常类型"));
        AppFlow.click(detail, "optional_tv");
        Activity write = AppFlow.awaitNext();
        assertTrue(write instanceof EcgConsultationWriteActivity);
        AppFlow.click(write, "sign_tv");
        // Signing with empty fields raises a toast and keeps the write screen open, so the same
        // screen is then filled in and signed.
        assertEquals("请输入诊断意见", AppFlow.awaitToast());
        AppFlow.type(write, "image_sight_edt", "窦性心动过速");
        AppFlow.type(write, "diagnosis_edt", "阵发性室上速可能");
        AppFlow.click(write, "sign_tv");
        // The store is read only after the write screen finishes, which is when the signed opinion
        // is expected there.
        await(write::isFinishing);
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-2001");
        Map<?, ?> mine = (Map<?, ?>) ((List<?>) consult.get("consult_experts")).get(0);
        assertEquals("阵发性室上速可能", mine.get("diagnsis"));
        // The state is read through Number, so a stored 40 passes whether it is an Integer or a
        // Double.
        assertEquals(40, ((Number) consult.get("service_state")).intValue());
    }

    @Test
    public void checkValuesAndAiCheckShowTheConsultsEcgAndTheWriteScreenSubmitsItInTheBackground() throws Exception {
        Activity list = service(123);
        clickRow(list, "赵敏");
        Activity detail = AppFlow.awaitNext();
        awaitText(detail, "心悸待查");
        AppFlow.click(detail, "optional_tv");
        Activity write = AppFlow.awaitNext();
        awaitText(write, "AI");
        assertEquals("54", ((TextView) AppFlow.view(write, "HR_value")).getText().toString()); // the file's measured values
        // Robolectric only records the service start. The test builds the service from that
        // recorded intent and runs one start command so the submission reaches the store.
        Intent started = shadowOf(write.getApplication()).getNextStartedService();
        assertEquals(AISubmitService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AISubmitService.class, started).create().startCommand(0, 1);
        // The detection record appears later, so the test polls for it by the consult's id before
        // reading its result.
        await(() -> server.store.find("rc_ai_detection", "study_id", "rc-2001") != null);
        assertEquals(1, ((Number) server.store.find("rc_ai_detection", "study_id", "rc-2001").get("result_value")).intValue());
        AppFlow.click(write, "ai_edg_detection_tv");
        List<?> shown = ((FragmentActivity) write).getSupportFragmentManager().getFragments();
        // The AI dialog is taken as the last fragment the support manager holds, which is the one
        // just added by the tap.
        DialogFragment dialog = (DialogFragment) shown.get(shown.size() - 1);
        // the consult's ECG was measured at 54 beats a minute
        assertTrue(texts(dialog.getView()).contains("窦性心动过缓;"));
    }

    /** The ECG consult rc-2001 (赵敏's), its detail opened from the hub's list. */
    private static Activity consult() throws Exception {
        Activity details = openRow(service(123), "赵敏");
        // Returns only after the detail's text has loaded, so callers can act on it at once.
        awaitText(details, "心悸待查");
        return details;
    }

    @Test
    public void unclaimedConsultIsReceivedBeforeItsDetailOpens() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-2001");
        // Making the consult non-interactive before it is opened means opening it claims it for
        // this expert, which shows as occupy_guid in the store.
        consult.put("consult_class_code", "Non-InteractiveConsultation");
        assertTrue(consult() instanceof EcgConsultationDetailsActivity);
        assertEquals("c-d1001", consult.get("occupy_guid"));
    }

    @Test
    public void filterByStateAndSearchByPatientNarrowTheList() throws Exception {
        Map<String, Object> other = server.store.find("rc_consult", "service_id", "rc-2002");
        // rc-2002 gets rc-2001's expert list and state 40, so this expert sees both consults, each
        // in a different state.
        other.put("consult_experts", server.store.find("rc_consult", "service_id", "rc-2001").get("consult_experts"));
        other.put("service_state", 40);
        Activity list = service(123);
        // The all tab is chosen so the finished consult is listed before the state filter narrows
        // the list.
        clickText(list, "全部");
        awaitText(list, "孙丽");
        filter(list, "state_4_tv");
        await(() -> !AppFlow.texts(list).contains("赵敏"));
        String shown = AppFlow.texts(list);
        assertTrue(shown, shown.contains("孙丽") && !shown.contains("赵敏"));
        server.store.find("rc_consult", "service_id", "rc-2001").put("service_state", 20); // scheduled
        assertUnderWayAndScheduledShow(list, "赵敏");
        Activity search = searched(list, EcgConsultationSearchActivity.class, "赵敏");
        String found = awaitText(search, "赵敏");
        assertTrue(found, found.contains("赵敏") && !found.contains("孙丽"));
    }

    @Test
    public void organizerStartsTheConsultJoinsItsVideoAndSuspendsIt() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-2001");
        // An interactive consult in state 20 offers to start. After the confirm the store reads
        // 21, and the operate button then moves it to 22 while the detail offers to continue.
        consult.put("consult_class_code", "InteractiveConsultation");
        consult.put("service_state", 20);
        Activity details = consult();
        awaitText(details, "开始会诊");
        AppFlow.click(details, "optional_tv");
        clickInDialog(details, "ok_tv");
        awaitText(details, "挂起会诊");
        assertEquals("21", String.valueOf(consult.get("service_state")));
        AppFlow.click(details, "video_call_tv");
        assertTrue(AppFlow.awaitNext() instanceof VideoMultiActivity);
        AppFlow.click(details, "consult_operate_tv");
        await(() -> "22".equals(String.valueOf(consult.get("service_state"))));
        assertTrue(awaitText(details, "继续会诊").contains("继续会诊"));
    }

    @Test
    public void finishedConsultsRecordingPlays() throws Exception {
        server.store.find("rc_consult", "service_id", "rc-2001").put("service_state", 40);
        server.store.find("rc_consult", "service_id", "rc-2001").put("consult_class_code", "InteractiveConsultation");
        // A meeting record with one recording on the stub server is added, so the finished
        // interactive consult offers replay.
        Map<String, Object> meet = new LinkedHashMap<>();
        meet.put("global_id", "rc-2001");
        meet.put("record_urls", Collections.singletonList(server.url() + "record/rc-2001-1.mp4"));
        server.store.add("rc_meet", meet);
        Activity list = service(123);
        clickText(list, "全部");
        Activity details = openRow(list, "赵敏");
        assertTrue(awaitText(details, "视频回放"), awaitText(details, "视频回放").contains("视频回放"));
        AppFlow.click(details, "video_call_tv");
        Activity replay = AppFlow.awaitNext();
        assertTrue(replay instanceof WebViewActivity);
        // The replay screen receives the recording through its url extra, identical to the stored
        // URL.
        assertEquals(server.url() + "record/rc-2001-1.mp4", replay.getIntent().getStringExtra("url"));
    }

    @Test
    public void consultIsFavoritedAndShowsThePatientsHistoryAndItsTrack() throws Exception {
        Activity details = consult();
        assertFavorited(details, "rc-2001", details.getString(R.string.fav_exist));
        consultHistory(details);
        consultTrack(details);
    }

    @Test
    public void templateFillsTheOpinionAndOtherExpertsOpinionsShow() throws Exception {
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("customer_guid", "c-d1002");
        other.put("customer_name", "李芳");
        other.put("state", 2);
        other.put("diagnsis", "窦性心动过缓");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-2001");
        // A copy of the expert list gets a second expert with state 2 and a diagnosis, giving the
        // other-opinions screen an entry to show.
        List<Object> experts = new ArrayList<>((List<?>) consult.get("consult_experts"));
        experts.add(other);
        consult.put("consult_experts", experts);
        Activity details = consult();
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.click(write, "write_template_tv");
        Activity templates = AppFlow.awaitNext();
        assertTrue(templates instanceof WriteTemplateActivity);
        // Each template level is a list filled after a load. The loop waits for entries, picks the
        // first, then idles so the next level can fill from that choice.
        for (String level : new String[]{"first_template_lv", "second_template_lv", "third_template_lv"}) {
            ListView lv = (ListView) AppFlow.view(templates, level);
            await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            AppFlow.idle();
        }
        // The dialog's cover choice is taken, after which the diagnosis field holds exactly the
        // template text.
        clickInDialog(templates, "cover_tv");
        // The template result is handed back to the write screen by hand, since Robolectric does
        // not return activity results itself.
        shadowOf(write).receiveResult(templates.getIntent(), shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertEquals("窦性心动过速。", ((TextView) AppFlow.view(write, "diagnosis_edt")).getText().toString());
        AppFlow.click(write, "other_expert_opinion_ll");
        Activity opinions = AppFlow.awaitNext();
        assertTrue(opinions instanceof OtherExpertEcgOpinionActivity);
        assertTrue(awaitText(opinions, "窦性心动过缓").contains("李芳"));
    }
}
