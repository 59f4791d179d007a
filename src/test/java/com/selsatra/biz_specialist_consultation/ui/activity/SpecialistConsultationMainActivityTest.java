package com.selsatra.biz_specialist_consultation.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_specialist_consultation_apply.ui.activity.SpecialistConsultationApplyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Specialist consults: the expert's list and detail, and the requester's applications. */
@RunWith(RobolectricTestRunner.class)
public class SpecialistConsultationMainActivityTest extends RemoteHub {

    @Test
    public void scheduledSpecialistConsultOpensItsDetail() throws Exception {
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
    public void applicationsListMine() throws Exception {
        server.store.find("rc_consult", "service_id", "rc-1006").put("consult_kind_code", "CIS");
        offerService("125", true);
        Activity list = service(1251);
        assertTrue(list instanceof SpecialistConsultationApplyMainActivity);
        assertTrue(texts(list(list.getWindow().getDecorView())).contains("周红"));
    }
}
