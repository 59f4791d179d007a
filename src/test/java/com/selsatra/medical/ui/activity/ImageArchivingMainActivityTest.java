package com.selsatra.medical.ui.activity;

import com.selsatra.biz_login.RemoteHub;
import com.selsatra.medical.share.ui.activity.MedicalShareMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Case sharing, as the hub opens it (the image archive's opening is in MoreServiceActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ImageArchivingMainActivityTest extends RemoteHub {

    @Test
    public void caseSharingOpensFromTheHub() throws Exception {
        assertTrue(service(102) instanceof MedicalShareMainActivity);
    }
}
