/*
 * Reaches a patient's hospital reports in two ways: from the details page, where a hospital is
 * picked first, or from the chat's "+" menu. It then opens the lab, exam and physical-exam lists
 * and details, and checks their text. One test empties the store's hospital list and restores it
 * in finally, so later tests still see the hospitals. Toasts are reset before the steps whose
 * toast is checked, so an earlier toast is not read instead.
 */
package mpat.ui.activity.report;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mpat.MpatFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A patient's hospital reports from the details page and the chat menu: lab sheets, exams, physical examinations, a hospital without the patient. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReportActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The report screen of 张三 with the hospital that holds his records chosen. */
    private static Activity reports() throws Exception {
        return reports("示例市第一人民医院");
    }

    /**
     * The hospital is picked on a second screen. Its name is then awaited on the report screen, so
     * the choice is applied before a test taps a report type.
     */
    private static Activity reports(String hospital) throws Exception {
        Activity main = MpatFlow.patsTab();
        MpatFlow.tab(main, "患者分组");
        AppFlow.click(main, "name_tv");
        Activity details = MpatFlow.open(main, "张三");
        AppFlow.click(details, "report_tv");
        Activity report = AppFlow.next();
        AppFlow.click(report, "select_hos_tv");
        MpatFlow.click(AppFlow.next(), hospital);
        MpatFlow.find(report, hospital);
        return report;
    }

    @Test
    public void labSheetOpensItsItems() throws Exception {
        Activity report = reports();
        AppFlow.click(report, "test_info_tv");
        Activity detail = MpatFlow.open(AppFlow.next(), "血常规");
        MpatFlow.find(detail, "白细胞计数");
        // The gender line shows that the detail header is filled with the patient's data as well
        // as the sheet's items.
        MpatFlow.find(detail, "性别：男");
    }

    @Test
    public void examReportOpensItsFindings() throws Exception {
        Activity report = reports();
        AppFlow.click(report, "examination_info_tv");
        Activity detail = MpatFlow.open(AppFlow.next(), "腹部B超");
        MpatFlow.find(detail, "肝胆胰脾未见明显异常。");
        MpatFlow.find(detail, "性别：男");
    }

    @Test
    public void physicalExamShowsItsResultsAndTheDoctorsWhoReadThem() throws Exception {
        Activity report = reports();
        AppFlow.click(report, "medical_examination_info_tv");
        Activity medicals = AppFlow.next();
        Activity detail = MpatFlow.open(medicals, "1.血压偏高；2.总胆固醇偏高。");
        MpatFlow.find(detail, "1.血压偏高；2.总胆固醇偏高。");
        AppFlow.click(detail, "medical_unscramble_tv");
        MpatFlow.find(AppFlow.next(), "张明");
    }

    @Test
    public void physicalExamItemShowsItsRangeAsTheReferenceValue() throws Exception {
        Activity report = reports();
        AppFlow.click(report, "medical_examination_info_tv");
        Activity detail = MpatFlow.open(AppFlow.next(), "1.血压偏高；2.总胆固醇偏高。");
        ((TabLayout) AppFlow.view(detail, "view_pager_indicator")).getTabAt(2).select();
        MpatFlow.clickInRow(detail, "血压", "item_group_rl");
        TextView range = MpatFlow.find(detail, "90-139");
        // The check is that the range text sits in the item_value_2_tv view, not merely somewhere
        // on screen.
        assertEquals("item_value_2_tv", detail.getResources().getResourceEntryName(range.getId()));
    }

    @Test
    public void physicalExamWithNoHospitalOpensNothing() throws Exception {
        // The list returned by collection is cleared and refilled as the store's own list. The
        // copy taken before clearing lets finally put back every hospital in its former order.
        List<Map<String, Object>> hospitals = server.store.collection("yyghHospital");
        List<Map<String, Object>> all = new ArrayList<>(hospitals);
        hospitals.clear();
        try {
            Activity chat = MpatFlow.open(MpatFlow.patsTab(), "张三");
            MpatFlow.click(chat, "+");
            // This path comes from the chat menu, so no hospital is picked. With the list empty,
            // the physical-exam tap must only toast and start no screen.
            Activity report = MpatFlow.open(chat, "举报");
            ShadowToast.reset();
            AppFlow.click(report, "medical_examination_info_tv");
            assertEquals("该医院暂无体检报告信息", AppFlow.awaitToast());
            assertNull(AppFlow.next());
        } finally {
            hospitals.addAll(all);
        }
    }

    @Test
    public void chatMenuOpensThePatientsReportsAtTheFirstHospital() throws Exception {
        Activity chat = MpatFlow.open(MpatFlow.patsTab(), "张三");
        // Waiting for a seeded chat message makes sure the chat has loaded before its menu is
        // opened.
        MpatFlow.find(chat, "好的，今天早上是150/95。");
        MpatFlow.click(chat, "+");
        Activity report = MpatFlow.open(chat, "举报");
        assertTrue(report instanceof ReportActivity);
        // Without a hospital being picked, the screen opened from chat shows the patient's stored
        // number and the first hospital, and lab sheets open for it.
        MpatFlow.find(report, "330102198001010011");
        MpatFlow.find(report, "示例市第一人民医院");
        AppFlow.click(report, "test_info_tv");
        MpatFlow.find(AppFlow.next(), "血常规");
    }

    @Test
    public void hospitalThatDoesNotKnowThePatientOpensNoReports() throws Exception {
        // The chosen hospital holds no records of this patient, so the lab tap gives a toast and
        // next returns null.
        Activity report = reports("示例市中医院");
        ShadowToast.reset();
        AppFlow.click(report, "test_info_tv");
        assertEquals("该医院暂无检验报告信息", AppFlow.awaitToast());
        assertNull(AppFlow.next());
    }
}
