package com.selsatra.biz_consultation_ecg.ui.activity;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.selsatra.RemoteScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ECG consults on the expert side (hub ▸ 心电会诊): the list, the detail and the signed opinion. */
@RunWith(RobolectricTestRunner.class)
public class EcgConsultationMainActivityTest extends RemoteScreens {

    @Test
    public void listOpensTheDetailWhereTheOpinionIsWrittenAndSigned() throws Exception {
        Activity list = service(123);
        clickRow(list, "赵敏");
        Activity detail = AppFlow.awaitNext();
        assertTrue(awaitText(detail, "心悸待查").contains("明确心律失常类型"));
        AppFlow.click(detail, "optional_tv");
        Activity write = AppFlow.awaitNext();
        assertTrue(write instanceof EcgConsultationWriteActivity);
        AppFlow.click(write, "sign_tv");
        assertEquals("请输入诊断意见", AppFlow.awaitToast());
        AppFlow.type(write, "image_sight_edt", "窦性心动过速");
        AppFlow.type(write, "diagnosis_edt", "阵发性室上速可能");
        AppFlow.click(write, "sign_tv");
        await(write::isFinishing);
        Map<String, Object> consult = server.store.find("rc_consult", "service_id", "rc-2001");
        Map<?, ?> mine = (Map<?, ?>) ((List<?>) consult.get("consult_experts")).get(0);
        assertEquals("阵发性室上速可能", mine.get("diagnsis"));
        assertEquals(40, ((Number) consult.get("service_state")).intValue());
    }
}
