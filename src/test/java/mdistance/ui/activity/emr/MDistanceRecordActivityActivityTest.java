package mdistance.ui.activity.emr;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import mdistance.R;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseApplication;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The in-hospital records screen loads the records of its kind and pages through them within 1..count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class MDistanceRecordActivityActivityTest {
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

    @Test
    public void surgeryRecordsArePagedWithinTheirCount() throws Exception {
        MBaseUrlManger.setToken("token-d1001");
        Intent open = new Intent(MBaseApplication.context, MDistanceRecordActivityActivity.class)
                .putExtra("arg0", String.valueOf(MDistanceRecordActivityActivity.OPTION_RECORD));
        MDistanceRecordActivityActivity screen = Robolectric.buildActivity(MDistanceRecordActivityActivity.class, open)
                .setup().get();
        TextView title = (TextView) screen.findViewById(R.id.bar_content_tv);
        for (int i = 0; i < 200 && !title.getText().toString().contains("/"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("手术记录(1/2)", title.getText().toString());
        screen.findViewById(R.id.bar_next_tv).performClick();
        assertEquals("手术记录(2/2)", title.getText().toString());
        screen.findViewById(R.id.bar_next_tv).performClick();
        assertEquals("手术记录(2/2)", title.getText().toString());
        screen.findViewById(R.id.bar_last_tv).performClick();
        screen.findViewById(R.id.bar_last_tv).performClick();
        assertEquals("手术记录(1/2)", title.getText().toString());
    }
}
