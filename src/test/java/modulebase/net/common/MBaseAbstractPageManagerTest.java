/*
 * Checks paging in a list manager: each reply moves the request to the next page, the last page is
 * detected, and resetPage starts again from the first page. PrescriptionsManger fetches from a
 * stub gateway set through a system property, and the replies arrive at a shared Back listener.
 * load clears the listener, requests, waits for the reply and returns the single order on that
 * page. A limit of 1 over two seeded orders gives exactly two pages.
 */
package modulebase.net.common;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mivolia.net.manger.pre.PrescriptionsManger;
import mivolia.net.res.pre.RecipeOrderVO;
import modulebase.net.req.MBasePageReq;
import modulebase.ui.activity.MBaseApplication;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paging of a list manager: each reply moves the request to the next page, the last page is seen, resetPage starts over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class MBaseAbstractPageManagerTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GatewayServer().start(0);
        System.setProperty(MBaseUrlManger.KEY_GATEWAY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The id of the only prescription of the page the manager got. */
    @SuppressWarnings("unchecked")
    private static String load(PrescriptionsManger manager, MBaseResultListenerTest.Back back) throws Exception {
        // Clearing what first makes the wait end on this request's reply, not a stale one from the
        // previous load.
        back.what = null;
        manager.doRequest();
        // The test expects this reply to carry what 302 and a list of exactly one order, because
        // the limit is 1.
        assertEquals(Integer.valueOf(302), back.await().what);
        List<RecipeOrderVO> page = (List<RecipeOrderVO>) back.object;
        assertEquals(1, page.size());
        return page.get(0).id;
    }

    @Test
    public void nextRequestAsksNextPageUntilLastAndResetGoesBackToFirst() throws Exception {
        server.sessions.put("token-d1001", "d1001");
        MBaseUrlManger.setToken("token-d1001");
        MBaseResultListenerTest.Back back = new MBaseResultListenerTest.Back();
        // Clearing the collection leaves exactly the two orders seeded here. rx1 has the later
        // createTime, and the assertions expect it on page 1, so newest first.
        server.store.collection("recipeOrder").clear();
        for (String id : new String[]{"rx1", "rx2"}) {
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", id);
            order.put("docId", "d1001");
            order.put("status", "ISSUE");
            order.put("createTime", "rx1".equals(id) ? 1765600000000L : 1765500000000L);
            server.store.add("recipeOrder", order);
        }
        PrescriptionsManger manager = new PrescriptionsManger(back);
        ((MBasePageReq) manager.getBaseReq()).setLimit("1");

        assertEquals("rx1", load(manager, back));
        // After the first reply, the next page number is already 2.
        assertEquals(2, manager.getPageNo());
        assertTrue(manager.hasNextPage());
        assertFalse(manager.isLastPage());

        assertEquals("rx2", load(manager, back));
        // The second reply holds the last order, so the manager reports the last page and no
        // longer the first.
        assertTrue(manager.isLastPage());
        assertFalse(manager.isFirstPage());

        // resetPage puts the page number back to 1, so the next load returns rx1 again.
        manager.resetPage();
        assertEquals(1, manager.getPageNo());
        assertEquals("rx1", load(manager, back));
        assertTrue(manager.isFirstPage());
    }
}
