package modulebase.ui.activity;

import android.app.Activity;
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

import mdistance.ui.activity.examine.MDistanceExaminesActivity;
import modulebase.net.common.MBaseUrlManger;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A screen whose call comes back with an expired session sends the doctor to the main screen with arg0 "1". */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseActivitySessionTest.App.class)
public class MBaseActivitySessionTest {
    /**
     * Started once for the class; its address goes into the MBaseUrlManger gateway property before
     * the screen sends its request.
     */
    private static GatewayServer server;

    /** Names the main screen as the app's Application does; the main screen itself waits for other parts. */
    public static class App extends MBaseApplication {
        @Override
        public Class<?> getActivityClass(String name) {
            // Any other name resolves to null.
            return "MainActivity".equals(name) ? Activity.class : null;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GatewayServer().start(0);
        System.setProperty(MBaseUrlManger.KEY_GATEWAY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void expiredSessionOnAScreenOpensMainScreenToLogIn() throws Exception {
        // This token is never registered in server.sessions, so the screen's call comes back as an
        // expired session.
        MBaseUrlManger.setToken("expired-token");
        // The screen is opened with the two string extras it reads.
        Intent open = new Intent(MBaseApplication.context, MDistanceExaminesActivity.class)
                .putExtra("arg0", "1").putExtra("arg1", "100000200001010002");
        // setup drives create, start and resume, which is where the screen sends its request.
        Robolectric.buildActivity(MDistanceExaminesActivity.class, open).setup();
        ShadowApplication app = shadowOf(MBaseApplication.instance);
        // peekNextStartedActivity leaves the intent queued; the loop waits up to 200 × 25 ms while
        // idling the main looper so the reply callback can run.
        for (int i = 0; i < 200 && app.peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity takes the intent off the queue so its target and extras can be
        // checked.
        Intent started = app.getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("arg0"));
    }
}
