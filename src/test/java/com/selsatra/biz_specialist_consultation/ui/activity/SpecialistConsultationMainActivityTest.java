package com.selsatra.biz_specialist_consultation.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_specialist_consultation_apply.ui.activity.SpecialistConsultationApplyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Specialist consults: the expert's list, detail and opinion, and the requester's applications. */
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
        assertEquals("请输入治疗方案", AppFlow.awaitToast());
        AppFlow.type(write, "treatment_advice_edt", "规律服用阿司匹林，择期造影");
        AppFlow.click(write, "sign_tv");
        await(write::isFinishing);
        assertEquals("冠心病，稳定型心绞痛", consult.get("diagnsis"));
    }
}
