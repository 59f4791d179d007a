/*
 * Robolectric tests of specialist consultation, both the expert's consult list and the requester's
 * application list. Each test first edits the live rc_consult rows (rc-1004, rc-1005, rc-1006) in
 * the server store. It then calls offerService("125", flag) and opens service 125 for the expert
 * side, or 1251 for the applications side (flag true). Because find returns the stored map itself,
 * a test can keep it and later read back what the app wrote, such as service_state or diagnsis.
 * The states used are 20 (scheduled), 21 and 22 (after starting and after suspending), 40
 * (finished) and -10.
 */
package com.selsatra.biz_specialist_consultation.ui.activity;

import android.app.Activity;


import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_specialist_consultation.R;
import com.selsatra.biz_specialist_consultation_apply.ui.activity.SpecialistConsultationApplyDetailsActivity;
import com.selsatra.biz_specialist_consultation_apply.ui.activity.SpecialistConsultationApplyMainActivity;
import com.selsatra.biz_specialist_consultation_apply.ui.activity.SpecialistConsultationApplySearchActivity;
import com.selsatra.biz_video.model.domain.VideoMeeting;
import com.selsatra.biz_video.ui.VideoMultiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Specialist consults: the expert's list (filter, search), detail (start, suspend, replay, favorite, history, track) and opinion (other experts'), and the requester's applications (filter, search) with their detail (replay, favorite, history, track). */
@RunWith(RobolectricTestRunner.class)
public class SpecialistConsultationMainActivityTest extends RemoteHub {

