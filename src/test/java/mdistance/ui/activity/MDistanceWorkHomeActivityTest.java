package mdistance.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mdistance.ui.activity.emr.MDistanceEmrPatInfoActivity;
import mdistance.ui.activity.emr.MDistancePatHomePageActivity;
import mdistance.ui.activity.emr.MDistancePatSearchActivity;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;
import mpat.MpatFlow;
import mpat.ui.activity.pats.details.PatSearchActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The remote office: its home with the id list and the doctor's patients, the search, and a patient's EMR home
 * page with the basic info. No entry of the present code passes the screen's registered name, so the doctor's
 * app opens it by that name after the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MDistanceWorkHomeActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The doctor logs in and the app opens the screen registered as "MDistanceWorkHomeActivity". */
    public static Activity workHome() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        ActivityUtile.startActivity(MBaseApplication.instance.getActivityClass("MDistanceWorkHomeActivity"));
        Activity home = AppFlow.next();
        assertTrue(home instanceof MDistanceWorkHomeActivity);
        return home;
    }

    /** A patient of the remote office's list, opened on the EMR home page. */
    public static Activity patHome() throws Exception {
        Activity patHome = MpatFlow.open(workHome(), "330681********6660");
        assertTrue(patHome instanceof MDistancePatHomePageActivity);
        return patHome;
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) AppFlow.view(activity, "rv")).getAdapter().getItemCount();
    }

    @Test
    public void homeListsThePatientsAndSearchesByTheTabsKind() throws Exception {
        Activity home = workHome();
        MpatFlow.find(home, "330681********6660");
        MpatFlow.click(home, "订单");
        assertEquals("暂未和医院系统对接", AppFlow.awaitToast());

        Activity search = MpatFlow.open(home, "搜索患者证件号");
        assertTrue(search instanceof MDistancePatSearchActivity);
        AppFlow.type(search, "pat_search_et", "3306");
        assertEquals(10, rows(search));
        AppFlow.click(search, "bar_cancle_tv");
        assertEquals(0, rows(search));

        MpatFlow.click(home, "我的患者");
        MpatFlow.find(home, "共4位患者");
        MpatFlow.find(home, "王五");
        assertTrue(MpatFlow.open(home, "搜索患者姓名") instanceof PatSearchActivity);
    }

    @Test
    public void searchedPatientOpensTheEmrHomeAndItsBasicInfo() throws Exception {
        Activity search = MpatFlow.open(workHome(), "搜索患者证件号");
        AppFlow.type(search, "pat_search_et", "33");
        Activity patHome = MpatFlow.open(search, "330681********6667");
        assertTrue(patHome instanceof MDistancePatHomePageActivity);
        Activity info = MpatFlow.open(patHome, "基本信息");
        assertTrue(info instanceof MDistanceEmrPatInfoActivity);
        MpatFlow.find(info, "张三");
        MpatFlow.find(info, "河坊街");
    }
}
