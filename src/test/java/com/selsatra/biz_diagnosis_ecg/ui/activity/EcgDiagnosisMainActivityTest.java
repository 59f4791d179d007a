/*
 * Drives the expert-side ECG screens under Robolectric against the test server that RemoteHub
 * provides. Tests seed or change records in server.store, open the list, tap through to the detail
 * and the report writer, and then read the same store maps to check what the app sent back. The
 * assertions after a lock or a signature read a map that was fetched before the action, so they
 * rely on the server updating that map in place. Replies arrive asynchronously, so checks wait
 * through await and awaitText, and results between screens are handed back by hand.
 */
package com.selsatra.biz_diagnosis_ecg.ui.activity;

import android.app.Activity;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.selsatra.common_ui_remote_collaboration.ui.activity.WriteTemplateActivity;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EcgDiagnosisRelationExamListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EcgDiagnosisTrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import com.selsatra.biz_login.RemoteHub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ECG diagnoses on the expert side (hub ▸ 心电诊断): the list, filter, search and locks; the detail (check and critical values, related exams, the ECG, track); the report signed. */
@RunWith(RobolectricTestRunner.class)
// real text sizes: with the stand-in ones (a line of 14sp text 41 px high) the filter panel's and the confirm
// dialog's rows outgrow their fixed heights and squeeze their buttons to nothing, which they do not on a device
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcgDiagnosisMainActivityTest extends RemoteHub {

    @Test
    public void reportIsLockedWrittenAndSigned() throws Exception {
        Activity list = service(113);
        clickRow(list, "E20260001");
        Activity detail = AppFlow.awaitNext();
        assertTrue(awaitText(detail, "心悸待查").contains("112"));
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        // The map is fetched before signing and read again afterwards, so the test sees the state
        // and result that the server writes into this same record.
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-ecg-1001");
        // The lock is taken as soon as the writer opens, before anything is typed.
        assertEquals(true, report.get("is_occupy"));
        AppFlow.click(write, "sign_tv");
        // Signing with an empty diagnosis only raises this toast; the record stays unsigned until
        // the second attempt.
        assertEquals("请输入\"静息心电图\"的心电诊断", AppFlow.awaitToast());
        AppFlow.type(write, "diagnosis_edt", "窦性心动过速");
        AppFlow.click(write, "sign_tv");
        // The assertion after the wait repeats the check, so a mismatch reports the state actually
        // stored.
        await(() -> ((Number) report.get("service_state")).intValue() == 2030);
        assertEquals(2030, ((Number) report.get("service_state")).intValue());
        assertTrue(String.valueOf(report.get("exam_result_list")).contains("窦性心动过速"));
    }

    @Test
    public void reportLockedByAnotherDoctorOpensForViewingOnly() throws Exception {
        // The lock is planted before the list loads, so the first tap on the row already meets
        // another doctor's lock.
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-ecg-1001");
        report.put("is_occupy", true);
        report.put("occupy_guid", "c-d1002");
        report.put("occupy_name", "李芳");
        Activity list = service(113);
        clickRow(list, "E20260001");
        assertTrue(texts(dialogRoot()).contains("该检查已被李芳医生锁定"));
        clickInDialog(list, "view_tv");
        Activity detail = AppFlow.awaitNext();
        awaitText(detail, "心悸待查");
        // Opened for viewing, the writer button is disabled rather than hidden.
        assertFalse(AppFlow.view(detail, "write_report_tv").isEnabled());
        // Viewing leaves the other doctor's lock untouched.
        assertEquals("c-d1002", report.get("occupy_guid"));
    }

    @Test
    public void filterByStayAndSearchByPatientNarrowTheList() throws Exception {
        // Both edits go to the second record before the list is built, so its first load already
        // shows that record as an inpatient under a different patient.
        server.store.find("rc_diagnosis", "service_id", "rd-ecg-1002").put("stay_insu", "2000");
        server.store.find("rc_diagnosis", "service_id", "rd-ecg-1002").put("patient_name", "孙丽");
        Activity list = service(113);
        awaitText(list, "E20260002");
        filter(list, "stay_insu_2_tv"); // 住院
        // The filter reloads asynchronously, so the test waits for the other row to disappear
        // before reading the whole text.
        await(() -> !AppFlow.texts(list).contains("E20260001"));
        String shown = AppFlow.texts(list);
        assertTrue(shown, shown.contains("E20260002") && !shown.contains("E20260001"));
        // The search uses the first record's patient name; the second record was renamed above, so
        // only the first should match.
        Activity search = searched(list, EcgDiagnosisSearchActivity.class, "赵敏");
        String found = awaitText(search, "E20260001");
        assertTrue(found, found.contains("E20260001") && !found.contains("E20260002"));
    }

    @Test
    public void detailShowsCriticalValuesRelatedExamsTheEcgAndTrack() throws Exception {
        Activity detail = openRow(service(113), "E20260001");
        awaitText(detail, "心悸待查");
        AppFlow.click(detail, "tip_llayout");
        Activity tips = AppFlow.awaitNext();
        assertTrue(tips instanceof EcgDiagnosisTipActivity);
        assertTrue(awaitText(tips, "心率112次/分，窦性心动过速").contains("心率112次/分，窦性心动过速"));
        AppFlow.click(detail, "relation_exam_llayout");
        Activity related = AppFlow.awaitNext();
        assertTrue(related instanceof EcgDiagnosisRelationExamListActivity);
        String exams = awaitText(related, "2026-12-12 14:00:00");
        assertTrue(exams, exams.contains("2026-12-12 14:00:00"));
        AppFlow.click(detail, "image_browse_tv"); // its one ECG file opens at once
        Activity ecg = AppFlow.awaitNext();
        assertTrue(ecg instanceof WebViewActivity);
        // The file id comes from the record's single ECG file, which is why no file picker
        // appears.
        assertTrue(ecg.getIntent().getStringExtra("url").endsWith("h5/ecg/view?file=ecg-f-1"));
        AppFlow.click(detail, "title_right_layout");
        // The title's right button opens a popup menu, and the track entry is picked by its text.
        pick(popupRoot(), "诊断跟踪");
        Activity track = AppFlow.awaitNext();
        assertTrue(track instanceof EcgDiagnosisTrackActivity);
    }

    @Test
    public void writtenReportIsAuditedByAnExpertWithTheRight() throws Exception {
        // The audit right is granted before the list is built, so the audit tab and action are
        // offered on the first load.
        server.store.find("rc_expert_right", "kind", "ecg").put("allow_audit", true);
        Map<String, Object> report = server.store.find("rc_diagnosis", "service_id", "rd-ecg-1001");
        // 2030 is the state that signing sets in the first test, so the record starts here as a
        // written report waiting for audit.
        report.put("service_state", 2030);
        Activity list = service(113);
        clickText(list, "待审核");
        Activity detail = openRow(list, "E20260001");
        awaitText(detail, "报告审核");
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        AppFlow.type(write, "diagnosis_edt", "窦性心动过速");
        AppFlow.click(write, "sign_tv");
        // The audit signature moves the record from 2030 to 3030 and stores the auditing expert's
        // name.
        await(() -> ((Number) report.get("service_state")).intValue() == 3030);
        assertEquals("张明", report.get("audit_customer_name"));
    }

    @Test
    public void templateFillsTheReportAndTheAiCheckJudgesTheEcg() throws Exception {
        Activity detail = openRow(service(113), "E20260001");
        awaitText(detail, "心悸待查");
        AppFlow.click(detail, "write_report_tv");
        Activity write = AppFlow.awaitNext();
        awaitText(write, "静息心电图");
        AppFlow.click(write, "write_template_tv");
        Activity templates = AppFlow.awaitNext();
        assertTrue(templates instanceof WriteTemplateActivity);
        // Each level's adapter fills only after the level above it is clicked, so every level is
        // awaited before its first item is chosen.
        for (String level : new String[]{"first_template_lv", "second_template_lv", "third_template_lv"}) {
            ListView lv = (ListView) AppFlow.view(templates, level);
            await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
            // The row view is built from the adapter instead of being looked up, because the list
            // need not be laid out yet.
            lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            AppFlow.idle();
        }
        // The confirm dialog's cover choice replaces the diagnosis instead of appending to it.
        clickInDialog(templates, "cover_tv");
        // Robolectric does not route the template screen's result back by itself, so it is
        // delivered to the writer with the intent that started the template screen.
        shadowOf(write).receiveResult(templates.getIntent(), shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        assertEquals("窦性心动过速。", ((TextView) AppFlow.view(write, "diagnosis_edt")).getText().toString());
        AppFlow.click(write, "ai_edg_detection_tv");
        // The AI check answers with a dialog fragment, which may appear only after a network
        // reply.
        await(() -> shownDialog(write) != null);
        // the file was measured at 112 beats a minute
        assertTrue(texts(shownDialog(write).getView()).contains("窦性心动过速"));
    }

    /**
     * Walks the top-level fragments in manager order. For each one it checks that fragment's
     * children first and then the fragment itself, so a dialog nested under an earlier fragment
     * wins over a later top-level dialog. It returns null when no dialog fragment is attached.
     */
    private static DialogFragment shownDialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                if (g instanceof DialogFragment) {
                    return (DialogFragment) g;
                }
            }
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
