package com.selsatra.biz_consultation_ecg.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.app.AppFlow;
import com.selsatra.biz_consultation_ecg.ui.service.AISubmitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ECG consults on the expert side (hub ▸ 心电会诊): the list, the detail, the signed opinion and the AI ECG check. */
@RunWith(RobolectricTestRunner.class)
public class EcgConsultationMainActivityTest extends RemoteHub {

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

    @Test
    public void aiCheckShowsTheRhythmOfTheConsultsEcgAndTheWriteScreenSubmitsItInTheBackground() throws Exception {
        Activity list = service(123);
        clickRow(list, "赵敏");
        Activity detail = AppFlow.awaitNext();
        awaitText(detail, "心悸待查");
        AppFlow.click(detail, "optional_tv");
        Activity write = AppFlow.awaitNext();
        awaitText(write, "AI");
        Intent started = shadowOf(write.getApplication()).getNextStartedService();
        assertEquals(AISubmitService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(AISubmitService.class, started).create().startCommand(0, 1);
        await(() -> server.store.find("rc_ai_detection", "study_id", "rc-2001") != null);
        assertEquals(1, ((Number) server.store.find("rc_ai_detection", "study_id", "rc-2001").get("result_value")).intValue());
        AppFlow.click(write, "ai_edg_detection_tv");
        List<?> shown = ((FragmentActivity) write).getSupportFragmentManager().getFragments();
        DialogFragment dialog = (DialogFragment) shown.get(shown.size() - 1);
        // the consult's ECG was measured at 54 beats a minute
        assertTrue(texts(dialog.getView()).contains("窦性心动过缓;"));
    }
}
