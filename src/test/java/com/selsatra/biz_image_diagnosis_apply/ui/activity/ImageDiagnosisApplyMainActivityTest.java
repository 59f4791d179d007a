/*
 * Drives the requesting doctor's image diagnosis applications, opened as service type 1111 after
 * service 111 is offered. The logged-in doctor owns only A20260002, which is rd-img-1002. Tests
 * set its service_state in the store, then cancel, re-apply, answer work flows or open the track
 * and images. They assert on the toasts, the menus and the stored row.
 */
package com.selsatra.biz_image_diagnosis_apply.ui.activity;

import android.app.Activity;
import android.widget.EditText;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ImageDiagnosisTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The doctor's own image diagnosis applications (hub ▸ 影像诊断申请): list, filter, search; cancel, re-apply, work flows, track. */
@RunWith(RobolectricTestRunner.class)
// real text sizes: with the stand-in ones (a line of 14sp text 41 px high) the filter panel's and the confirm
// dialog's rows outgrow their fixed heights and squeeze their buttons to nothing, which they do not on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDiagnosisApplyMainActivityTest extends RemoteHub {

    /** The hub's apply side, its "全部" tab shown. */
    private static Activity applications() throws Exception {
        // Offered before service() opens the hub, so the hub's service list holds type 111.
        offerService("111", true);
        Activity list = service(1111);
        // Switches to 全部 so that applications in any state are listed.
        clickText(list, "全部");
        return list;
    }

    @Test
    public void allTabListsTheDoctorsOwnApplicationsOnly() throws Exception {
        Activity list = applications();
        // list() waits until a visible RecyclerView has rows, then collects all their texts.
        String shown = texts(list(list.getWindow().getDecorView()));
        assertTrue(shown.contains("A20260002"));
        assertFalse(shown.contains("A20260001")); // another doctor's application
    }

    @Test
    public void filterByStateLeavesNoneAwaitingTheReport() throws Exception {
        Activity list = applications();
        awaitText(list, "A20260002");
        clickText(list, "全部"); // the state choices are on this tab only
        // state_1_tv shows applications awaiting the report.
        filter(list, "state_1_tv");
        assertTrue(awaitText(list, "暂无数据").contains("暂无数据")); // the one application awaits its audit
    }

    @Test
    public void searchFindsTheApplicationByItsAccessionNumber() throws Exception {
        Activity list = applications();
        Activity search = searched(list, ImageDiagnosisApplySearchActivity.class, "A20260002");
        assertTrue(awaitText(search, "王强").contains("A20260002"));
    }

    @Test
    public void waitingApplicationIsCancelledAndReApplied() throws Exception {
        Map<String, Object> application = server.store.find("rc_diagnosis", "service_id", "rd-img-1002");
        // State 10 is a waiting application, whose title menu offers cancelling.
        application.put("service_state", 10);
        Activity list = applications();
        Activity detail = openRow(list, "A20260002");
        awaitText(detail, "胸部CT平扫");
        AppFlow.click(detail, "title_right_layout");
        pick(popupRoot(), "取消远程诊断");
        clickInDialog(detail, "ok_tv");
        assertEquals("取消成功", AppFlow.awaitToast());
        // Cancelling stores state -1 on the server.
        assertEquals(-1, ((Number) application.get("service_state")).intValue());
        // The list activity is still open underneath, so the row is reopened from it.
        Activity again = openRow(list, "A20260002");
        awaitText(again, "胸部CT平扫");
        AppFlow.click(again, "re_apply_tv");
        clickInDialog(again, "ok_tv");
        assertEquals("重新申请成功", AppFlow.awaitToast());
        // Re-applying returns the application to state 10.
        assertEquals(10, ((Number) application.get("service_state")).intValue());
    }

    @Test
    public void applicationBeingReportedOffersNoCancel() throws Exception {
        Activity detail = openRow(applications(), "A20260002"); // written, awaiting its audit
        awaitText(detail, "胸部CT平扫");
        AppFlow.click(detail, "title_right_layout");
        String menu = texts(popupRoot());
        // The popup's texts serve as the failure message and must hold the track but no cancel
        // item.
        assertTrue(menu, menu.contains("诊断跟踪") && !menu.contains("取消远程诊断"));
    }

    @Test
    public void expertsWorkFlowIsAnsweredWithItsResult() throws Exception {
        Activity detail = openRow(applications(), "A20260002");
        awaitText(detail, "胸部CT平扫");
        AppFlow.click(detail, "tip_llayout");
        Activity tips = AppFlow.awaitNext();
        assertTrue(tips instanceof ImageDiagnosisApplyTipActivity);
        // The seeded work flow 补充资料 from the expert is listed on the tips screen.
        awaitText(tips, "补充资料");
        AppFlow.click(tips, "deal_operate_ll");
        clickInDialog(tips, "ok_tv");
        // Answering with an empty result is refused with this toast.
        assertEquals("补充资料原因不能为空", AppFlow.awaitToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id(tips, "deal_content_ed"))).setText("已上传既往胸片");
        clickInDialog(tips, "ok_tv");
        // The answer goes to the first work flow of rd-img-1002, which gets process_flag true and
        // the text in process_desc.
        Map<?, ?> flow = (Map<?, ?>) ((List<?>) server.store.find("rc_diagnosis", "service_id", "rd-img-1002").get("work_flows")).get(0);
        await(() -> Boolean.TRUE.equals(flow.get("process_flag")));
        assertEquals("已上传既往胸片", flow.get("process_desc"));
        // The tips screen reloads and shows the answer after 处理结果.
        assertTrue(awaitText(tips, "处理结果：已上传既往胸片").contains("处理结果：已上传既往胸片"));
    }

    @Test
    public void applicationsImagesOpenAndItsTrackShowsTheReports() throws Exception {
        Activity detail = openRow(applications(), "A20260002");
        awaitText(detail, "胸部CT平扫");
        AppFlow.click(detail, "image_browse_tv");
        assertTrue(AppFlow.awaitNext() instanceof WebViewActivity);
        AppFlow.click(detail, "title_right_layout");
        pick(popupRoot(), "诊断跟踪");
        Activity track = AppFlow.awaitNext();
        assertTrue(track instanceof ImageDiagnosisTrackActivity);
        // The 报告过程 tab lists the report's steps, including the writer's name.
        clickText(track, "报告过程");
        String shown = awaitText(track, "李芳");
        assertTrue(shown, shown.contains("李芳"));
    }
}
