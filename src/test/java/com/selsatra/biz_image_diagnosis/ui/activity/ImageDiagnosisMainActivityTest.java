/*
 * Drives the expert side of image diagnosis, opened with service(111), against the per-test
 * gateway server. In these tests, accession A20260001 is report rd-img-1001 and A20260002 is
 * rd-img-1002. Opening the report writer sets is_occupy on the stored report, and a report another
 * doctor occupies opens read-only. Signing a written report moves service_state to 2030, auditing
 * moves it to 3030, and revising moves it to 4030. Tests assert both on the screens' texts and on
 * the rc_diagnosis rows the app's requests change.
 */
package com.selsatra.biz_image_diagnosis.ui.activity;

import android.app.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.AICorrectErrorReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ImageDiagnosisRelationExamListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ImageDiagnosisTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.selsatra.biz_login.RemoteHub;

import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Image diagnoses on the expert side (hub ▸ 影像诊断): the list, its filter, search and locks; the detail; the report written, audited and signed. */
@RunWith(RobolectricTestRunner.class)
// real text sizes: with the stand-in ones (a line of 14sp text 41 px high) the filter panel's and the confirm
// dialog's rows outgrow their fixed heights and squeeze their buttons to nothing, which they do not on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDiagnosisMainActivityTest extends RemoteHub {

    @Test
    public void reportIsLockedWrittenAndSigned() throws Exception {
        Activity list = service(111);
        // clickRow waits for the accession number, then taps the first shown row whose texts hold
        // it.
        clickRow(list, "A20260001");
        Activity detail = AppFlow.awaitNext();
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        assertTrue(write instanceof ReportWriteActivity);
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-img-1001");
        // Opening the writer must lock the report on the server. Because await never fails by
        // itself, the assertEquals after it checks the result.
        await(() -> Boolean.TRUE.equals(report.get("is_occupy")));
        assertEquals(true, report.get("is_occupy"));
        AppFlow.click(write, "sign_tv");
        // pick finds the ListView in the latest dialog and clicks the item whose text equals 书写签名.
        pick(dialogRoot(), "书写签名");
        // Signing with no findings typed is refused with this toast.
        assertEquals("请输入影像所见", AppFlow.awaitToast());
        AppFlow.type(write, "image_sight_ed", "右肺见类圆形小结节，边缘光整。");
        AppFlow.type(write, "image_diagnosis_ed", "右肺小结节，考虑良性。");
        AppFlow.click(write, "sign_tv");
        pick(dialogRoot(), "书写签名");
        assertEquals("书写签名成功", AppFlow.awaitToast());
        assertEquals("右肺小结节，考虑良性。", report.get("image_diagnosis"));
        // A successful signature leaves the report in state 2030.
        assertEquals(2030, ((Number) report.get("service_state")).intValue());
    }

    @Test
    public void reportLockedByAnotherDoctorOpensForViewingOnly() throws Exception {
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-img-1001");
        // The lock is set before the list loads, so the row shows as locked by c-d1002.
        report.put("is_occupy", true);
        report.put("occupy_guid", "c-d1002");
        report.put("occupy_name", "李芳");
        report.put("occupy_customer_name", "李芳");
        Activity list = service(111);
        clickRow(list, "A20260001");
        // Tapping a locked row opens a dialog naming the holder instead of the detail.
        assertTrue(texts(dialogRoot()).contains("该检查已被李芳医生锁定"));
        clickInDialog(list, "view_tv");
        Activity detail = AppFlow.awaitNext();
        awaitText(detail, "胸部CT平扫");
        // Opened for viewing only, the detail keeps write_report_tv disabled.
        assertFalse(AppFlow.view(detail, "write_report_tv").isEnabled());
        // Viewing must not take the lock over: occupy_guid still names the other doctor.
        assertEquals("c-d1002", report.get("occupy_guid"));
    }

    @Test
    public void filterByStateListsTheReportsAwaitingAudit() throws Exception {
        Activity list = service(111);
        awaitText(list, "A20260001");
        clickText(list, "全部"); // the state choices are on this tab only
        filter(list, "state_2_tv"); // 待审核
        String shown = awaitText(list, "A20260002");
        // awaitText returns all texts, which also serve as the failure message.
        assertTrue(shown, shown.contains("A20260002") && !shown.contains("A20260001"));
    }

    @Test
    public void listIsSortedByTheRequestTimeEitherWay() throws Exception {
        Activity list = service(111);
        clickText(list, "全部");
        awaitText(list, "A20260002");
        // The RecyclerView is found once; row() lays it out at 1080×1920 and returns the view
        // holder at a position.
        View rows = list(list.getWindow().getDecorView());
        clickShown(list, "tab_sort"); // 申请时间↓
        // Sorted with the newest request first, A20260001 heads the list.
        await(() -> texts(row(rows, 0)).contains("A20260001"));
        clickShown(list, "tab_sort"); // 申请时间↑: the earlier application first
        await(() -> texts(row(rows, 0)).contains("A20260002"));
        // Repeats the last wait as an assertion, since await stops silently on timeout.
        assertTrue(texts(row(rows, 0)).contains("A20260002"));
    }

    @Test
    public void searchFindsTheDiagnosesOfThePatient() throws Exception {
        // Renaming the patient of rd-img-1002 leaves only rd-img-1001 matching the searched name.
        server.store.find("rc_diagnosis", "service_id", "rd-img-1002").put("patient_name", "李军");
        Activity list = service(111);
        // searched taps title_right_layout, checks the search screen's class, types the name and
        // searches.
        Activity search = searched(list, ImageDiagnosisSearchActivity.class, "王强");
        String shown = awaitText(search, "A20260001");
        assertTrue(shown, shown.contains("A20260001") && !shown.contains("A20260002"));
    }

    @Test
    public void detailShowsTheFormImagesRelatedExamsAndTrack() throws Exception {
        Activity detail = openRow(service(111), "A20260001");
        assertTrue(awaitText(detail, "胸部CT平扫").contains("胸部CT平扫"));
        // The electronic application form section is shown for this report.
        assertEquals(android.view.View.VISIBLE, AppFlow.view(detail, "electronic_application_form_cl").getVisibility());
        AppFlow.click(detail, "image_browse_tv");
        Activity images = AppFlow.awaitNext();
        assertTrue(images instanceof WebViewActivity);
        // The images open in a web view at the h5/image/view path with the report's accession
        // number.
        assertTrue(images.getIntent().getStringExtra("url").endsWith("h5/image/view?accession_number=A20260001"));
        AppFlow.click(detail, "relation_exam_llayout");
        Activity related = AppFlow.awaitNext();
        assertTrue(related instanceof ImageDiagnosisRelationExamListActivity);
        // Waits for a related exam's date, then checks that its status reads 书写完成.
        String exams = awaitText(related, "2026-12-10 15:00:00");
        assertTrue(exams, exams.contains("书写完成"));
        AppFlow.click(detail, "title_right_layout");
        // The title menu is a popup window, so the item is picked from popupRoot.
        pick(popupRoot(), "诊断跟踪");
        Activity track = AppFlow.awaitNext();
        assertTrue(track instanceof ImageDiagnosisTrackActivity);
        assertTrue(awaitText(track, "提交申请").contains("提交申请"));
    }

    @Test
    public void workFlowAskedFromTheMenuNeedsItsReasonAndShowsInTheTips() throws Exception {
        Activity detail = openRow(service(111), "A20260001");
        awaitText(detail, "胸部CT平扫");
        AppFlow.click(detail, "title_right_layout");
        pick(popupRoot(), "追加摄片");
        clickInDialog(detail, "ok_tv");
        // Confirming the 追加摄片 dialog with an empty reason is refused with this toast.
        assertEquals("追加摄片原因不能为空", AppFlow.awaitToast());
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(id(detail, "deal_content_ed"))).setText("需加做增强扫描");
        clickInDialog(detail, "ok_tv");
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-img-1001");
        // The reason is stored as the first entry of the report's work_flows, in work_flow_desc.
        await(() -> !((List<?>) report.get("work_flows")).isEmpty());
        Map<?, ?> flow = (Map<?, ?>) ((List<?>) report.get("work_flows")).get(0);
        assertEquals("需加做增强扫描", flow.get("work_flow_desc"));
        // The tips screen then lists the same reason.
        AppFlow.click(detail, "tip_llayout");
        Activity tips = AppFlow.awaitNext();
        assertTrue(tips instanceof ImageDiagnosisTipActivity);
        assertTrue(awaitText(tips, "需加做增强扫描").contains("需加做增强扫描"));
    }

    @Test
    public void tipsAskForTheReportsCriticalValues() throws Exception {
        // A thread-safe list holds the service ids, written by the handler and read by the test.
        List<Object> asked = new CopyOnWriteArrayList<>();
        // Replaces the server's answer for the critical-value log path: it records the service_id
        // asked for and replies with an empty list.
        server.onPath("api/remote_diagnosis/image/get_critical_value_log_list", call -> {
            asked.add(call.str("service_id"));
            GatewayServer.Reply none = new GatewayServer.Reply();
            none.obj = new ArrayList<>();
            return none;
        });
        Activity list = service(111);
        clickText(list, "待审核");
        Activity detail = openRow(list, "A20260002");
        // 报告审核 shows once the written report awaiting audit is opened.
        awaitText(detail, "报告审核");
        AppFlow.click(detail, "tip_llayout");
        Activity tips = AppFlow.awaitNext();
        assertTrue(tips instanceof ImageDiagnosisTipActivity);
        await(() -> !asked.isEmpty());
        // Exactly one request is expected, and it must be for rd-img-1002.
        assertEquals(Collections.singletonList("rd-img-1002"), asked);
    }

    @Test
    public void writtenReportIsAuditedAndSigned() throws Exception {
        Activity list = service(111);
        clickText(list, "待审核");
        Activity detail = openRow(list, "A20260002");
        awaitText(detail, "报告审核");
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.click(write, "sign_tv");
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-img-1002");
        // Signing a written report from the audit screen moves it to 3030 and records the auditor.
        await(() -> ((Number) report.get("service_state")).intValue() == 3030);
        assertEquals("张明", report.get("audit_customer_name"));
    }

    @Test
    public void auditedReportIsRevisedByAnExpertWithTheRight() throws Exception {
        // Grants the image revise right, without which the completed report is not revisable.
        server.store.find("rc_expert_right", "kind", "image").put("allow_revise", true);
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-img-1002");
        // State 3030 puts the report under the 已完成 tab.
        report.put("service_state", 3030);
        Activity list = service(111);
        clickText(list, "已完成");
        Activity detail = openRow(list, "A20260002");
        awaitText(detail, "报告修订");
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.type(write, "image_diagnosis_ed", "右肺上叶小结节，建议三月后复查。");
        AppFlow.click(write, "sign_tv");
        // Revising and signing moves the report to 4030 and stores the new diagnosis and the
        // reviser.
        await(() -> ((Number) report.get("service_state")).intValue() == 4030);
        assertEquals("右肺上叶小结节，建议三月后复查。", report.get("image_diagnosis"));
        assertEquals("张明", report.get("revise_customer_name"));
    }

    @Test
    public void templateFillsTheReportWhichGoesToTheAiCorrection() throws Exception {
        Activity detail = openRow(service(111), "A20260001");
        awaitText(detail, "胸部CT平扫");
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.click(write, "write_template_tv");
        Activity templates = AppFlow.awaitNext();
        assertTrue(templates instanceof WriteTemplateActivity);
        // Each level's list fills only after the level above is picked, so the loop waits for its
        // adapter and then takes the first entry.
        for (String level : new String[]{"first_template_lv", "second_template_lv", "third_template_lv"}) {
            ListView lv = (ListView) AppFlow.view(templates, level);
            await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            AppFlow.idle();
        }
        // cover_tv confirms the dialog, after which the diagnosis field holds exactly the template
        // text.
        clickInDialog(templates, "cover_tv");
        shadowOf(write).receiveResult(templates.getIntent(), shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertEquals("右肺小结节，考虑良性，建议年度随访。", ((TextView) AppFlow.view(write, "image_diagnosis_ed")).getText().toString());
        AppFlow.click(write, "ai_tv");
        Activity ai = AppFlow.awaitNext();
        assertTrue(ai instanceof AICorrectErrorReportActivity);
        // The AI correction screen receives the diagnosis text in its IMAGE_DIAGNOSIS extra.
        assertEquals("右肺小结节，考虑良性，建议年度随访。", ai.getIntent().getStringExtra("IMAGE_DIAGNOSIS"));
    }
}
