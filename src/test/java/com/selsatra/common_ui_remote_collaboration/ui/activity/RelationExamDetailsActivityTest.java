/*
 * Checks the related-exam screens reached from a diagnosis detail, one test for an image exam and
 * one for an ECG exam. Each test opens a service list and picks a row, then taps the related-exam
 * entry and picks a row in the next list. It checks which detail activity opened and what text it
 * shows. It then taps the image-browse entry and checks that the web view's url ends with that
 * exam's address.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.app.Activity;
import android.view.View;

import com.app.AppFlow;
import com.mibevo.browse.web.WebViewActivity;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** The shared related-exam screens as the diagnosis details open them: a related exam's detail and its images. */
@RunWith(RobolectricTestRunner.class)
public class RelationExamDetailsActivityTest extends RemoteHub {

    @Test
    public void relatedImageExamShowsItsReportAndImages() throws Exception {
        Activity detail = openRow(service(111), "A20260001");
        awaitText(detail, "胸部CT平扫");
        AppFlow.click(detail, "relation_exam_llayout");
        Activity exam = openRow(AppFlow.awaitNext(), "书写完成");
        assertTrue(exam instanceof ImageDiagnosisRelationExamDetailsActivity);
        // The awaited text is the related exam's report, and the same screen must also show the
        // visit type.
        assertTrue(awaitText(exam, "右肺上叶小结节，考虑良性。").contains("门诊"));
        AppFlow.click(exam, "image_browse_llayout");
        Activity images = AppFlow.awaitNext();
        assertTrue(images instanceof WebViewActivity);
        // The url carries the related exam's accession number, not the one of the diagnosis row
        // that was opened.
        assertTrue(images.getIntent().getStringExtra("url").endsWith("accession_number=A20260002"));
    }

    @Test
    public void relatedEcgExamShowsItsEcg() throws Exception {
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("ecg_file_name", "静息心电图");
        file.put("url_path", "h5/ecg/view?file=ecg-f-2");
        // The stored ECG diagnosis gets one file entry whose url_path the viewer's url must end
        // with. That path is what the last assertion checks.
        server.store.find("rc_diagnosis", "service_id", "rd-ecg-1002").put("ecg_files", Collections.singletonList(file));
        Activity detail = openRow(service(113), "E20260001");
        awaitText(detail, "心悸待查");
        AppFlow.click(detail, "relation_exam_llayout");
        Activity exam = openRow(AppFlow.awaitNext(), "2026-12-12 14:00:00");
        assertTrue(exam instanceof EcgDiagnosisRelationExamDetailsActivity);
        assertTrue(awaitText(exam, "常规十二导联心电图").contains("门诊"));
        // The test polls until the browse entry is visible, since the text check above does not by
        // itself ensure it is shown.
        await(() -> AppFlow.view(exam, "image_browse_llayout").getVisibility() == View.VISIBLE);
        AppFlow.click(exam, "image_browse_llayout");
        Activity ecg = AppFlow.awaitNext();
        assertTrue(ecg instanceof WebViewActivity);
        assertTrue(ecg.getIntent().getStringExtra("url").endsWith("h5/ecg/view?file=ecg-f-2"));
    }
}
