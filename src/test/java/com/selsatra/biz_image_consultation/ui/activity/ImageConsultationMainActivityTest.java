package com.selsatra.biz_image_consultation.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Image consults, expert side: the pending list, receiving a consult, its detail. */
@RunWith(RobolectricTestRunner.class)
public class ImageConsultationMainActivityTest extends RemoteHub {

    @Test
    public void pendingConsultOpensItsDetail() throws Exception {
        Activity list = service(121);
        assertTrue(list instanceof ImageConsultationMainActivity);
        Activity details = openRow(list, "王强");
        assertTrue(details instanceof ImageConsultationDetailsActivity);
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("胸部CT平扫"));
    }

    @Test
    public void unclaimedNonInteractiveConsultIsReceivedBeforeItsDetail() throws Exception {
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        consult.put("consult_class_code", "Non-InteractiveConsultation");
        Activity details = openRow(service(121), "王强");
        assertTrue(details instanceof ImageConsultationDetailsActivity);
        assertEquals(true, consult.get("is_occupy"));
        assertEquals("c-d1001", consult.get("occupy_guid"));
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
        assertEquals("请输入诊断意见", AppFlow.awaitToast());
        AppFlow.type(write, "diagnosis_edt", "考虑良性结节");
        AppFlow.click(write, "sign_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1001");
        for (int i = 0; i < 50 && consult.get("diagnsis") == null; i++) {
            AppFlow.idle();
        }
        assertEquals("考虑良性结节", consult.get("diagnsis"));
    }
}
