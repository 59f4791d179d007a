/*
 * Tests the doctor's patients tab end to end against a local gateway server: each test logs in
 * through MpatFlow.patsTab, drives the screens by the texts and id names they show, and then
 * checks either the screens or the records the server stored. All tests share one server, which is
 * started once for the class, so the mass-message tests tell their own messages apart by a
 * distinct text and check only the "followMessage" records carrying it.
 */
package mpat.ui.page;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import mpat.MpatFlow;
import mpat.ui.activity.chat.ChatGroupActivity;
import mpat.ui.activity.pats.details.PatDetailsActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The patients tab: recent chats, patients by group and by name, search (a name no one has shows the hint), and the mass message to patients, a group or all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MPatsPageTest {
    /**
     * Shared by every test of the class, so records one test stores stay visible to later tests.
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
    public void recentChatsShowEachPatientsLastMessage() throws Exception {
        Activity main = MpatFlow.patsTab();
        // MpatFlow.find matches the whole text exactly and idles up to 100 times for the chat list
        // to load, failing with the screen's texts if it never shows.
        MpatFlow.find(main, "好的，今天早上是150/95。");
        MpatFlow.find(main, "李阿姨");
    }

    @Test
    public void groupsListTheirPatientsAndTheNameListOpensDetails() throws Exception {
        Activity main = MpatFlow.patsTab();
        MpatFlow.tab(main, "患者分组");
        MpatFlow.find(main, "高血压");
        MpatFlow.click(main, "术后随访");
        // The group's members come from clicking its row just before, and 李阿姨 is opened from the
        // main screen.
        Activity member = MpatFlow.open(main, "李阿姨");
        assertTrue(member instanceof PatDetailsActivity);
        MpatFlow.find(member, "13800000002");
        // Back on the main screen (its activity is still held), this switches by id to the list by
        // name, whose row 王五 opens the details.
        AppFlow.click(main, "name_tv");
        Activity details = MpatFlow.open(main, "王五");
        assertTrue(details instanceof PatDetailsActivity);
        MpatFlow.find(details, "13800000003");
    }

    @Test
    public void searchFindsAPatientByName() throws Exception {
        Activity main = MpatFlow.patsTab();
        AppFlow.click(main, "pat_search_tv");
        Activity search = AppFlow.next();
        AppFlow.type(search, "pat_search_et", "钱");
        // The search answer arrives from the server, so it idles until the hint shows, for at most
        // 100 rounds, and the assert below fails if it never does.
        for (int i = 0; i < 100 && AppFlow.view(search, "serach_hint_tv").getVisibility() != View.VISIBLE; i++) {
            AppFlow.idle();
        }
        assertEquals(View.VISIBLE, AppFlow.view(search, "serach_hint_tv").getVisibility());
        AppFlow.type(search, "pat_search_et", "赵");
        Activity details = MpatFlow.open(search, "赵敏");
        assertTrue(details instanceof PatDetailsActivity);
        MpatFlow.find(details, "13800000004");
    }

    @Test
    public void massMessageGoesToEachChosenPatientAndNeedsOne() throws Exception {
        Activity main = MpatFlow.patsTab();
        AppFlow.click(main, "pat_group_send_tv");
        Activity option = AppFlow.next();
        AppFlow.click(option, "pat_option_next_tv");
        assertEquals("请选择患者", AppFlow.awaitToast());
        // No screen was started, since the empty selection stops at the toast.
        assertNull(AppFlow.next());
        AppFlow.click(option, "tag_end_tv"); // the patients page
        MpatFlow.click(option, "王五");
        MpatFlow.click(option, "赵敏");
        AppFlow.click(option, "pat_option_next_tv");
        Activity chat = AppFlow.awaitNext();
        assertTrue(chat instanceof ChatGroupActivity);
        MpatFlow.send(chat, "明天门诊停诊。");
        List<Map<String, Object>> sent = server.store.collection("followMessage");
        int count = 0;
        // One record per chosen patient, so two picks give a count of 2.
        for (Map<String, Object> m : sent) {
            count += "明天门诊停诊。".equals(m.get("msgContent")) ? 1 : 0;
        }
        assertEquals(2, count);
    }

    @Test
    public void massMessageToAGroupGoesToItsMembers() throws Exception {
        Activity main = MpatFlow.patsTab();
        AppFlow.click(main, "pat_group_send_tv");
        Activity option = AppFlow.next();
        // The group's option icon in its row chooses the whole group at once.
        MpatFlow.clickInRow(option, "术后随访", "group_option_iv");
        AppFlow.click(option, "pat_option_next_tv");
        MpatFlow.send(AppFlow.awaitNext(), "本周六上午义诊。");
        List<Object> to = new ArrayList<>();
        for (Map<String, Object> m : server.store.collection("followMessage")) {
            if ("本周六上午义诊。".equals(m.get("msgContent"))) {
                to.add(m.get("followDocpatId"));
            }
        }
        // A list, so a second record for the same member would make this fail.
        assertEquals(Collections.singletonList("fd2"), to);
    }

    @Test
    public void massMessageToAllGoesToEveryPatient() throws Exception {
        Activity main = MpatFlow.patsTab();
        AppFlow.click(main, "pat_group_send_tv");
        Activity option = AppFlow.next();
        // Waits for the groups to load before "all" is chosen, so the count below covers every
        // patient.
        MpatFlow.find(option, "术后随访");
        AppFlow.click(option, "pat_option_all_tv");
        assertEquals("已选择4人", ((TextView) AppFlow.view(option, "pat_size_tv")).getText().toString());
        AppFlow.click(option, "pat_option_next_tv");
        MpatFlow.send(AppFlow.awaitNext(), "春节期间门诊安排已更新。");
        // A TreeSet ignores send order but also folds repeated recipients into one.
        Set<Object> to = new TreeSet<>();
        for (Map<String, Object> m : server.store.collection("followMessage")) {
            if ("春节期间门诊安排已更新。".equals(m.get("msgContent"))) {
                to.add(m.get("followDocpatId"));
            }
        }
        assertEquals(new TreeSet<>(Arrays.asList("fd1", "fd2", "fd3", "fd4")), to);
    }
}
