/*
 * Tests the common prescriptions under Mine against one gateway stub shared per class. Tests
 * create, rename and delete saved western prescriptions and check the stub's usedOrder records.
 * Others check that a malformed herb weight is rejected and that a non-numeric count leaves the
 * price as it was. The last checks that an added drug note counts as an unsaved change.
 * westernList opens the list and switches to its western tab before any row is clicked.
 */
package mivolia.ui.activity.prescribe.commonly;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mivolia.ClinicFlow;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine ▸ common prescriptions: the list by kind, a new one added, one renamed and one deleted. */
@RunWith(RobolectricTestRunner.class)
public class CommonMeActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** From the start to the list of common western prescriptions. */
    private static Activity westernList() throws Exception {
        Activity list = ClinicFlow.fromTab("main_mine_tv", "user_common_pre_rl");
        assertTrue(list instanceof CommonMeActivity);
        ((TabLayout) AppFlow.view(list, "tab_layout_view")).getTabAt(1).select();
        // Idles the app so the selected tab's page can load before rows are searched.
        AppFlow.idle();
        return list;
    }

    @Test
    public void newWesternOneNeedsANameAndIsSaved() throws Exception {
        Activity list = westernList();
        AppFlow.click(list, "bar_right_tv");
        Activity type = AppFlow.awaitNext();
        assertTrue(type instanceof DrugTypeActivity);
        AppFlow.click(type, "drug_western_tv");
        Activity edit = AppFlow.awaitNext();
        // Saving without a name opens a dialog instead of saving; btn_all_tv closes it.
        AppFlow.click(edit, "bar_right_tv");
        assertTrue(ClinicFlow.dialogShows("请给常用方起个名字"));
        ClinicFlow.clickDialog("btn_all_tv");
        AppFlow.type(edit, "pre_name_et", "降糖方");
        AppFlow.click(edit, "add_drugs_tv");
        Activity drugs = AppFlow.awaitNext();
        AppFlow.type(drugs, "cheack_western_medicine_et", "二甲双胍");
        // ClinicFlow.clickIdBy clicks the drugs_option_tv of the row showing that drug name, which
        // opens the dosage popup.
        ClinicFlow.clickIdBy(drugs, "盐酸二甲双胍片", "drugs_option_tv");
        ((EditText) ClinicFlow.popupView("dosage_et")).setText("0.5");
        ((EditText) ClinicFlow.popupView("amount_et")).setText("1");
        ClinicFlow.popupView("confirm_tv").performClick();
        // Waits until the chosen drug shows on the edit screen, so the save below includes it.
        ClinicFlow.awaitText(edit, "盐酸二甲双胍片");
        AppFlow.click(edit, "bar_right_tv");
        ClinicFlow.await(() -> server.store.find("usedOrder", "usedName", "降糖方") != null);
        Map<String, Object> saved = server.store.find("usedOrder", "usedName", "降糖方");
        assertNotNull(saved);
        // The stored record holds the western type and the logged-in doctor's id.
        assertEquals("WESTERN_USED", saved.get("usedType"));
        assertEquals("d1001", saved.get("docId"));
    }

    @Test
    public void oneIsRenamedAndAnotherDeleted() throws Exception {
        Activity list = westernList();
        ClinicFlow.clickText(list, "感冒常用方");
        Activity edit = AppFlow.awaitNext();
        assertTrue(edit instanceof CommonEditPreActivity);
        ClinicFlow.awaitText(edit, "阿莫西林胶囊");
        AppFlow.type(edit, "pre_name_et", "风寒感冒方");
        AppFlow.click(edit, "bar_right_tv");
        // The rename is saved to the existing record used1; no new record is added.
        ClinicFlow.await(() -> "风寒感冒方".equals(server.store.find("usedOrder", "id", "used1").get("usedName")));
        assertEquals("风寒感冒方", server.store.find("usedOrder", "id", "used1").get("usedName"));

        // The list must already show the new name after the edit screen closes.
        ClinicFlow.clickText(list, "风寒感冒方");
        Activity again = AppFlow.awaitNext();
        ClinicFlow.awaitText(again, "阿莫西林胶囊");
        AppFlow.click(again, "del_pre_tv");
        // Deletion takes effect only after it is confirmed in the dialog.
        ClinicFlow.clickDialog("btn_right_tv");
        ClinicFlow.await(() -> server.store.find("usedOrder", "id", "used1") == null);
        assertNull(server.store.find("usedOrder", "id", "used1"));
    }

    @Test
    public void aDoseThatIsNoNumberLeavesTheHerbsDose() throws Exception {
        // No tab is changed here, so this uses the list's default tab.
        Activity list = ClinicFlow.fromTab("main_mine_tv", "user_common_pre_rl");
        AppFlow.click(list, "bar_right_tv");
        AppFlow.click(AppFlow.awaitNext(), "drug_china_tv");
        Activity edit = AppFlow.awaitNext();
        AppFlow.click(edit, "add_drugs_tv");
        Activity herbs = AppFlow.awaitNext();
        AppFlow.type(herbs, "search_et", "茯苓");
        ClinicFlow.clickText(herbs, "茯苓");
        // Focuses the weight field first, then types into it.
        ClinicFlow.clickId(herbs, "weight_et");
        // "1.5.2" is not a number, so the field is left empty; "15" is accepted afterwards.
        AppFlow.type(herbs, "weight_et", "1.5.2");
        assertEquals("", ((EditText) AppFlow.view(herbs, "weight_et")).getText().toString());
        AppFlow.type(herbs, "weight_et", "15");
        AppFlow.click(herbs, "bar_right_tv");
        ClinicFlow.awaitText(edit, "茯苓");
        // The price is read before a lone "." is typed as the count; the price must stay as it
        // was.
        String price = ((TextView) AppFlow.view(edit, "drug_price_tv")).getText().toString();
        AppFlow.type(edit, "drug_number_et", ".");
        assertEquals(price, ((TextView) AppFlow.view(edit, "drug_price_tv")).getText().toString());
    }

    /** A note added to a drug of a saved one is a change: back asks whether to save it. */
    @Test
    public void noteAddedToADrugAsksOnBackWhetherToSave() throws Exception {
        // Map.of is immutable, so it is wrapped in HashMap to allow changes; dosage is 0.5 and
        // amount is 1.
        Map<String, Object> drug = new HashMap<>(Map.of("drugId", "dw1", "drugName", "阿莫西林胶囊", "admission", "口服", "dosage", 0.5, "amount", 1));
        // The doctor id and WESTERN_USED type place this prescription in d1001's western list.
        server.store.add("usedOrder", new HashMap<>(Map.of("docId", "d1001", "usedType", "WESTERN_USED",
                "usedName", "咳嗽常用方", "usedCode", "kscyf", "usedOrderInfoList", List.of(drug))));
        ClinicFlow.clickText(westernList(), "咳嗽常用方");
        Activity edit = AppFlow.awaitNext();
        ClinicFlow.clickIdBy(edit, "阿莫西林胶囊", "drug_update_iv");
        ((EditText) ClinicFlow.popupView("remarks_et")).setText("饭后服用");
        ClinicFlow.popupView("confirm_tv").performClick();
        // Back is pressed straight after the note is confirmed; nothing is saved in between.
        edit.onBackPressed();
        assertTrue(ClinicFlow.dialogShows("是否保存此次编辑结果"));
    }
}
