package mpat.ui.activity.pats.group;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import mpat.MpatFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The groups page of the patients tab: a new group, renaming and deleting in the manager, adding members. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupManagerActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity groupsPage() throws Exception {
        Activity main = MpatFlow.patsTab();
        MpatFlow.tab(main, "患者分组");
        MpatFlow.find(main, "高血压");
        return main;
    }

    @Test
    public void groupIsCreatedRenamedAndDeleted() throws Exception {
        Activity main = groupsPage();
        AppFlow.click(main, "add_group_rl");
        MpatFlow.dialog("displayName_ed", "糖尿病", "dialog_povitive_tv");
        assertEquals("d1001", server.store.find("patGroup", "groupName", "糖尿病").get("docId"));
        AppFlow.click(main, "edit_group_rl");
        Activity manager = AppFlow.next();
        assertTrue(manager instanceof GroupManagerActivity);
        MpatFlow.click(manager, "糖尿病");
        MpatFlow.dialog("displayName_ed", "糖尿病随访", "dialog_povitive_tv");
        assertNull(server.store.find("patGroup", "groupName", "糖尿病"));
        assertEquals("d1001", server.store.find("patGroup", "groupName", "糖尿病随访").get("docId"));
        MpatFlow.clickInRow(manager, "术后随访", "group_del_iv");
        MpatFlow.dialog(null, null, "btn_right_tv");
        assertNull(server.store.find("patGroup", "id", "pg2"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void memberIsAddedToAGroup() throws Exception {
        Activity main = groupsPage();
        MpatFlow.clickInRow(main, "高血压", "group_manager_iv");
        Activity members = AppFlow.next();
        AppFlow.click(members, "add_number_tv");
        Activity option = AppFlow.next();
        AppFlow.click(option, "bar_right_tv");
        assertEquals("请选择患者", AppFlow.awaitToast());
        MpatFlow.click(option, "赵敏");
        AppFlow.click(option, "bar_right_tv");
        AppFlow.idle();
        assertTrue(((List<String>) server.store.find("followDocpat", "id", "fd4").get("groupIds")).contains("pg1"));
    }
}
