package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.selsatra.RemoteScreens;

import static org.junit.Assert.assertEquals;

/** The doctor's own ECG diagnosis applications (hub ▸ 心电诊断申请): one still waiting is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class EcgDiagnosisApplyMainActivityTest extends RemoteScreens {

    @Test
    public void waitingApplicationIsCancelledFromItsDetail() throws Exception {
        offerApplySide("113", "心电诊断申请");
        Activity list = service(1131);
        clickText(list, "待诊断");
        clickRow(list, "赵敏");
        Activity detail = AppFlow.awaitNext();
        AppFlow.click(detail, "title_right_layout");
        pick(popupRoot(), "取消远程诊断");
        clickInDialog(detail, "ok_tv");
        assertEquals("取消成功", AppFlow.awaitToast());
        assertEquals(-1, ((Number) server.store.find("rc_diagnosis", "service_id", "rd-ecg-1002").get("service_state")).intValue());
    }
}
