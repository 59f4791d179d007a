package mpat.db;

import android.os.Looper;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseUrlManger;
import stub.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/** The gateway stand-in with doctor d1001 logged in, and the answer of a manager. */
class MpatTestGateway implements RequestBack {
    final GatewayServer server;
    Integer what;
    Object object;

    MpatTestGateway() throws Exception {
        server = new GatewayServer().start(0);
        System.setProperty(MBaseUrlManger.KEY_GATEWAY, server.url());
        server.sessions.put("token-d1001", "d1001");
        MBaseUrlManger.setToken("token-d1001");
    }

    @Override
    public void onBackProgress(int what, String msg, String tag, long bytesRead, long contentLength) {
    }

    @Override
    public void onBack(int what, Object object, String tag, String msg) {
        this.what = what;
        this.object = object;
    }

    /** Waits for the answer of the request just sent and returns its data. */
    Object await(int expectedWhat) throws InterruptedException {
        for (int i = 0; i < 200 && what == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertEquals(Integer.valueOf(expectedWhat), what);
        what = null;
        return object;
    }
}
