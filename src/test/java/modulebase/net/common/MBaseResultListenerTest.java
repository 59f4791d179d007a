/*
 * Runs a real user-info request through the base reply handling against a local gateway server and
 * checks what the manager reports back. The server is started once for the class and its address
 * is handed to MBaseUrlManger through a system property. Each test sets a session token first, and
 * Back records the answer. The tests then check the reported code and the doctor stored on
 * MBaseApplication.
 */
package modulebase.net.common;

import android.os.Looper;

import com.jalvalio.net.common.RequestBack;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import modulebase.net.manager.doc.UserInfoGetManager;
import modulebase.net.res.user.UserInfo;
import modulebase.ui.activity.MBaseApplication;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reply wrapper of the base: a reply is unwrapped for the manager, an expired session comes back as -1302. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class MBaseResultListenerTest {
    /**
     * Shared by both tests; it lives from the first test's setup until the class is torn down.
     */
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GatewayServer().start(0);
        // The gateway address must be set before any manager request is built, so requests go to
        // this server.
        System.setProperty(MBaseUrlManger.KEY_GATEWAY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Records the manager's answer. */
    static class Back implements RequestBack {
        Integer what;
        Object object;

        @Override
        public void onBackProgress(int what, String msg, String tag, long bytesRead, long contentLength) {
        }

        @Override
        public void onBack(int what, Object object, String tag, String msg) {
            // Called by the request machinery; a non-null what is how await knows the answer has
            // arrived.
            this.what = what;
            this.object = object;
        }

        Back await() throws InterruptedException {
            // Polls at most 200 times with a 25 ms sleep, about 5 s in all, and idles the main
            // looper each time so callbacks posted to the main thread run; on timeout what stays
            // null and the caller's assertion fails.
            for (int i = 0; i < 200 && what == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void unknownTokenIsReportedAsExpiredSession() throws Exception {
        // The token is never put into server.sessions, so the server treats the session as
        // unknown.
        MBaseUrlManger.setToken("no-such-token");
        Back back = new Back();
        new UserInfoGetManager(back).doRequest();
        assertEquals(Integer.valueOf(-1302), back.await().what);
        // No doctor is stored on the application when the session is rejected.
        assertNull(MBaseApplication.instance.getDoc());
    }

    @Test
    public void doctorInfoIsUnwrappedAndStored() throws Exception {
        // Maps the token to doctor d1001 so the server accepts it and answers for that doctor.
        server.sessions.put("token-d1001", "d1001");
        MBaseUrlManger.setToken("token-d1001");
        Back back = new Back();
        new UserInfoGetManager(back).doRequest();
        // 10203 is the code the manager reports here, and the data arrives as a UserInfo rather
        // than the raw reply.
        assertEquals(Integer.valueOf(10203), back.await().what);
        assertTrue(back.object instanceof UserInfo);
        assertEquals("张明", MBaseApplication.instance.getDoc().docName);
    }
}
