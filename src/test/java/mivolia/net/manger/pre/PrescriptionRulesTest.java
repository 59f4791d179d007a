/*
 * Tests the prescription list and review managers against a local gateway stub, with the test
 * itself acting as the RequestBack that receives results. Each test gets a fresh stub in which
 * doctor d1001 owns exactly one order per state. onBack records the result code, payload and error
 * message, and await polls the main looper until a result arrives and then clears it. Because of
 * that, calls must go strictly one at a time: start a request, await its code, then start the next
 * one.
 */
package mivolia.net.manger.pre;

import android.os.Looper;

import com.jalvalio.net.common.RequestBack;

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

import mivolia.net.res.pre.RecipeOrderVO;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseApplication;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The state tabs of the doctor's prescriptions, and the review of a prescription with its refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class PrescriptionRulesTest implements RequestBack {
    /**
     * The array order matters twice: tab n lists STATES[n-1], and createTime grows with the index,
     * so later entries are newer.
     */
    private static final String[] STATES = {"WAIT_SIGN", "ISSUE", "REFUSE", "RECALL"};
    private GatewayServer server;
    /**
     * Boxed, so null means no callback has arrived yet; await resets it to null after each result.
     */
    private Integer what;
    private Object object;
    private String msg;

    @Before
    public void start() throws Exception {
        server = new GatewayServer().start(0);
        // The gateway property points at the stub before any manager is built, so every request in
        // the test goes to it.
        System.setProperty(MBaseUrlManger.KEY_GATEWAY, server.url());
        // Maps the token to the doctor id, so requests made with this token act as doctor d1001.
        server.sessions.put("token-d1001", "d1001");
        MBaseUrlManger.setToken("token-d1001");
        // Emptied first, so the lists compared below hold only the four orders added here.
        server.store.collection("recipeOrder").clear();
        for (int i = 0; i < STATES.length; i++) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", "rx-" + STATES[i]);
            order.put("docId", "d1001");
            order.put("status", STATES[i]);
            // The base plus the index gives distinct, increasing times: WAIT_SIGN is the oldest
            // and RECALL the newest.
            order.put("createTime", 1765500000000L + i);
            server.store.add("recipeOrder", order);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Override
    public void onBackProgress(int what, String msg, String tag, long bytesRead, long contentLength) {
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        this.what = what;
        this.object = object;
        this.msg = error;
    }

    private Object await(int expectedWhat) throws InterruptedException {
        // Waits at most 200 × 25 ms, about five seconds, and idles the main looper each time so
        // posted callbacks can run.
        for (int i = 0; i < 200 && what == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails both on a timeout (what is still null) and on a different result code.
        assertEquals(Integer.valueOf(expectedWhat), what);
        what = null;
        return object;
    }

    @SuppressWarnings("unchecked")
    private List<String> listed(int tab) throws InterruptedException {
        PrescriptionsManger manager = new PrescriptionsManger(this);
        manager.setStatus(tab);
        manager.doRequest();
        List<String> ids = new ArrayList<>();
        // A list result arrives with code 302; its payload is cast to the VO list and reduced to
        // ids, keeping their order.
        for (RecipeOrderVO order : (List<RecipeOrderVO>) await(302)) {
            ids.add(order.id);
        }
        return ids;
    }

    @Test
    public void eachStateTabListsOnlyItsStateAndTheFirstListsAll() throws Exception {
        // Tab 0 holds every state, newest first, which follows from the increasing createTime:
        // RECALL, REFUSE, ISSUE, WAIT_SIGN.
        assertEquals(Arrays.asList("rx-RECALL", "rx-REFUSE", "rx-ISSUE", "rx-WAIT_SIGN"), listed(0));
        for (int tab = 1; tab <= STATES.length; tab++) {
            assertEquals(Arrays.asList("rx-" + STATES[tab - 1]), listed(tab));
        }
    }

    @Test
    public void refusedPrescriptionKeepsTheReasonAndCannotBeReviewedAgain() throws Exception {
        PreCheckManger check = new PreCheckManger(this);
        check.setOrderId("rx-ISSUE");
        // The reason is given before doRequest; success comes back as code 1 and carries the
        // updated order.
        check.refuse("剂量超出常规");
        check.doRequest();
        RecipeOrderVO refused = (RecipeOrderVO) await(1);
        assertEquals("REFUSE", refused.status);
        assertEquals("剂量超出常规", refused.refuseReason);

        // Reviewing the same order again on the same manager fails with code 2 and an error
        // message.
        check.setAudit();
        check.doRequest();
        await(2);
        assertEquals("该处方已审核", msg);
        // The stored order is still REFUSE, so the failed second review changed nothing.
        assertEquals("REFUSE", server.store.find("recipeOrder", "id", "rx-ISSUE").get("status"));
    }
}
