package com.selsatra.biz_image_consultation_apply.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Image consults, requester side: my applications and an application's detail. */
@RunWith(RobolectricTestRunner.class)
public class ImageConsultationApplyMainActivityTest extends RemoteHub {

    @Test
    public void myApplicationOpensItsDetail() throws Exception {
        offerService("121", true);
        Activity list = service(1211);
        assertTrue(list instanceof ImageConsultationApplyMainActivity);
        Activity details = openRow(list, "周红");
        assertTrue(details instanceof ImageConsultationApplyDetailsActivity);
        AppFlow.idle();
        assertTrue(AppFlow.texts(details).contains("周红"));
    }

    @Test
    public void newApplicationNeedsThePatientsName() throws Exception {
        offerService("121", true);
        Activity list = service(1211);
        AppFlow.click(list, "add_apply_fb");
        Activity apply = AppFlow.awaitNext();
        AppFlow.click(apply, "next_page_tv");
        assertEquals("请输入患者姓名", AppFlow.awaitToast());
        AppFlow.type(apply, "patient_name_edt", "吴磊");
        AppFlow.type(apply, "patient_certificate_edt", "110101196801011231");
        AppFlow.click(apply, "year_tv");
        AppFlow.type(apply, "patient_age_edt", "58");
        AppFlow.type(apply, "patient_phone_edt", "13900000021");
        AppFlow.click(apply, "next_page_tv");
        assertTrue(AppFlow.view(apply, "progress_title_2_tv").isEnabled());
    }
}
