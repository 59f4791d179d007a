/*
 * Checks that the drug usage dictionary is fetched only once: the first activity fills the local
 * usage and frequency tables, and the next one reads from them. The stub's dictionary handler is
 * wrapped with a call counter, and both tables are emptied before each test. The first activity
 * polls until it reports isDrugDB; the second must report it right after setup, while the counter
 * stays at one.
 */
package mivolia.ui.activity.prescribe.drug;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import modulebase.db.BaseDBManager;
import modulebase.db.dao.DaoSession;
import modulebase.db.drug.DrugFrequencyDBManager;
import modulebase.db.drug.DrugUsageDBManager;
import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseApplication;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drug usage dictionary is fetched once into the local tables; later prescription screens read it from there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MBaseApplication.class)
public class DrugUsageDBActivityTest {
    private static final String SERVICE = "smarthos.system.dict.drug.list";
    private GatewayServer server;
    /**
     * Counts the calls made to the dictionary service on the stub.
     */
    private int asked;

    /** The app's database, to start from empty tables. */
    static class Db extends BaseDBManager {
        /**
         * Subclassing reaches BaseDBManager's getDaoMaster, so the test can open a session on the
         * app's own database.
         */
        static DaoSession session() {
            return getDaoMaster().newSession();
        }
    }

    @Before
    public void start() throws Exception {
        server = new GatewayServer().start(0);
        System.setProperty(MBaseUrlManger.KEY_GATEWAY, server.url());
        server.sessions.put("token-d1001", "d1001");
        MBaseUrlManger.setToken("token-d1001");
        // The existing handler is taken before it is replaced, so the counting wrapper can pass
        // each call on to it.
        GatewayServer.Handler dictionary = server.handler(SERVICE);
        server.on(SERVICE, call -> {
            asked++;
            return dictionary.handle(call);
        });
        // Empty tables force the first activity to fetch the dictionary.
        Db.session().getTabDrugUsageDao().deleteAll();
        Db.session().getTabDrugFrequencyDao().deleteAll();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void dictionaryIsFetchedOnceAndThenReadLocally() throws Exception {
        DrugUsageDBActivity first = Robolectric.buildActivity(DrugUsageDBActivity.class).setup().get();
        // Polls at most 200 × 25 ms and idles the main looper each time, until the fetch has
        // filled the tables.
        for (int i = 0; i < 200 && !first.isDrugDB; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(first.isDrugDB);
        assertTrue(DrugFrequencyDBManager.hasFrequencies());
        // The usage values must be stored in this order.
        assertEquals(Arrays.asList("decoct", "first", "later", "wrapped", "infused"), DrugUsageDBManager.loadDictValues());

        DrugUsageDBActivity second = Robolectric.buildActivity(DrugUsageDBActivity.class).setup().get();
        assertTrue(second.isDrugDB);
        // The second activity made no request, so the count is still one.
        assertEquals(1, asked);
    }
}
