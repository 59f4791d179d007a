package com.selsatra.biz_image_diagnosis.ui.activity;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Image diagnoses on the expert side (hub ▸ 影像诊断): a report is locked, written and signed. */
@RunWith(RobolectricTestRunner.class)
public class ImageDiagnosisMainActivityTest extends RemoteHub {

    @Test
    public void reportIsLockedWrittenAndSigned() throws Exception {
        Activity list = service(111);
        clickRow(list, "A20260001");
        Activity detail = AppFlow.awaitNext();
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        assertTrue(write instanceof ReportWriteActivity);
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-img-1001");
        await(() -> Boolean.TRUE.equals(report.get("is_occupy")));
        assertEquals(true, report.get("is_occupy"));
        AppFlow.click(write, "sign_tv");
        pick(dialogRoot(), "书写签名");
        assertEquals("请输入影像所见", AppFlow.awaitToast());
        AppFlow.type(write, "image_sight_ed", "右肺见类圆形小结节，边缘光整。");
        AppFlow.type(write, "image_diagnosis_ed", "右肺小结节，考虑良性。");
        AppFlow.click(write, "sign_tv");
        pick(dialogRoot(), "书写签名");
        assertEquals("书写签名成功", AppFlow.awaitToast());
        assertEquals("右肺小结节，考虑良性。", report.get("image_diagnosis"));
        assertEquals(2030, ((Number) report.get("service_state")).intValue());
    }
}
