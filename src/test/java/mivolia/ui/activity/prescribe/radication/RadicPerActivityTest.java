/*
 * Covers renewing a follow-up request, from the diagnosis form through the western or Chinese drug
 * editor to the preview that submits, each test against a fresh stub gateway. Tests reach the form
 * through diagnosisForm and diagnosed, and add western drugs through the search screen and its
 * dosage popup with addDrug. They then inspect screen text, toasts and dialogs, or the recipeOrder
 * and continuation records the server holds after a commit. Submitted orders are found by a field
 * value unique to the test, such as the diagnosis or the usage text, rather than by id. The id is
 * assigned by the server.
 */
package mivolia.ui.activity.prescribe.radication;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.app.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mivolia.ClinicFlow;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.activity.sign.MivoLiaSignSetActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Renewing a chronic follow-up request (Home ▸ continuation ▸ request ▸ renew): prescription type, diagnoses,
 * western drugs searched or imported from a common or a past prescription, Chinese herbs, and the preview that submits.
 */
@RunWith(RobolectricTestRunner.class)
public class RadicPerActivityTest {
    private static GatewayServer server;

    /** A server of its own for each test, as a submitted renewal turns 李明's request from pending to renewed, which
     * shows 开具处方 in place of 同意续方. */
    @Before
    public void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From the start to the diagnosis form of the prescription type named by its view. */
    private static Activity diagnosisForm(String typeView) throws Exception {
        // Logs in as the doctor account before walking to the form. The type view id chooses the
        // editor: drug_western_tv for western and drug_china_tv for Chinese, as the tests use
        // them.
        return ClinicFlow.diagnosisForm(AppFlow.loginAs(AppFlow.DOC_PHONE), typeView);
    }

    private static Activity diagnosed(Activity form, String diagnosis) throws Exception {
        // Returns the drug editor that opens once the diagnosis with the given label is picked, so
        // tests can chain form, diagnosis and editor in one expression.
        return ClinicFlow.diagnosed(form, diagnosis);
    }

    @Test
    public void diagnosisIsRequiredThenPickedFromTheList() throws Exception {
        Activity form = diagnosisForm("drug_western_tv");
        assertTrue(form instanceof RadicPerActivity);
        assertTrue(AppFlow.texts(form).contains("李明"));
        // Tapping the drug button before any diagnosis is refused with a toast asking for the
        // first diagnosis. The same form then opens the western editor once a diagnosis is picked.
        AppFlow.click(form, "pre_drug_tv");
        assertEquals("请选择第一诊断结果", AppFlow.awaitToast());
        Activity western = diagnosed(form, "急性支气管炎");
        assertTrue(western instanceof RadicPerWesternActivity);
    }

    @Test
    public void westernDrugIsSearchedAddedAndPreviewed() throws Exception {
        Activity western = diagnosed(diagnosisForm("drug_western_tv"), "原发性高血压");
        addDrug(western, "氨氯地平", "苯磺酸氨氯地平片");
        AppFlow.click(western, "submit_prescription_tv");
        Activity preview = AppFlow.awaitNext();
        assertTrue(preview instanceof PreviewPreDetailsActivity);
        assertTrue(ClinicFlow.awaitText(preview, "苯磺酸氨氯地平片").contains("原发性高血压"));
    }

    @Test
    public void aNewSearchListsOnlyTheMatchingDrugs() throws Exception {
        Activity western = diagnosed(diagnosisForm("drug_western_tv"), "原发性高血压");
        AppFlow.click(western, "add_medicine_tv");
        Activity drugs = AppFlow.awaitNext();
        ClinicFlow.awaitText(drugs, "阿莫西林胶囊");
        AppFlow.type(drugs, "cheack_western_medicine_et", "二甲双胍");
        View screen = drugs.getWindow().getDecorView();
        // A new query must replace the default list, not add to it. The test first waits until a
        // drug from the unfiltered list is gone, since the filtered reply arrives asynchronously,
        // and then expects the match.
        ClinicFlow.await(() -> !ClinicFlow.shows(screen, "阿莫西林胶囊"));
        assertFalse(ClinicFlow.shows(screen, "阿莫西林胶囊"));
        assertTrue(ClinicFlow.shows(screen, "盐酸二甲双胍片"));
    }

    /** Searches the western drug, takes it with a dose and waits until the editor lists it. */
    private static void addDrug(Activity western, String search, String name) throws Exception {
        AppFlow.click(western, "add_medicine_tv");
        Activity drugs = AppFlow.awaitNext();
        AppFlow.type(drugs, "cheack_western_medicine_et", search);
        // Clicks the option button on the row showing the given name, which opens the dosage
        // popup. The values 5, 2 and 14 only need to be accepted by the popup.
        ClinicFlow.clickIdBy(drugs, name, "drugs_option_tv");
        ((EditText) ClinicFlow.popupView("dosage_et")).setText("5");
        ((EditText) ClinicFlow.popupView("amount_et")).setText("2");
        ((EditText) ClinicFlow.popupView("days_et")).setText("14");
        ClinicFlow.popupView("confirm_tv").performClick();
        // Waiting until the editor shows the drug means the next addDrug or submit starts from a
        // list that already holds it.
        ClinicFlow.awaitText(western, name);
    }

