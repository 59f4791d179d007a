/*
 * reports() opens the EMR home page, switches to its second tab and taps a report entry, which
 * must open MDistanceExaminesActivity. The check list must show only recent reports, and its year
 * link must reach older ones and their details. The lab entry opens a CT result. The physical list
 * is started by name with type "3" and an id card. The home page's notes also open a stay's report
 * directly with its results.
 */
package mdistance.ui.activity.examine;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;
import mpat.MpatFlow;
import stub.GatewayServer;

import static mdistance.ui.activity.MDistanceWorkHomeActivityTest.patHome;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A patient's reports from the EMR home page: the recent list, the last year's list, a report's results and the
 * report of a stay that its notes open. The physical-examination list takes type "3", which no entry of the present
 * code passes; the app opens it by the registered name "MDistanceExaminesActivity".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MDistanceExaminesActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity reports(String entry) throws Exception {
        Activity patHome = patHome();
        // tab_title_1_tv is the tab, at index 1, that holds the report entries.
        AppFlow.click(patHome, "tab_title_1_tv");
        Activity list = MpatFlow.open(patHome, entry);
        assertTrue(list instanceof MDistanceExaminesActivity);
        return list;
    }

    @Test
    public void checkReportsOfTheLastYearOpenWithTheirResults() throws Exception {
        Activity recent = reports("检查报告");
        MpatFlow.find(recent, "血常规");
        // 肝功能 must be missing from the recent list but present in the year list, which shows where
        // the recent window ends.
        assertFalse(AppFlow.texts(recent).contains("肝功能"));
        Activity year = MpatFlow.open(recent, "查看近一年报告");
        assertTrue(year instanceof MDistanceExaminesYearActivity);
        MpatFlow.find(year, "血常规");
        Activity details = MpatFlow.open(year, "肝功能");
        assertTrue(details instanceof MDistanceExamineDetailsActivity);
        MpatFlow.find(details, "NO：JY20260530002");
        MpatFlow.find(details, "姓名：林志远");
        // The arrow after the value is part of the shown text, so the abnormal flag is checked
        // with the number.
        MpatFlow.find(details, "11.2↑");
        MpatFlow.find(details, "参考值：3.5-9.5");
    }

    @Test
    public void labAndPhysicalReportsShowTheirResults() throws Exception {
        Activity details = MpatFlow.open(reports("检验报告"), "胸部CT平扫");
        MpatFlow.find(details, "胸部CT平扫未见明显异常");

        // The arguments are passed in order: the list type, then the patient's id card.
        ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("MDistanceExaminesActivity"),
                "3", "100000200001010001");
        Activity health = AppFlow.next();
        details = MpatFlow.open(health, "年度健康体检");
        MpatFlow.find(details, "体检报告");
        MpatFlow.find(details, "空腹血糖");
    }

    @Test
    public void reportOfAStayOpensFromTheNotesWithItsResults() throws Exception {
        // Opened straight from the home page's notes, without switching tabs, and it lands on the
        // details screen, not a list.
        Activity details = MpatFlow.open(patHome(), "检查检验报告");
        assertTrue(details instanceof MDistanceExamineDetailsActivity);
        MpatFlow.find(details, "生殖激素常规检查");
        MpatFlow.find(details, "促卵泡生成素");
        MpatFlow.find(details, "4.1↓");
    }
}
