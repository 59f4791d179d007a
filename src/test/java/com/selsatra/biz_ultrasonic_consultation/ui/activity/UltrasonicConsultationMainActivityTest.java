package com.selsatra.biz_ultrasonic_consultation.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ultrasound consults: the expert's list, a consult's detail, writing and signing the opinion. */
@RunWith(RobolectricTestRunner.class)
public class UltrasonicConsultationMainActivityTest extends RemoteHub {

    @Test
    public void ultrasoundConsultOpensItsDetail() throws Exception {
        offerService("122", false);
        Activity list = service(122);
        assertTrue(list instanceof UltrasonicConsultationMainActivity);
        Activity details = openRow(list, "赵敏");
        assertTrue(details instanceof UltrasonicConsultationDetailsActivity);
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("赵敏"));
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
        assertEquals("请输入超声所见", AppFlow.awaitToast());
        AppFlow.type(write, "ultrasonic_sight_edt", "甲状腺右叶低回声结节");
        AppFlow.type(write, "diagnosis_edt", "TI-RADS 3类");
        AppFlow.click(write, "sign_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1003");
        for (int i = 0; i < 50 && consult.get("diagnsis") == null; i++) {
            AppFlow.idle();
        }
        assertEquals("TI-RADS 3类", consult.get("diagnsis"));
    }
}
