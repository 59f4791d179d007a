package com.selsatra.biz_consult_schedule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;


import com.app.AppFlow;
import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consult scheduling: the requests of the doctor's centres (filter, search), a request's detail (favorite, track), scheduling it with experts (and their profiles), re-scheduling it or refusing it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationScheduleMainActivityTest extends RemoteHub {

    @Test
    public void scheduleRequestOpensItsDetail() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity list = service(12001);
        assertTrue(list instanceof ConsultationScheduleMainActivity);
        Activity details = openRow(list, "王强");
        assertTrue(details instanceof ConsultationScheduleDetailsActivity);
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("王强"));
    }

    @Test
    public void scheduleNeedsExpertsAndCanBeRefused() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        AppFlow.idle();
        AppFlow.click(details, "schedule_tv");
        Activity schedule = AppFlow.awaitNext();
        assertTrue(schedule instanceof ConsultationScheduleActivity);
        AppFlow.click(schedule, "schedule_approved_tv");
        assertEquals("请选择会诊专家", AppFlow.awaitToast());
        AppFlow.click(schedule, "schedule_refuse_tv");
        int reason = schedule.getResources().getIdentifier("reason_ed", "id", schedule.getPackageName());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(reason)).setText("专家不足");
        clickInDialog(schedule, "ok_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        for (int i = 0; i < 50 && !"专家不足".equals(consult.get("reject_reason")); i++) {
            AppFlow.idle();
        }
        assertEquals("-2", String.valueOf(consult.get("service_state")));
    }

    @Test
    public void consultIsScheduledWithTheChosenExpertAsHost() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        AppFlow.idle();
        AppFlow.click(details, "schedule_tv");
        Activity schedule = AppFlow.awaitNext();
        AppFlow.click(schedule, "consult_expert_ll");
        Activity chooser = AppFlow.awaitNext();
        assertTrue(chooser instanceof ScheduleChooseExpertActivity);
        clickRow(chooser, 0, "check_fl");
        AppFlow.click(chooser, "ok_tv");
        shadowOf(schedule).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        AppFlow.click(schedule, "consult_host_ll");
        ListView hosts = (ListView) popupRoot().findViewById(id(schedule, "list_view"));
        hosts.performItemClick(hosts.getAdapter().getView(0, null, hosts), 0, 0);
        AppFlow.click(schedule, "schedule_approved_tv");
        clickInDialog(schedule, "ok_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        await(() -> "20".equals(String.valueOf(consult.get("service_state"))));
        assertEquals("20", String.valueOf(consult.get("service_state")));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) ((java.util.List<?>) consult.get("consult_experts")).get(0)).get("is_organizer"));
    }

    @Test
    public void expertsProfileIsShownWhileChoosingExperts() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        AppFlow.idle();
        AppFlow.click(details, "schedule_tv");
        Activity schedule = AppFlow.awaitNext();
        AppFlow.click(schedule, "consult_expert_ll");
        Activity profile = openRow(AppFlow.awaitNext(), "张明");
        assertTrue(profile instanceof DoctorInfoActivity);
        assertTrue(AppFlow.texts(profile).contains("高血压、冠心病、心律失常的诊治"));
    }

    @Test
    public void scheduledConsultIsRescheduledWithItsTimeAndExperts() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        consult.put("service_state", 20);
        consult.put("consult_date", "2026-12-20 09:00:00");
        ((Map<String, Object>) ((java.util.List<?>) consult.get("consult_experts")).get(0)).put("is_organizer", true);
        offerService("ConsulationScheduling", false);
        Activity list = service(12001);
        clickText(list, "已调度");
        Activity details = openRow(list, "王强");
        awaitText(details, "重新调度");
        AppFlow.click(details, "schedule_tv");
        clickInDialog(details, "ok_tv");
        Activity schedule = AppFlow.awaitNext();
        assertTrue(schedule instanceof ConsultationScheduleActivity);
        assertTrue(AppFlow.texts(schedule).contains("2026-12-20 09:00:00"));
        AppFlow.click(schedule, "schedule_approved_tv");
        clickInDialog(schedule, "ok_tv");
        java.util.function.BooleanSupplier rescheduled = () -> server.store.collection("rc_consult_process").stream()
                .anyMatch(p -> "rc-1001".equals(p.get("service_id")) && "调度完成".equals(p.get("event")));
        await(rescheduled);
        assertTrue(rescheduled.getAsBoolean());
        assertEquals("2026-12-20 09:00:00", consult.get("consult_date"));
        assertEquals("张明", ((Map<?, ?>) ((java.util.List<?>) consult.get("consult_experts")).get(0)).get("customer_name"));
    }

    @Test
    public void requestIsFavoritedAndItsTrackShown() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity details = openRow(service(12001), "王强");
        awaitText(details, "王强");
        assertFavorited(details, "rc-1001", details.getString(R.string.fav_exist));
        Activity track = consultTrack(details);
        assertTrue(awaitText(track, "提交申请").contains("李芳"));
    }

    @Test
    public void searchFindsScheduleRequestsByThePatientsName() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity list = service(12001);
        assertSearchFindsOnly(list, ConsultationScheduleSearchActivity.class, "王强", "赵敏");
    }
    @Test
    public void listIsFilteredByTheConsultKind() throws Exception {
        offerService("ConsulationScheduling", false);
        Activity list = service(12001);
        assertAllFilteredTo(list, "王强", "mode_2_tv", "赵敏");
    }
}
