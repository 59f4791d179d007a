package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EcgDiagnosisTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor's own ECG diagnosis applications (hub ▸ 心电诊断申请, the "全部" tab): filter, search, cancel, re-apply, the ECG, critical values, track. */
@RunWith(RobolectricTestRunner.class)
// real text sizes: with the stand-in ones (a line of 14sp text 41 px high) the filter panel's and the confirm
// dialog's rows outgrow their fixed heights and squeeze their buttons to nothing, which they do not on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcgDiagnosisApplyMainActivityTest extends RemoteHub {

    /** The hub's apply side, its "全部" tab (the doctor's own applications in every state) shown. */
    private static Activity applications() throws Exception {
        offerService("113", true);
        Activity list = service(1131);
        clickText(list, "全部");
        return list;
    }

    @Test
    public void waitingApplicationIsCancelledFromItsDetail() throws Exception {
        Activity list = applications();
        clickRow(list, "赵敏");
        Activity detail = AppFlow.awaitNext();
        AppFlow.click(detail, "title_right_layout");
        pick(popupRoot(), "取消远程诊断");
        clickInDialog(detail, "ok_tv");
        assertEquals("取消成功", AppFlow.awaitToast());
        assertEquals(-1, ((Number) server.store.find("rc_diagnosis", "service_id", "rd-ecg-1002").get("service_state")).intValue());
    }

    @Test
    public void cancelledApplicationIsAppliedAgain() throws Exception {
        Map<String, Object> application = server.store.find("rc_diagnosis", "service_id", "rd-ecg-1002");
        application.put("service_state", -1);
        Activity detail = openRow(applications(), "赵敏");
        awaitText(detail, "心悸待查");
        AppFlow.click(detail, "re_apply_tv");
        clickInDialog(detail, "ok_tv");
        assertEquals("重新申请成功", AppFlow.awaitToast());
        assertEquals(10, ((Number) application.get("service_state")).intValue());
    }

    @Test
    public void filterByStateAndSearchByAccessionNumber() throws Exception {
        Activity list = applications();
        awaitText(list, "E20260002");
        clickText(list, "全部"); // the state choices are on this tab only
        filter(list, "state_2_tv"); // 待审核
        assertTrue(awaitText(list, "暂无数据").contains("暂无数据")); // the one application awaits its report
        Activity search = searched(list, EcgDiagnosisApplySearchActivity.class, "E20260002");
        assertTrue(awaitText(search, "赵敏").contains("E20260002"));
    }

    @Test
    public void applicationsEcgOpensAndItsCriticalValueIsAnswered() throws Exception {
        Map<String, Object> application = server.store.find("rc_diagnosis", "service_id", "rd-ecg-1001");
        application.put("customer_guid", "c-d1001");
        Activity detail = openRow(applications(), "E20260001");
        awaitText(detail, "心悸待查");
        AppFlow.click(detail, "image_browse_tv");
        Activity ecg = AppFlow.awaitNext();
        assertTrue(ecg instanceof WebViewActivity);
        AppFlow.click(detail, "tip_clayout");
        Activity tips = AppFlow.awaitNext();
        assertTrue(tips instanceof EcgDiagnosisApplyTipActivity);
        awaitText(tips, "心率112次/分，窦性心动过速");
        AppFlow.click(tips, "deal_llayout");
        clickInDialog(tips, "ok_tv");
        assertEquals("危急值原因不能为空", AppFlow.awaitToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id(tips, "deal_content_ed"))).setText("已通知临床");
        clickInDialog(tips, "ok_tv");
        assertTrue(awaitText(tips, "处理结果：已通知临床").contains("处理结果：已通知临床"));
        assertEquals("已通知临床", ((Map<?, ?>) ((List<?>) application.get("critical_value_logs")).get(0)).get("deal_result"));
    }

    @Test
    public void trackOpensFromTheDetailsMenu() throws Exception {
        Activity detail = openRow(applications(), "赵敏");
        awaitText(detail, "心悸待查");
        AppFlow.click(detail, "title_right_layout");
        pick(popupRoot(), "诊断跟踪");
        assertTrue(AppFlow.awaitNext() instanceof EcgDiagnosisTrackActivity);
    }
}
