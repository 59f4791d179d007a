/*
 * Tests the doctor's signing setup and the three signing paths against one stub gateway for the
 * whole class. activate logs in, opens signature settings, triggers activation and waits until the
 * server's caUser record for d1001 is ACTIVE. It returns the settings screen while the signature
 * image screen is being opened, so every caller takes that screen with awaitNext before going on.
 * The static main keeps the home screen from the latest login for tests that continue from it. The
 * server is shared, so activation and the PIN change persist into later tests.
 */
package mivolia.ui.activity.sign;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mivolia.ClinicFlow;
import mivolia.ui.activity.prescribe.PreSignatureActivity;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Mine ▸ signature: activating the signing certificate (the PIN change and the fingerprint are offered only then, and
 * the signature image is shown), changing the signing PIN, and signing a new prescription from its preview, a waiting
 * one from its detail and a review with the certificate.
 */
@RunWith(RobolectricTestRunner.class)
public class MivoLiaSignSetActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Set by each activate call. Tests reopen the prescription list, drug editor or review list
     * from it after the signature screens are stacked on top.
     */
    private static Activity main;

    /** From the start to an activated certificate; returns the signature setting screen, the image screen opened. */
    private static Activity activate() throws Exception {
        main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "main_mine_tv");
        AppFlow.click(main, "user_setsign_rl");
        Activity set = AppFlow.awaitNext();
        assertTrue(set instanceof MivoLiaSignSetActivity);
        ClinicFlow.await(() -> server.store.find("caUser", "docId", "d1001") != null);
        AppFlow.idle();
        // The PIN-change button is visible only when the certificate is already active. The first
        // test in a run sees GONE, and later tests see VISIBLE because the shared server kept the
        // activation.
        boolean active = "ACTIVE".equals(server.store.find("caUser", "docId", "d1001").get("userState"));
        assertEquals(active ? View.VISIBLE : View.GONE, AppFlow.view(set, "sign_update_tv").getVisibility());
        AppFlow.click(set, "sign_set_tv");
        ClinicFlow.await(() -> "ACTIVE".equals(server.store.find("caUser", "docId", "d1001").get("userState")));
        return set;
    }

    @Test
    public void activationShowsTheSignatureImageAndOffersTheFingerprint() throws Exception {
        Activity set = activate();
        Activity image = AppFlow.awaitNext();
        assertTrue(image instanceof PreSignatureActivity);
        ImageView signature = (ImageView) AppFlow.view(image, "signature_iv");
        // The image loads asynchronously, so the wait runs until the view holds a bitmap drawable.
        ClinicFlow.await(() -> signature.getDrawable() instanceof BitmapDrawable);
        assertTrue(signature.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, AppFlow.view(set, "sign_open_finger_tv").getVisibility());
        // Fingerprint opening and closing are both offered once activation is done, and each is
        // confirmed by its own toast.
        AppFlow.click(set, "sign_open_finger_tv");
        assertEquals("指纹已开启", AppFlow.awaitToast());
        AppFlow.click(set, "sign_close_finger_tv");
        assertEquals("指纹已关闭", AppFlow.awaitToast());
    }

    @Test
    public void pinIsChangedOnlyWhenBothEntriesMatch() throws Exception {
        Activity set = activate();
        AppFlow.awaitNext();
        assertEquals(View.VISIBLE, AppFlow.view(set, "sign_update_tv").getVisibility());
        AppFlow.click(set, "sign_update_tv");
        Activity pin = AppFlow.awaitNext();
        assertTrue(pin instanceof MivoLiaUpdateSignPwdActivity);
        AppFlow.click(pin, "update_pwd_next_tv");
        // Pressing next with every field empty is refused before any request.
        assertEquals("请输入签名密码", AppFlow.awaitToast());
        // The old PIN 111111 must be rejected with a dialog. Then the correct old PIN 123456 with
        // a mismatched confirmation (654320) gets a different dialog and opens no screen. Only
        // when both new entries match does the success screen open and the store keep 654321.
        AppFlow.type(pin, "update_pwd_old_et", "111111");
        AppFlow.type(pin, "update_pwd_new_et", "654321");
        AppFlow.type(pin, "update_pwd_new_check_et", "654321");
        AppFlow.click(pin, "update_pwd_next_tv");
        ClinicFlow.await(() -> ClinicFlow.dialogShows("原签名密码错误"));
        assertTrue(ClinicFlow.dialogShows("原签名密码错误"));
        AppFlow.type(pin, "update_pwd_old_et", "123456");
        AppFlow.type(pin, "update_pwd_new_check_et", "654320");
        AppFlow.click(pin, "update_pwd_next_tv");
        ClinicFlow.await(() -> ClinicFlow.dialogShows("两次输入的新密码不一致"));
        assertTrue(ClinicFlow.dialogShows("两次输入的新密码不一致"));
        assertNull(AppFlow.next());
        AppFlow.type(pin, "update_pwd_new_check_et", "654321");
        AppFlow.click(pin, "update_pwd_next_tv");
        assertTrue(AppFlow.awaitNext() instanceof MivoLiaUpdateSuccessActivity);
        assertEquals("654321", server.store.find("caUser", "docId", "d1001").get("pin"));
    }

    @Test
    public void waitingPrescriptionIsSignedWithTheCertificate() throws Exception {
        Map<String, Object> order = new LinkedHashMap<>(server.store.find("recipeOrder", "id", "ro1"));
        order.put("id", "ro9");
        order.put("status", "WAIT_SIGN");
        order.put("compatName", "赵六");
        // The signer fields are set on the copy so that this waiting order can be signed with
        // d1001's certificate. The bottom button on its detail performs the signing.
        order.put("openMsspid", "MSSPd1001");
        order.put("openUniqueid", "SIGN9");
        server.store.add("recipeOrder", order);
        activate();
        AppFlow.awaitNext();
        AppFlow.click(main, "user_prescription_rl");
        Activity list = AppFlow.awaitNext();
        ClinicFlow.clickText(list, "赵六");
        Activity detail = AppFlow.awaitNext();
        ClinicFlow.awaitText(detail, "去签名");
        AppFlow.click(detail, "order_cb");
        // Signing moves the order to ISSUE and records openSignature true.
        ClinicFlow.await(() -> "ISSUE".equals(order.get("status")));
        assertEquals("ISSUE", order.get("status"));
        assertEquals(true, order.get("openSignature"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newPrescriptionIsSignedFromThePreview() throws Exception {
        activate();
        AppFlow.awaitNext();
        Activity western = ClinicFlow.diagnosed(ClinicFlow.diagnosisForm(main, "drug_western_tv"), "原发性高血压");
        AppFlow.click(ClinicFlow.previewOfCommon(western), "commit_prescribe_tv");
        Map<String, Object> request = server.store.find("continuation", "id", "ct2");
        // The await checks that recipeOrders is a non-empty list before casting its first element,
        // so it can poll safely while the commit is still in flight.
        ClinicFlow.await(() -> request.get("recipeOrders") instanceof List && !((List<?>) request.get("recipeOrders")).isEmpty()
                && "ISSUE".equals(((Map<String, Object>) ((List<?>) request.get("recipeOrders")).get(0)).get("status")));
        Map<String, Object> order = (Map<String, Object>) ((List<Object>) request.get("recipeOrders")).get(0);
        assertEquals("ISSUE", order.get("status"));
        assertEquals(true, order.get("openSignature"));
        // The first drug of the signed order must be the one from the common prescription the
        // preview was built from.
        assertEquals("阿莫西林胶囊", ((Map<?, ?>) ((List<?>) order.get("drugList")).get(0)).get("drugName"));
    }

    @Test
    public void reviewIsSignedWithTheReviewersCertificate() throws Exception {
        activate();
        AppFlow.awaitNext();
        // Opens the review list from the home screen and the pending order under review there. The
        // agree button signs the review, moving the order to AUDIT with auditSignature true.
        ClinicFlow.clickText(ClinicFlow.reviewList(main), "李明");
        Activity detail = AppFlow.awaitNext();
        ClinicFlow.awaitText(detail, "原发性高血压");
        AppFlow.click(detail, "pre_check_agree_cb");
        Map<String, Object> order = server.store.find("recipeOrder", "id", "ro1");
        ClinicFlow.await(() -> Boolean.TRUE.equals(order.get("auditSignature")));
        assertEquals("AUDIT", order.get("status"));
        assertEquals(true, order.get("auditSignature"));
    }
}
