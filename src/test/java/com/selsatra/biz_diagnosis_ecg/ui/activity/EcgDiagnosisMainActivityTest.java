package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ECG diagnoses on the expert side (hub ▸ 心电诊断): the detail's check values, then the report signed. */
@RunWith(RobolectricTestRunner.class)
public class EcgDiagnosisMainActivityTest extends RemoteHub {

    @Test
    public void reportIsLockedWrittenAndSigned() throws Exception {
        Activity list = service(113);
        clickRow(list, "E20260001");
        Activity detail = AppFlow.awaitNext();
        assertTrue(awaitText(detail, "心悸待查").contains("112"));
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-ecg-1001");
        assertEquals(true, report.get("is_occupy"));
        AppFlow.click(write, "sign_tv");
        assertEquals("请输入\"静息心电图\"的心电诊断", AppFlow.awaitToast());
        AppFlow.type(write, "diagnosis_edt", "窦性心动过速");
        AppFlow.click(write, "sign_tv");
        await(() -> ((Number) report.get("service_state")).intValue() == 2030);
        assertEquals(2030, ((Number) report.get("service_state")).intValue());
        assertTrue(String.valueOf(report.get("exam_result_list")).contains("窦性心动过速"));
    }
}
