/*
 * Drives the doctor app's clinic screens through the AppFlow and ClinicFlow helpers, against one
 * gateway stub shared by all tests in the class. Each test logs in as the doctor, clicks views by
 * resource name, and takes the screen opened by that click from AppFlow.awaitNext. One test
 * compares the H5 addresses built from the setting and the session token; the others walk from the
 * clinic menu into prescribing and exams.
 */
package mivolia.ui.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mivolia.ClinicFlow;
import mivolia.ui.activity.exa.ExaminationMainActivity;
import mivolia.ui.activity.exa.ExaminationTypeActivity;
import mivolia.ui.activity.exa.ExasMeActivity;
import mivolia.ui.activity.prescribe.SelectPatientActivity;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.activity.web.MivoLiaWebActivity;
import modulebase.net.common.MBaseUrlManger;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The clinic menu (its home entry is laid out hidden; the home page still wires it) and the H5 pages: business query
 * from Home ▸ data, remote education from the clinic, both from the setting's address with the session token.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicMainActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per class, so any data one test changes in the stub stays changed for the
        // tests that follow.
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The clinic menu, through the home page's clinic entry, which the home page always hides (README: screens that
     * nothing opens): reached by its view, which a user does not see. */
    private static Activity clinic(Activity main) throws Exception {
        // performClick calls the view's click listener directly, so it works even though the view
        // is never made visible.
        AppFlow.view(main, "clinic_ll").performClick();
        return AppFlow.awaitNext();
    }

    private static String loadedUrl(Activity web) {
        // The type is checked before the cast, so a wrong screen fails as an assertion rather than
        // a ClassCastException.
        assertTrue(web instanceof MivoLiaWebActivity);
        // The shadow WebView reports the last URL the page passed to loadUrl.
        return shadowOf((WebView) AppFlow.view(web, "web_view")).getLastLoadedUrl();
    }

    @Test
    public void h5PagesOpenFromTheSettingWithTheToken() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_data_tv");
        String h5 = MBaseUrlManger.getSetting("mivolia.h5.url");
        String business = loadedUrl(AppFlow.awaitNext());
        // Here the token sits in the query, before the fragment; only a prefix is compared because
        // the fragment continues after the business path.
        assertTrue(business.startsWith(h5 + "bzb/h5.html?token=" + MBaseUrlManger.getToken() + "#/business/"));
        Activity clinic = clinic(main);
        assertTrue(clinic instanceof ClinicMainActivity);
        AppFlow.click(clinic, "education_rl");
        // For education the token comes after the fragment, and the whole URL must match exactly.
        assertEquals(h5 + "pcmooc/h5.html#/home?token=" + MBaseUrlManger.getToken(), loadedUrl(AppFlow.awaitNext()));
    }

    @Test
    public void patientsHospitalIsPickedBeforeThePrescriptionType() throws Exception {
        Activity clinic = clinic(AppFlow.loginAs(AppFlow.DOC_PHONE));
        AppFlow.click(clinic, "clinic_home3");
        Activity select = AppFlow.awaitNext();
        assertTrue(select instanceof SelectPatientActivity);
        AppFlow.click(select, "check_hospital_fl");
        Activity hospitals = AppFlow.awaitNext();
        // Picking a hospital from the picker puts its name back on the patient selection screen.
        ClinicFlow.clickText(hospitals, "示例市中医院");
        assertTrue(AppFlow.texts(select).contains("示例市中医院"));
        AppFlow.click(select, "determine_tv");
        assertTrue(AppFlow.awaitNext() instanceof DrugTypeActivity);
    }

    @Test
    public void examForAHospitalPatientShowsTheHospitalThenTheTypes() throws Exception {
        Activity clinic = clinic(AppFlow.loginAs(AppFlow.DOC_PHONE));
        AppFlow.click(clinic, "clinic_home4");
        Activity exam = AppFlow.awaitNext();
        assertTrue(exam instanceof ExaminationMainActivity);
        // Waits for the hospital name to appear, then checks that the same screen text also
        // contains the exam label.
        assertTrue(ClinicFlow.awaitText(exam, "示例市第一人民医院").contains("开检查"));
        AppFlow.click(exam, "pat_inquire_tv");
        Activity types = AppFlow.awaitNext();
        assertTrue(types instanceof ExaminationTypeActivity);
        AppFlow.click(types, "test_tv");
        assertTrue(AppFlow.awaitNext() instanceof ExasMeActivity);
    }
}
