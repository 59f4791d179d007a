package com.selsatra.biz_consult_apply_review.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Apply review: the applications awaiting review, and approving one. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationApplyReviewMainActivityTest extends RemoteHub {

    @Test
    public void approvedApplicationGoesOnToScheduling() throws Exception {
        offerService("ConsulationApplyAuditing", false);
        Activity list = service(12002);
        assertTrue(list instanceof ConsultationApplyReviewMainActivity);
        Activity details = openRow(list, "孙伟");
        assertTrue(details instanceof ConsultationApplyReviewDetailsActivity);
        AppFlow.idle();
        AppFlow.click(details, "approved_tv");
        clickInDialog(details, "ok_tv");
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-1004");
        for (int i = 0; i < 50 && !"5".equals(String.valueOf(consult.get("service_state")).replace(".0", "")); i++) {
            AppFlow.idle();
        }
        assertEquals("5", String.valueOf(consult.get("service_state")).replace(".0", ""));
    }
}
