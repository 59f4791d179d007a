package com.selsatra.biz_consult_schedule.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Consult scheduling: the requests of the doctor's centres, a request's detail, scheduling it with experts or refusing it. */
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
}
