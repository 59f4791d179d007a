/*
 * Exercises the patient-group screens against the stub server: the grouping page of the patients
 * tab, the group manager opened from it, and a group's member list. Each test reaches the grouping
 * page through groupsPage. Results are confirmed through the store's patGroup and followDocpat
 * rows. In groupIsCreatedRenamedAndDeleted the order of steps matters, because the group it
 * creates is the one it later renames.
 */
package mpat.ui.activity.pats.group;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import mpat.MpatFlow;
import mpat.ui.adapter.pat.group.GroupManagerAdapter;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The groups page of the patients tab: a new group (not without a name), adding, renaming (not the ungrouped one), sorting and deleting in the manager, members. */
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

    private static Map<String, Object> group(String id) {
        return server.store.find("patGroup", "id", id);
    }

    /**
     * Waiting for a seeded group name means the list has loaded before a test taps on it.
     */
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
        // A name of only spaces counts as empty. The toast appears and the dialog stays open for
        // the next entry.
        MpatFlow.dialog("displayName_ed", "  ", "dialog_povitive_tv");
        assertEquals("请输入内容", AppFlow.awaitToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The count is taken after the refused attempt, so the +1 check shows that the valid name
        // added exactly one row.
        int groups = server.store.collection("patGroup").size();
        MpatFlow.dialog("displayName_ed", "糖尿病", "dialog_povitive_tv");
        assertEquals(groups + 1, server.store.collection("patGroup").size());
        assertEquals("d1001", server.store.find("patGroup", "groupName", "糖尿病").get("docId"));
        MpatFlow.find(main, "糖尿病");
        AppFlow.click(main, "edit_group_rl");
        Activity manager = AppFlow.next();
        assertTrue(manager instanceof GroupManagerActivity);
        // The ungrouped entry cannot be renamed, and tapping it only gives a toast.
        MpatFlow.click(manager, "未分组");
        assertEquals("该组不能修改", AppFlow.awaitToast());
        AppFlow.click(manager, "add_group_tv");
        MpatFlow.dialog("displayName_ed", "康复期", "dialog_povitive_tv");
        assertEquals("d1001", server.store.find("patGroup", "groupName", "康复期").get("docId"));
        MpatFlow.find(manager, "康复期");
        MpatFlow.click(manager, "糖尿病");
        MpatFlow.dialog("displayName_ed", "糖尿病随访", "dialog_povitive_tv");
        // After renaming, no row keeps the old name, and the new name belongs to the doctor.
        assertNull(server.store.find("patGroup", "groupName", "糖尿病"));
        assertEquals("d1001", server.store.find("patGroup", "groupName", "糖尿病随访").get("docId"));
        MpatFlow.clickInRow(manager, "术后随访", "group_del_iv");
        // Confirming the dialog deletes the seeded group whose id is pg2.
        MpatFlow.dialog(null, null, "btn_right_tv");
        assertNull(server.store.find("patGroup", "id", "pg2"));
    }

    @Test
    public void groupIsDraggedAboveThePreviousOneAndTheOrderSaved() throws Exception {
        Activity main = groupsPage();
        AppFlow.click(main, "edit_group_rl");
        Activity manager = AppFlow.next();
        MpatFlow.find(manager, "高血压");
        RecyclerView list = (RecyclerView) AppFlow.view(manager, "lv");
        GroupManagerAdapter groups = (GroupManagerAdapter) list.getAdapter();
        // Ids are read from the adapter before the drag, because the drag changes the positions.
        // For example, with 4 rows, last is 3 and the row passed is 2.
        int last = groups.getItemCount() - 1;
        String moved = groups.getItem(last).id;
        String passed = groups.getItem(last - 1).id;
        // A negative 1.5 drags upward. After saving, the moved group's sortNo must be lower than
        // that of the row it passed, so lower numbers sort higher.
        MpatFlow.drag(manager, list, last, "group_move_ll", -1.5f);
        AppFlow.click(manager, "bar_right_tv");
        assertEquals("排序成功", AppFlow.awaitToast());
        assertTrue(((Number) group(moved).get("sortNo")).intValue() < ((Number) group(passed).get("sortNo")).intValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void memberIsRemovedFromAGroup() throws Exception {
        Activity main = groupsPage();
        MpatFlow.clickInRow(main, "高血压", "group_manager_iv");
        Activity members = AppFlow.next();
        // Removes the member behind follow row fd1 from pg1 through the row's delete and the
        // confirm dialog.
        MpatFlow.clickInRow(members, "张三", "delete_pat_tv");
        MpatFlow.dialog(null, null, "btn_right_tv");
        assertFalse(((List<String>) server.store.find("followDocpat", "id", "fd1").get("groupIds")).contains("pg1"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void memberIsAddedToAGroupButNotTwice() throws Exception {
        Activity main = groupsPage();
        MpatFlow.clickInRow(main, "高血压", "group_manager_iv");
        Activity members = AppFlow.next();
        AppFlow.click(members, "add_number_tv");
        Activity option = AppFlow.next();
        AppFlow.click(option, "bar_right_tv");
        // Saving with nobody chosen is refused. Tapping a patient who may not be chosen gives a
        // toast instead of a selection.
        assertEquals("请选择患者", AppFlow.awaitToast());
        MpatFlow.click(option, "李阿姨");
        assertEquals("该患者不允许操作", AppFlow.awaitToast());
        MpatFlow.click(option, "赵敏");
        AppFlow.click(option, "bar_right_tv");
        AppFlow.idle();
        // fd4, the patient chosen and saved, must now list pg1 among its groupIds.
        assertTrue(((List<String>) server.store.find("followDocpat", "id", "fd4").get("groupIds")).contains("pg1"));
    }
}