    @Test
    public void conflictingDrugsAreSubmittedOnlyOnConfirmationWithTheRemark() throws Exception {
        Activity western = diagnosed(diagnosisForm("drug_western_tv"), "急性支气管炎");
        addDrug(western, "布洛芬", "布洛芬缓释胶囊");
        addDrug(western, "阿司匹林", "阿司匹林肠溶片");
        AppFlow.click(western, "submit_prescription_tv");
        // The two drugs added here make submit show a conflict dialog with the interaction remark.
        // AppFlow.next() being null proves that no screen opens before the doctor confirms.
        ClinicFlow.await(() -> ClinicFlow.dialogShows("布洛芬与阿司匹林合用增加胃肠道出血风险"));
        assertTrue(ClinicFlow.dialogShows("布洛芬与阿司匹林合用增加胃肠道出血风险"));
        assertNull(AppFlow.next());
        ClinicFlow.clickDialog("btn_right_tv");
        Activity preview = AppFlow.awaitNext();
        ClinicFlow.awaitText(preview, "去签名");
        AppFlow.click(preview, "commit_prescribe_tv");
        ClinicFlow.await(() -> server.store.find("recipeOrder", "diagnosis", "急性支气管炎") != null);
        Map<String, Object> order = server.store.find("recipeOrder", "diagnosis", "急性支气管炎");
        assertEquals(2, ((List<?>) order.get("drugList")).size());
        // After confirmation the stored order carries both drugs, exclusionFlag true, and the
        // dialog's text as exclusionRemark.
        assertEquals(true, order.get("exclusionFlag"));
        assertEquals("布洛芬与阿司匹林合用增加胃肠道出血风险", order.get("exclusionRemark"));
    }

    @Test
    public void aConflictConfirmedOnceIsNotSubmittedAfterItsDrugIsRemoved() throws Exception {
        Activity western = diagnosed(diagnosisForm("drug_western_tv"), "急性支气管炎");
        addDrug(western, "布洛芬", "布洛芬缓释胶囊");
        addDrug(western, "阿司匹林", "阿司匹林肠溶片");
        AppFlow.click(western, "submit_prescription_tv");
        ClinicFlow.await(() -> ClinicFlow.dialogShows("布洛芬与阿司匹林合用增加胃肠道出血风险"));
        ClinicFlow.clickDialog("btn_right_tv");
        // The preview opened after confirming is closed at once. Deleting one drug of the pair,
        // confirmed by dialog, must drop the earlier confirmation, so the stored order has one
        // drug and exclusionFlag false.
        AppFlow.awaitNext().finish();
        ClinicFlow.clickIdBy(western, "阿司匹林肠溶片", "drug_del_iv");
        ClinicFlow.clickDialog("btn_right_tv");
        AppFlow.click(western, "submit_prescription_tv");
        Activity preview = AppFlow.awaitNext();
        ClinicFlow.awaitText(preview, "去签名");
        AppFlow.click(preview, "commit_prescribe_tv");
        ClinicFlow.await(() -> server.store.find("recipeOrder", "diagnosis", "急性支气管炎") != null);
        Map<String, Object> order = server.store.find("recipeOrder", "diagnosis", "急性支气管炎");
        assertEquals(1, ((List<?>) order.get("drugList")).size());
        assertEquals(false, order.get("exclusionFlag"));
    }

    @Test
    public void prescriptionWithoutDrugsIsNotSubmitted() throws Exception {
        // The order count is taken first so the refusal can be shown by the count staying the
        // same. The preview still opens with no drugs; only its commit is refused, with a toast
        // asking to add drugs.
        int orders = server.store.collection("recipeOrder").size();
        Activity western = diagnosed(diagnosisForm("drug_western_tv"), "原发性高血压");
        AppFlow.click(western, "submit_prescription_tv");
        Activity preview = AppFlow.awaitNext();
        assertTrue(preview instanceof PreviewPreDetailsActivity);
        ClinicFlow.awaitText(preview, "去签名");
        AppFlow.click(preview, "commit_prescribe_tv");
        assertEquals("请添加药品", AppFlow.awaitToast());
        assertEquals(orders, server.store.collection("recipeOrder").size());
    }

    @Test
    public void commonPrescriptionIsImportedIntoTheWesternOne() throws Exception {
        Activity western = diagnosed(diagnosisForm("drug_western_tv"), "急性上呼吸道感染");
        AppFlow.click(western, "import_prescription_cb");
        Activity imports = AppFlow.awaitNext();
        ClinicFlow.clickText(imports, "感冒常用方");
        Activity common = AppFlow.awaitNext();
        ClinicFlow.awaitText(common, "阿莫西林胶囊");
        AppFlow.click(common, "import_pres_tv");
        // The import happens on top of the editor, so the editor's own text must now include the
        // imported drug.
        assertTrue(ClinicFlow.awaitText(western, "阿莫西林胶囊").contains("阿莫西林胶囊"));
    }

