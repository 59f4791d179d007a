package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.app.Activity;

import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The doctor's own image diagnosis applications (hub ▸ 影像诊断申请). */
@RunWith(RobolectricTestRunner.class)
public class ImageDiagnosisApplyMainActivityTest extends RemoteHub {

    @Test
    public void allTabListsTheDoctorsOwnApplicationsOnly() throws Exception {
        offerService("111", true);
        Activity list = service(1111);
        clickText(list, "全部");
        String shown = texts(list(list.getWindow().getDecorView()));
        assertTrue(shown.contains("A20260002"));
        assertFalse(shown.contains("A20260001")); // another doctor's application
    }
}
