package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;

/** The doctor's own ECG diagnosis applications (hub ▸ 心电诊断申请, the "全部" tab): one still waiting is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class EcgDiagnosisApplyMainActivityTest extends RemoteHub {

    @Test
    public void waitingApplicationIsCancelledFromItsDetail() throws Exception {
        offerService("113", true);
        Activity list = service(1131);
        clickText(list, "全部"); // the doctor's own applications in every state
        clickRow(list, "赵敏");
        Activity detail = AppFlow.awaitNext();
        AppFlow.click(detail, "title_right_layout");
        pick(popupRoot(), "取消远程诊断");
        clickInDialog(detail, "ok_tv");
        assertEquals("取消成功", AppFlow.awaitToast());
        assertEquals(-1, ((Number) server.store.find("rc_diagnosis", "service_id", "rd-ecg-1002").get("service_state")).intValue());
    }
}
