package com.selsatra.medical.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.app.AppFlow;
import com.mibevo.browse.web.ExamReportWebActivity;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.medical.share.ui.activity.MedicalShareExamListActivity;
import com.selsatra.medical.share.ui.activity.MedicalShareMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The image archive (hub ▸ 影像调阅): search, exam detail and related exams, sharing exams; case sharing (hub ▸ 102). */
@RunWith(RobolectricTestRunner.class)
public class ImageArchivingMainActivityTest extends RemoteHub {

    /** Opens the archive and searches by the patient's name. */
    private static Activity search(String name) throws Exception {
        Activity archive = service(320);
        awaitText(archive, "高级搜索");
        find(archive, name);
        return archive;
    }

    /** Searches the open archive by the patient's name, from the search field as a user does. */
    private static void find(Activity archive, String name) {
        AppFlow.view(archive, "search_title_edt").requestFocus();
        AppFlow.type(archive, "search_title_edt", name);
        AppFlow.click(archive, "search_title_right_layout");
    }

    @Test
    public void searchByNameListsThePatientsExams() throws Exception {
        Activity archive = search("李华");
        String shown = awaitText(archive, "2026-12-10 10:20:00");
        assertTrue(shown, shown.contains("2026-12-12 15:00:00") && !shown.contains("王芳"));
    }

    @Test
    public void advancedSearchNarrowsTodaysExamsByState() throws Exception {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        server.store.find("rc_exam", "observation_uid", "ob-0001").put("result_date", today + " 08:00:00");
        server.store.find("rc_exam", "observation_uid", "ob-0002").put("result_date", today + " 09:00:00");
        Activity archive = service(320);
        awaitText(archive, today + " 09:00:00");
        AppFlow.click(archive, "advanced_search_fl");
        AppFlow.click(archive, "state_4_tv");
        AppFlow.click(archive, "complete_btn");
        await(() -> !AppFlow.texts(archive).contains(today + " 09:00:00"));
        String shown = awaitText(archive, today + " 08:00:00");
        assertFalse(shown, shown.contains(today + " 09:00:00"));
    }

    @Test
    public void searchesAreKeptAndRunAgainFromTheHistory() throws Exception {
        Activity archive = search("李华");
        awaitText(archive, "2026-12-10 10:20:00");
        find(archive, "王芳");
        awaitText(archive, "2026-12-13 09:30:00");
        AppFlow.type(archive, "search_title_edt", "");
        AppFlow.view(archive, "search_title_edt").requestFocus();
        AppFlow.idle();
        clickText(archive, "李华");
        String shown = awaitText(archive, "2026-12-10 10:20:00");
        assertFalse(shown, shown.contains("2026-12-13 09:30:00"));
    }

    @Test
    public void examDetailOpensItsReportAndTheRelatedExams() throws Exception {
        Activity detail = openRow(search("李华"), "2026-12-10 10:20:00");
        assertTrue(detail instanceof IDCASExamDetailsActivity);
        assertTrue(awaitText(detail, "相关检查（1）").contains("检查编号：A0001"));
        AppFlow.click(detail, "pic_report_tv");
        Activity report = AppFlow.awaitNext();
        assertTrue(report instanceof ExamReportWebActivity);
        assertTrue(report.getIntent().getStringExtra("url").endsWith("report?uid=ob-0001"));
        AppFlow.click(detail, "related_exam_number_llayout");
        Activity related = AppFlow.awaitNext();
        String shown = awaitText(related, "2026-12-12 15:00:00");
        assertFalse(shown, shown.contains("2026-12-10 10:20:00"));
    }

    @Test
    public void selectedExamsAreSharedOnlyWithAName() throws Exception {
        Activity archive = search("李华");
        awaitText(archive, "2026-12-12 15:00:00");
        AppFlow.click(archive, "title_right_layout");
        clickRow(archive, 0, "check_sel_img");
        clickRow(archive, 1, "check_sel_img");
        AppFlow.click(archive, "title_right_layout");
        Activity pending = AppFlow.awaitNext();
        assertTrue(pending instanceof ImagePendingShareListActivity);
        AppFlow.click(pending, "title_right_layout");
        clickInDialog(pending, "ok_tv");
        assertEquals("请确认诊断人后再进行病例分享！", AppFlow.awaitToast());
        assertTrue(server.store.collection("rc_share").isEmpty());
        ((EditText) dialogRoot().findViewById(id(pending, "to_share_edt"))).setText("张医生");
        clickInDialog(pending, "ok_tv");
        await(() -> !server.store.collection("rc_share").isEmpty());
        Map<String, Object> share = server.store.collection("rc_share").get(0);
        assertEquals("张医生", share.get("share_object_name"));
        assertEquals(2, ((List<?>) share.get("observation_uids")).size());
        clickInDialog(pending, "copy_link_ll");
        ClipboardManager clipboard = (ClipboardManager) pending.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("access_uid=" + share.get("access_uid")));
    }

    @Test
    public void caseSharingListsTheSharesAndTheirExams() throws Exception {
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("access_uid", "s-1");
        share.put("observation_uids", Arrays.asList("ob-0003"));
        share.put("share_user_id", "d1001");
        share.put("share_object_name", "刘医生");
        share.put("share_time", "2026-12-14 10:00:00");
        server.store.add("rc_share", share);
        Activity records = service(102);
        assertTrue(records instanceof MedicalShareMainActivity);
        Activity exams = openRow(records, "刘医生");
        assertTrue(exams instanceof MedicalShareExamListActivity);
        assertTrue(awaitText(exams, "头颅MR").contains("王芳"));
    }
}