    @Test
    public void historyImportListsThePatientsPrescriptionsOfTheEditorsKind() throws Exception {
        // Adds a Chinese-type copy of ro1 with another diagnosis, so the patient's history holds
        // orders of both kinds. The test then opens the western one by its diagnosis label.
        Map<String, Object> chinese = new LinkedHashMap<>(server.store.find("recipeOrder", "id", "ro1"));
        chinese.put("id", "ro6");
        chinese.put("orderType", "CHINESE_RECIPE");
        chinese.put("diagnosis", "失眠");
        server.store.add("recipeOrder", chinese);
        Activity western = diagnosed(diagnosisForm("drug_western_tv"), "原发性高血压");
        AppFlow.click(western, "import_prescription_cb");
        Activity imports = AppFlow.awaitNext();
        ((TabLayout) AppFlow.view(imports, "view_pager_indicator")).getTabAt(1).select();
        ClinicFlow.clickText(imports, "诊断：原发性高血压");
        Activity history = AppFlow.awaitNext();
        assertTrue(history instanceof MePreDetailsActivity);
        ClinicFlow.awaitText(history, "苯磺酸氨氯地平片");
        // On the history detail, the same import button id needs a dialog confirmation before the
        // drugs go into the editor.
        AppFlow.click(history, "import_prescription_cb");
        ClinicFlow.clickDialog("btn_right_tv");
        assertTrue(ClinicFlow.awaitText(western, "苯磺酸氨氯地平片").contains("苯磺酸氨氯地平片"));
    }

    @Test
    public void chineseHerbsNeedDosesThenGoToThePreview() throws Exception {
        Activity chinese = diagnosed(diagnosisForm("drug_china_tv"), "失眠");
        assertTrue(chinese instanceof RadicPerChineseActivity);
        AppFlow.click(chinese, "add_medicine_tv");
        Activity herbs = AppFlow.awaitNext();
        AppFlow.type(herbs, "search_et", "茯苓");
        ClinicFlow.clickText(herbs, "茯苓");
        ClinicFlow.clickId(herbs, "weight_et");
        AppFlow.type(herbs, "weight_et", "15");
        AppFlow.click(herbs, "determine_cb");
        ClinicFlow.awaitText(chinese, "茯苓");
        AppFlow.click(chinese, "submit_prescription_tv");
        // The first submit, with no dose count, is refused with a toast. After 7 doses and a usage
        // text are entered, the same button opens the preview.
        assertEquals("请填写贴数", AppFlow.awaitToast());
        AppFlow.type(chinese, "num_et", "7");
        AppFlow.type(chinese, "usage_et", "水煎服，每日一剂");
        AppFlow.click(chinese, "submit_prescription_tv");
        Activity preview = AppFlow.awaitNext();
        assertTrue(preview instanceof PreviewPreDetailsActivity);
        assertTrue(ClinicFlow.awaitText(preview, "去签名").contains("失眠"));
        AppFlow.click(preview, "commit_prescribe_tv");
        // The usage text is unique to this test and identifies the order, which must carry
        // CHINESE_RECIPE, the chosen herb and a tcmDosage of 7. That value is read through Number
        // because its stored numeric type is not pinned down.
        ClinicFlow.await(() -> server.store.find("recipeOrder", "tcmAdmission", "水煎服，每日一剂") != null);
        Map<String, Object> order = server.store.find("recipeOrder", "tcmAdmission", "水煎服，每日一剂");
        assertEquals("CHINESE_RECIPE", order.get("orderType"));
        assertEquals("失眠", order.get("diagnosis"));
        assertEquals("茯苓", ((Map<?, ?>) ((List<?>) order.get("drugList")).get(0)).get("drugName"));
        assertEquals(7, ((Number) order.get("tcmDosage")).intValue());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void previewSubmitsTheRenewalAndAsksForTheSignature() throws Exception {
        Activity preview = ClinicFlow.previewOfCommon(diagnosed(diagnosisForm("drug_western_tv"), "原发性高血压"));
        AppFlow.click(preview, "commit_prescribe_tv");
        // Committing here opens the signature setting screen. By then request ct2 is already
        // marked as renewed (CONTINUATION).
        assertTrue(AppFlow.awaitNext() instanceof MivoLiaSignSetActivity);
        Map<String, Object> request = server.store.find("continuation", "id", "ct2");
        assertEquals("CONTINUATION", request.get("replyStatus"));
        List<Object> orders = (List<Object>) request.get("recipeOrders");
        // The new order is taken as the last entry of the request's recipeOrders, and it must wait
        // for signing with the chosen diagnosis.
        Map<String, Object> order = (Map<String, Object>) orders.get(orders.size() - 1);
        assertEquals("WAIT_SIGN", order.get("status"));
        assertEquals("原发性高血压", order.get("diagnosis"));
    }
}