    @Test
    public void scheduledSpecialistConsultOpensItsDetail() throws Exception {
        // The state is changed before the list opens, so the list loads the consult already
        // scheduled.
        server.store.find("rc_consult", "service_id", "rc-1005").put("service_state", 20);
        offerService("125", false);
        Activity list = service(125);
        assertTrue(list instanceof SpecialistConsultationMainActivity);
        Activity details = openRow(list, "孙伟");
        assertTrue(details instanceof SpecialistConsultationDetailsActivity);
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("孙伟"));
    }

    @Test
    public void organizerStartsTheConsultAndSuspendsIt() throws Exception {
        // The returned map is the stored row, so the state changes the app makes show up in it.
        Map<String, Object> consult = interactiveConsultOrganizedByMe(20);
        Activity details = openRow(service(125), "孙伟");
        awaitText(details, "开始会诊");
        AppFlow.click(details, "optional_tv");
        // Starting goes through a confirmation dialog, and ok_tv accepts it.
        clickInDialog(details, "ok_tv");
        awaitText(details, "挂起会诊");
        // Starting moves the state from 20 to 21, and suspending through consult_operate_tv then
        // moves it to 22.
        assertEquals("21", String.valueOf(consult.get("service_state")));
        AppFlow.click(details, "consult_operate_tv");
        // The suspend request completes asynchronously, so the test polls the row instead of
        // reading it at once.
        await(() -> "22".equals(String.valueOf(consult.get("service_state"))));
        assertTrue(awaitText(details, "继续会诊").contains("继续会诊"));
    }

    @Test
    public void startedConsultsVideoCallJoinsItsMeeting() throws Exception {
        interactiveConsultOrganizedByMe(21);
        Activity details = openRow(service(125), "孙伟");
        awaitText(details, "视频通话");
        AppFlow.click(details, "video_call_tv");
        Activity meeting = AppFlow.awaitNext();
        assertTrue(meeting instanceof VideoMultiActivity);
        VideoMeeting joined = meeting.getIntent().getParcelableExtra("VideoMeeting");
        // The meeting the call joins is the rc_meet row whose global_id is the consult's service
        // id rc-1005.
        assertEquals(server.store.find("rc_meet", "global_id", "rc-1005").get("number"), joined.getNumber());
    }

    @Test
    public void finishedConsultsRecordingPlays() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1005");
        consult.put("service_state", 40);
        consult.put("consult_experts", meAsOrganizer());
        Map<String, Object> meet = new LinkedHashMap<>();
        meet.put("global_id", "rc-1005");
        // record_urls holds a single recording, and replay must open exactly that URL in the web
        // view.
        meet.put("record_urls", Collections.singletonList(server.url() + "record/rc-1005-1.mp4"));
        server.store.add("rc_meet", meet);
        offerService("125", false);
        Activity list = service(125);
        // The finished consult is reached through the "全部" tab.
        clickText(list, "全部");
        Activity details = openRow(list, "评估手术指征"); // the patient's other consult awaits its review
        awaitText(details, "视频回放");
        AppFlow.click(details, "video_call_tv");
        Activity replay = AppFlow.awaitNext();
        assertTrue(replay instanceof WebViewActivity);
        assertEquals(server.url() + "record/rc-1005-1.mp4", replay.getIntent().getStringExtra("url"));
    }

    @Test
    public void consultIsFavoritedAndShowsThePatientsHistoryAndItsTrack() throws Exception {
        server.store.find("rc_consult", "service_id", "rc-1005").put("service_state", 20);
        offerService("125", false);
        Activity details = openRow(service(125), "孙伟");
        awaitText(details, "孙伟");
        // The fav_exist string is passed as the text expected once the consult is favorited.
        assertFavorited(details, "rc-1005", details.getString(R.string.fav_exist));
        Activity history = consultHistory(details);
        assertTrue(awaitText(history, "制定治疗方案").contains("制定治疗方案")); // the patient's other consult
        Activity track = consultTrack(details);
        // The track is checked for the requesting doctor next to the "提交申请" step.
        assertTrue(awaitText(track, "提交申请").contains("李芳"));
    }

    @Test
    public void otherExpertsSignedOpinionIsReadWhileWriting() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1005");
        consult.put("service_state", 21);
        Map<String, Object> other = new LinkedHashMap<>();
        other.put("customer_guid", "c-d1002");
        // This is a second expert besides the organizer. Its fields use the server's key spelling
        // "diagnsis", and the opinion page is expected to prefix its diagnosis with "会诊意见：".
        other.put("customer_name", "李芳");
        other.put("state", 2); // signed
        other.put("diagnsis", "稳定型心绞痛");
        other.put("diagnsis_memo", "建议冠脉造影");
        // meAsOrganizer returns a mutable ArrayList. Calling add on the bare singletonList would
        // throw UnsupportedOperationException.
        List<Map<String, Object>> experts = meAsOrganizer();
        experts.add(other);
        consult.put("consult_experts", experts);
        offerService("125", false);
        Activity details = openRow(service(125), "孙伟");
        awaitText(details, "会诊书写");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.click(write, "other_expert_opinion_ll");
        Activity opinions = AppFlow.awaitNext();
        assertTrue(opinions instanceof OtherExpertOpinionActivity);
        String shown = awaitText(opinions, "建议冠脉造影");
        assertTrue(shown, shown.contains("李芳") && shown.contains("会诊意见：稳定型心绞痛"));
    }

    @Test
    public void finishedConsultsSignedOpinionIsRevisedAfterConfirming() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1005");
        consult.put("service_state", 40);
        List<Map<String, Object>> experts = meAsOrganizer();
        // With the consult finished and the doctor's own entry signed, the detail is expected to
        // offer "会诊修订" instead of writing.
        experts.get(0).put("state", 2); // signed
        experts.get(0).put("diagnsis", "稳定型心绞痛");
        consult.put("consult_experts", experts);
        offerService("125", false);
        Activity list = service(125);
        clickText(list, "全部");
        Activity details = openRow(list, "评估手术指征");
        awaitText(details, "会诊修订");
        AppFlow.click(details, "optional_tv");
        clickInDialog(details, "ok_tv"); // "会诊已完成，您确定要修改会诊意见吗？"
        Activity write = AppFlow.awaitNext();
        assertTrue(write instanceof SpecialistConsultationWriteActivity);
        AppFlow.type(write, "consult_opinion_edt", "不稳定型心绞痛");
        AppFlow.type(write, "treatment_advice_edt", "尽早冠脉造影");
        AppFlow.click(write, "sign_tv");
        // Finishing the write activity marks the signing as done. The new diagnosis lands on the
        // consult row, while the state stays at 40.
        await(write::isFinishing);
        assertEquals("不稳定型心绞痛", consult.get("diagnsis"));
        assertEquals("40", String.valueOf(consult.get("service_state")));
    }

    @Test
    public void applicationsListMine() throws Exception {
        // rc-1006 is given kind code CIS before the applications list is expected to show its
        // patient.
        server.store.find("rc_consult", "service_id", "rc-1006").put("consult_kind_code", "CIS");
        offerService("125", true);
        Activity list = service(1251);
        assertTrue(list instanceof SpecialistConsultationApplyMainActivity);
        // list finds the list view in the window, and texts joins the texts of its rows.
        assertTrue(texts(list(list.getWindow().getDecorView())).contains("周红"));
    }

    @Test
    public void opinionIsSignedOnlyWithATreatment() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1005");
        consult.put("service_state", 20);
        offerService("125", false);
        Activity details = openRow(service(125), "孙伟");
        awaitText(details, "孙伟");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        assertTrue(write instanceof SpecialistConsultationWriteActivity);
        AppFlow.type(write, "consult_opinion_edt", "冠心病，稳定型心绞痛");
        AppFlow.click(write, "sign_tv");
        // Signing with an empty treatment only shows this toast and leaves the write screen open.
        // The second attempt, with a treatment, finishes it and stores the opinion.
        assertEquals("请输入治疗方案", AppFlow.awaitToast());
        AppFlow.type(write, "treatment_advice_edt", "规律服用阿司匹林，择期造影");
        AppFlow.click(write, "sign_tv");
        await(write::isFinishing);
        assertEquals("冠心病，稳定型心绞痛", consult.get("diagnsis"));
    }

    @Test
    public void finishedApplicationsRecordingPlays() throws Exception {
        Map<String, Object> meet = new LinkedHashMap<>();
        meet.put("global_id", "rc-1004");
        meet.put("record_urls", Collections.singletonList(server.url() + "record/rc-1004-1.mp4"));
        server.store.add("rc_meet", meet);
        // State 40 gives a finished application whose recording can be replayed.
        Activity details = myApplication(40);
        awaitText(details, "孙伟");
        AppFlow.click(details, "video_call_tv");
        Activity replay = AppFlow.awaitNext();
        assertTrue(replay instanceof WebViewActivity);
        assertEquals(server.url() + "record/rc-1004-1.mp4", replay.getIntent().getStringExtra("url"));
    }

    @Test
    public void applicationIsFavoritedAndShowsThePatientsHistoryAndItsTrack() throws Exception {
        // State -10 is the application state this favorite and history check runs in.
        Activity details = myApplication(-10);
        awaitText(details, "孙伟");
        assertFavorited(details, "rc-1004", details.getString(R.string.fav_exist));
        Activity history = consultHistory(details);
        assertTrue(awaitText(history, "评估手术指征").contains("评估手术指征")); // the patient's other consult
        Activity track = consultTrack(details);
        assertTrue(awaitText(track, "提交申请").contains("李芳"));
    }

    /** The consult's experts: the doctor alone, as its organizer. */
    private static Map<String, Object> interactiveConsultOrganizedByMe(int state) throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1005");
        // The tests that set this class code are the ones expecting the start and video-call
        // actions on the detail.
        consult.put("consult_class_code", "InteractiveConsultation");
        consult.put("service_state", state);
        consult.put("consult_experts", meAsOrganizer());
        offerService("125", false);
        return consult;
    }

    private static List<Map<String, Object>> meAsOrganizer() {
        // The customer_guid c-d1001 ties the entry to the logged-in doctor. A fresh list is built
        // on each call, so edits made by one test stay in that test's consult.
        Map<String, Object> organizer = new LinkedHashMap<>();
        organizer.put("customer_guid", "c-d1001");
        organizer.put("customer_name", "张明");
        organizer.put("is_organizer", true);
        return new ArrayList<>(Collections.singletonList(organizer));
    }

    /** The doctor's own specialist application (孙伟's) in the state, opened from the "全部" tab of the applications. */
    private static Activity myApplication(int state) throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1004");
        // Setting the requester to c-d1001 makes rc-1004 the doctor's own application, so it
        // appears in the applications list.
        consult.put("request_customer_guid", "c-d1001");
        consult.put("service_state", state);
        offerService("125", true);
        Activity list = service(1251);
        clickText(list, "全部");
        Activity details = openRow(list, "孙伟");
        assertTrue(details instanceof SpecialistConsultationApplyDetailsActivity);
        return details;
    }

    @Test
    public void searchFindsSpecialistConsultsByThePatientsName() throws Exception {
        // Renaming rc-1004's patient gives two distinct names, and the search for one must leave
        // the other out.
        server.store.find("rc_consult", "service_id", "rc-1004").put("patient_name", "李军");
        offerService("125", false);
        Activity list = service(125);
        assertSearchFindsOnly(list, SpecialistConsultationSearchActivity.class, "孙伟", "李军");
    }

    @Test
    public void searchFindsMySpecialistApplicationsByThePatientsName() throws Exception {
        server.store.find("rc_consult", "service_id", "rc-1006").put("consult_kind_code", "CIS");
        // This repeats the applications setup: rc-1006 becomes CIS and rc-1004 becomes the
        // doctor's own.
        server.store.find("rc_consult", "service_id", "rc-1004").put("request_customer_guid", "c-d1001");
        offerService("125", true);
        Activity list = service(1251);
        assertSearchFindsOnly(list, SpecialistConsultationApplySearchActivity.class, "周红", "孙伟");
    }
    @Test
    public void specialistListIsFilteredByTheConsultsState() throws Exception {
        Map<String, Object> finished = server.store.find("rc_consult", "service_id", "rc-1005");
        finished.put("patient_name", "李军");
        // Only rc-1005 is finished, so the state_4_tv filter should keep just its patient.
        finished.put("service_state", 40);
        offerService("125", false);
        Activity list = service(125);
        assertAllFilteredTo(list, "孙伟", "state_4_tv", "李军");
        // rc-1004 becomes scheduled only after the finished filter has been checked, so that check
        // still saw it in its earlier state.
        server.store.find("rc_consult", "service_id", "rc-1004").put("service_state", 20); // scheduled
        assertUnderWayAndScheduledShow(list, "孙伟");
    }
    @Test
    public void applicationsListIsFilteredByTheApplicationsState() throws Exception {
        server.store.find("rc_consult", "service_id", "rc-1006").put("consult_kind_code", "CIS");
        Map<String, Object> finished = server.store.find("rc_consult", "service_id", "rc-1004");
        finished.put("request_customer_guid", "c-d1001");
        finished.put("service_state", 40);
        offerService("125", true);
        Activity list = service(1251);
        assertAllFilteredTo(list, "周红", "state_4_tv", "孙伟");
        // As on the expert side, rc-1006 moves to scheduled only after the finished filter has
        // been checked.
        server.store.find("rc_consult", "service_id", "rc-1006").put("service_state", 20); // scheduled
        assertUnderWayAndScheduledShow(list, "周红");
    }
}
