/*
 * Tests RadicPerWesternActivity on its own, without logging in through the app. Robolectric builds
 * the screen from an intent carrying a PreSubmitBean, the test clicks submit, and it reads the
 * intent of the next activity started. One stub gateway for the class is announced through a
 * system property, with a session that maps a token to d1001. submit sets that token before each
 * run. pump gives network replies time to arrive and lets their main-thread callbacks run.
 */
package mivolia.ui.activity.prescribe.radication;

import android.content.Intent;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

import mivolia.R;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.details.PreviewPreDetailsActivity;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseApplication;
import modulebase.ui.bean.clinic.PreSubmitBean;
import modulebase.ui.bean.clinic.RecipeOrderInfo;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Submitting a western prescription: conflicting drugs stop it until the doctor confirms; others go on to the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class RadicPerWesternActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GatewayServer().start(0);
        System.setProperty(MBaseUrlManger.KEY_GATEWAY, server.url());
        server.sessions.put("token-d1001", "d1001");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void pump() throws InterruptedException {
        // Forty rounds of 25 ms give replies about a second to land. The main looper is drained
        // after each sleep so callbacks posted from network threads run on it.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen with the drugs and submits; returns the preview started, if any. */
    private static Intent submit(boolean confirm, String... drugIds) throws InterruptedException {
        // Set before the screen is built, so its requests authenticate as d1001.
        MBaseUrlManger.setToken("token-d1001");
        PreSubmitBean bean = new PreSubmitBean();
        bean.patId = "pat1";
        bean.compatName = "张三";
        bean.orderType = "WESTERN_RECIPE";
        bean.drugList = new ArrayList<>();
        for (String id : drugIds) {
            RecipeOrderInfo drug = new RecipeOrderInfo();
            drug.drugId = id;
            // The name is set to the id, so each drug has a non-empty name without a separate
            // table.
            drug.drugName = id;
            bean.drugList.add(drug);
        }
        Intent open = new Intent(MBaseApplication.context, RadicPerWesternActivity.class).putExtra("bean", bean);
        RadicPerWesternActivity screen = Robolectric.buildActivity(RadicPerWesternActivity.class, open).setup().get();
        pump();
        ShadowApplication app = shadowOf(MBaseApplication.instance);
        // Activities started during setup are cleared, so the intent returned can only come from
        // the submit.
        app.clearNextStartedActivities();
        screen.findViewById(R.id.submit_prescription_tv).performClick();
        pump();
        if (confirm) {
            // When a conflict is expected, nothing may have started yet. onDialogBack(0, 2) then
            // plays the doctor confirming the dialog, and that confirmation starts the preview.
            assertNull(app.peekNextStartedActivity());
            screen.onDialogBack(0, 2);
        }
        return app.getNextStartedActivity();
    }

    @Test
    public void conflictingDrugsWaitForConfirmationThenCarryTheRemark() throws Exception {
        // dw1, dw3 and dw4 together trigger the conflict. The preview's bean must carry the flag,
        // the remark and all three drugs.
        Intent preview = submit(true, "dw1", "dw3", "dw4");
        assertNotNull(preview);
        assertEquals(PreviewPreDetailsActivity.class.getName(), preview.getComponent().getClassName());
        RecipeOrderVO order = (RecipeOrderVO) preview.getSerializableExtra("bean");
        assertTrue(order.exclusionFlag);
        assertEquals("布洛芬与阿司匹林合用增加胃肠道出血风险", order.exclusionRemark);
        assertEquals(3, order.drugList.size());
    }

    @Test
    public void drugsWithoutConflictGoStraightToThePreview() throws Exception {
        // Without dw4 no dialog appears, so submit starts the preview at once with exclusionFlag
        // false.
        Intent preview = submit(false, "dw1", "dw3");
        assertNotNull(preview);
        assertFalse(((RecipeOrderVO) preview.getSerializableExtra("bean")).exclusionFlag);
    }
}
