/*
 * Loads the doctor's groups and patients from a local gateway server into the local patient store,
 * then checks it through PatDBManager and PatGroupDBManager. A fresh MpatTestGateway is made and
 * stopped around each test, and loadGroups fills the store with the group-list request. The tests
 * cover sorting by name letter with VIPs held in a separate list, moving members of a removed
 * group to "-100", and group lookup by exact id. The last test first changes the server's data so
 * that one group's id contains another's.
 */
package mpat.db;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import modulebase.db.bean.TablePatDetails;
import modulebase.ui.activity.MBaseApplication;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.FollowDocpatVoResult;

import static org.junit.Assert.assertEquals;

/** The local patient store filled from the group list: letter index and order, VIP list, group membership and removal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class PatDBManagerTest {
    /**
     * Made anew for each test, so each test gets its own server and data.
     */
    private MpatTestGateway gateway;

    @Before
    public void start() throws Exception {
        gateway = new MpatTestGateway();
    }

    @After
    public void stop() {
        gateway.server.stop();
    }

    /** Loads the doctor's groups with their patients into the local store, as the patient pages do. */
    private void loadGroups() throws Exception {
        new PatGroupListManager(gateway).doRequest();
        // 501 is the answer code the group list request must report; await fails otherwise.
        gateway.await(501);
    }

    @Test
    public void patientsAreFiledByLetterWithOthersLastAndVipsApart() throws Exception {
        loadGroups();
        // a remark that starts with no letter files the patient under "#"
        PatDBManager.updatePatAlias("pat3", "3号床");
        // List 0 holds the VIPs, here only pat1; list 1 is ordered by name letter.
        List<List<PatDetails>> lists = PatDBManager.getSortedPatLists();
        assertEquals(1, lists.get(0).size());
        assertEquals("pat1", lists.get(0).get(0).userPat.id);
        List<String> letters = new ArrayList<>();
        for (PatDetails pat : lists.get(1)) {
            letters.add(pat.getNameLetter());
        }
        // Letters come in alphabetical order, and "#" comes after all of them.
        assertEquals(Arrays.asList("L", "Z", "Z", "#"), letters);
        // The patient filed under "#" is pat3, whose remark becomes the shown name.
        assertEquals("3号床", lists.get(1).get(3).getName());
    }

    @Test
    public void removingAGroupLeavesItsOnlyMembersUngroupedAndCountsThem() throws Exception {
        loadGroups();
        // The test takes the type of group -100 as its member count: 2 before the removal.
        assertEquals(2, PatGroupDBManager.getGroupById("-100").type);
        PatDBManager.removePatsFromGroup("pg1");
        TablePatDetails onlyInGroup = PatDBManager.getPatByPatId("pat1");
        // pat1 was only in pg1, so it moves to the ungrouped group "-100".
        assertEquals(Arrays.asList("-100"), onlyInGroup.getGroupIds());
        assertEquals(Arrays.asList("未分组"), onlyInGroup.getGroupNames());
        TablePatDetails inTwo = PatDBManager.getPatByPatId("pat2");
        // pat2 was also in pg2, so it keeps only that group and does not become ungrouped.
        assertEquals(Arrays.asList("pg2"), inTwo.getGroupIds());
        assertEquals(Arrays.asList("术后随访"), inTwo.getGroupNames());
        // The count rises by one, for pat1.
        assertEquals(3, PatGroupDBManager.getGroupById("-100").type);
    }

    @Test
    public void aGroupHoldsOnlyItsOwnMembersNotThoseOfAGroupWhoseIdContainsIts() throws Exception {
        // pg11 starts with "pg1", so a lookup that matched ids by containment would mix the two
        // groups.
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", "pg11");
        group.put("docId", "d1001");
        group.put("groupName", "糖尿病");
        group.put("sortNo", 2);
        gateway.server.store.add("patGroup", group);
        // Changes the server's stored record in place so that fd3's patient belongs only to pg11.
        gateway.server.store.find("followDocpat", "id", "fd3").put("groupIds", new ArrayList<>(Arrays.asList("pg11")));
        loadGroups();
        List<String> ids = new ArrayList<>();
        for (FollowDocpatVoResult pat : PatDBManager.getPatVosByGroupId("pg1")) {
            ids.add(pat.userPat.id);
        }
        // pg1 keeps exactly pat2 and pat1 in this order, and pat3 in pg11 is not pulled in.
        assertEquals(Arrays.asList("pat2", "pat1"), ids);
        List<PatDetails> other = PatDBManager.getPatDetailsByGroupId("pg11");
        assertEquals(1, other.size());
        assertEquals("pat3", other.get(0).userPat.id);
    }
}
