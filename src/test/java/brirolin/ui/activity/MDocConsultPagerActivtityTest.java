/*
 * Runs the picture-consult list screen against a stub gateway server under Robolectric. A doctor
 * logs in and taps the home's picture-consult entry, and the tests read each tab's unread count
 * and the rows shown. The second test adds platform-pool consults to the server's store and checks
 * how rows are grouped under headers. It then changes the store and fires a pull-to-refresh to see
 * the grouping rebuilt. Both tests share one server, started once for the class, so records a test
 * adds are removed in finally.
 */
package brirolin.ui.activity;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import brirolin.ConsultFlow;
import stub.GatewayServer;
import stub.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The picture-consult lists (mine / platform pool / follow-up) from the home tab, with their unread counts. */
@RunWith(RobolectricTestRunner.class)
public class MDocConsultPagerActivtityTest {
    /**
     * Shared by all tests of the class; its store holds the consult records the screens load.
     */
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void homeOpensTheListsWithTheirUnreadCounts() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_image_text_tv");
        Activity lists = AppFlow.awaitNext();
        assertTrue(lists instanceof MDocConsultPagerActivtity);
        // tab selects the tab by title and returns the count shown in its custom view, or "" while
        // that count is hidden.
        assertEquals("2", ConsultFlow.tab(lists, "待接诊"));
        ConsultFlow.find(lists, "最近一周总是咳嗽，夜间加重，需要吃什么药？");
        ConsultFlow.find(lists, "高血压复诊，想续开氨氯地平片。");
        assertEquals("1", ConsultFlow.tab(lists, "科室咨询"));
        ConsultFlow.find(lists, "体检发现血压偏高，150/95，需要吃降压药吗？");
        assertEquals("2", ConsultFlow.tab(lists, "我的咨询"));
        ConsultFlow.find(lists, "孩子发烧38.5度两天了，精神还可以，需要去医院吗？");
        ConsultFlow.tab(lists, "精选");
        ConsultFlow.find(lists, "上呼吸道感染");
    }

    @Test
    public void platformPoolCountsTheDepartmentAndHeadsUnansweredConsultsBeforeAnsweredOnes() throws Exception {
        String asked = "体检发现血压偏高，150/95，需要吃降压药吗？";
        String answered = "降压药吃了三天，还是头晕。";
        String newer = "血压160/100，头痛，今天还没吃药。";
        // cst91 is taken by a doctor (status 3, docId d1002) in dept01. The map is kept so the
        // test can change its status later.
        Map<String, Object> taken = server.store.add("consult", pool("cst91", "3", "d1002", "dept01", answered, 1765810000000L));
        // cst93 belongs to dept02. The assertion below expects the 科室咨询 count to stay 1 despite
        // it.
        server.store.add("consult", pool("cst93", "2", null, "dept02", "另一个科室的咨询。", 1765810000000L));
        try {
            Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
            AppFlow.click(main, "home_image_text_tv");
            Activity lists = AppFlow.awaitNext();
            assertEquals("1", ConsultFlow.tab(lists, "科室咨询")); // another department's consult is not counted
            assertEquals("无人回答", header(lists, asked));
            assertEquals("已有医生回答", header(lists, answered));
            // the answered one is withdrawn and a new one asked: a pull shows two unanswered consults under one header
            taken.put("consultStatus", "-1");
            // newer gets a later createTime than the seeded records' own, so it is expected to
            // lead the unanswered group.
            server.store.add("consult", pool("cst92", "2", null, "dept01", newer, 1765820000000L));
            View row = ConsultFlow.find(lists, asked);
            // Climbs from the row's text view to the enclosing SwipeRefreshLayout whose listener
            // reloads the list.
            while (!(row instanceof SwipeRefreshLayout)) {
                row = (View) row.getParent();
            }
            // The refresh listener is read from the private field mListener so the pull can be
            // fired directly, with no swipe gesture; this ties the test to that field name.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(row)).onRefresh();
            AppFlow.idle();
            assertEquals("无人回答", header(lists, newer));
            // Both unanswered consults now sit in one group. Only its first row, newer, carries
            // the header, so asked shows "".
            assertEquals("", header(lists, asked));
        } finally {
            // Runs even when an assertion fails, so later tests on the shared server see only the
            // seeded consults.
            for (String id : new String[]{"cst91", "cst92", "cst93"}) {
                server.store.remove("consult", "id", id);
            }
        }
    }

    /**
     * Builds a PLATFORMPIC consult record. docId also fills handlerId, and a null docId leaves the
     * consult unassigned.
     */
    private static Map<String, Object> pool(String id, String status, String docId, String dept, String content, long time) {
        return Records.map("id", id, "consultType", "PLATFORMPIC", "consultStatus", status, "docId", docId,
                "handlerId", docId, "deptId", dept, "patId", "pat1", "consulterName", "张三", "consulterGender", "M",
                "consulterAge", 45, "consultContent", content, "payFee", 0, "isRead", "false", "createTime", time);
    }

    /** The group header shown over the pool row of the consult ("" when the row has none). */
    private static String header(Activity lists, String content) {
        View row = ConsultFlow.find(lists, content);
        // Walks up until the parent is the RecyclerView, which makes row the item's root view
        // holding the header.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View group = row.findViewById(id(lists, "consult_state_ll"));
        // A hidden header group reads as "", whatever text its text view still holds.
        return group.getVisibility() != View.VISIBLE ? ""
                : ((TextView) row.findViewById(id(lists, "consult_state_text_tv"))).getText().toString();
    }

    /**
     * Resolves the id by resource name at runtime; getIdentifier returns 0 for an unknown name.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
