package com.selsatra.biz_login.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.app.AppFlow;
import com.selsatra.biz_image_diagnosis.entity.ImageDiagnosisPermissionEntity;
import com.selsatra.biz_image_diagnosis.ui.service.DiagnosisAuthorityService;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.medical.ui.activity.ImageArchivingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub: token login from the doctor home, the my-services grid, opening a service, the expert rights. */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest extends RemoteHub {

    @Test
    public void homeEntryLogsInAndShowsMyServices() throws Exception {
        Activity hub = hub();
        assertTrue(hub instanceof MoreServiceActivity);
        String texts = AppFlow.texts(hub);
        assertTrue(texts, texts.contains("所有服务") && texts.contains("影像调阅"));
    }

    @Test
    public void addedServiceIsSavedAsMyServices() throws Exception {
        Activity hub = hub();
        AppFlow.click(hub, "title_right_layout");
        tapService(hub, 111);
        AppFlow.click(hub, "title_right_layout");
        AppFlow.idle();
        String saved = String.valueOf(server.store.find("rc_custom_config", "doc_id", "d1001").get("config_item_value"));
        assertTrue(saved, saved.contains("\"111\""));
    }

    @Test
    public void serviceOpensByItsTypeCode() throws Exception {
        assertTrue(service(320) instanceof ImageArchivingMainActivity);
    }

    @Test
    public void expertRightsAreLoadedAtHubStart() throws Exception {
        hub();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(DiagnosisAuthorityService.class.getName())) {
                Robolectric.buildService(DiagnosisAuthorityService.class, started).create().startCommand(0, 1);
            }
        }
        for (int i = 0; i < 100 && ImageDiagnosisPermissionEntity.getInstance().getPermission(1, "CT") == 0; i++) {
            AppFlow.idle();
        }
        assertEquals(3, ImageDiagnosisPermissionEntity.getInstance().getPermission(1, "CT"));
    }
}
