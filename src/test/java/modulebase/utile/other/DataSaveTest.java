/*
 * Checks that the nurse's last known position, with the address text carried in its extras,
 * reaches both the stored alarm and the alarm dialog. The test grants location permissions, puts a
 * network fix with address and describe extras into the shadow LocationManager, and turns on
 * openLocation for appointment na1005. It then logs in as the nurse, taps the alarm button, and
 * compares the server's stored alarm and the dialog text with the two extras joined together.
 */
package modulebase.utile.other;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.GatewayServer;

import static com.dalmevex.NurseFlow.dialog;
import static com.dalmevex.NurseFlow.in;
import static com.dalmevex.NurseFlow.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The kept values: the nurse's position is saved as ADDRESS and read back as the current, the location and the
 * key address, so the one-tap alarm sends it and its dialog shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSaveTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // AppFlow starts the shared gateway server that the whole class uses.
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void alarmCarriesTheAddressOfTheLastFix() throws Exception {
        // Without these grants the app could not read a location, and the alarm would carry no
        // address.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.92);
        here.setLongitude(116.44);
        // The address text comes from these two extras, not from the coordinates.
        Bundle address = new Bundle();
        address.putString("address", "示例市朝阳路1号");
        address.putString("describe", "在示例市第一人民医院附近");
        here.setExtras(address);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // Only the network provider is enabled and given a fix, so this is the fix the app reads
        // back.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Changes the stored appointment in place so that the nurse's appointment has location
        // sharing on.
        server.store.find("nurseAppointment", "id", "na1005").put("openLocation", true);

        AppFlow.click(AppFlow.loginAs(AppFlow.NURSE_PHONE), "call_police_fl");
        settle();
        // The expected text is address followed by describe with nothing between, e.g. "示例市朝阳路1号"
        // + "在示例市第一人民医院附近".
        String shown = "示例市朝阳路1号在示例市第一人民医院附近";
        assertEquals(shown, server.store.collection("nurseAlarm").get(0).get("location"));
        // The dialog shows the same text after the "当前位置：" prefix.
        assertEquals("当前位置：" + shown, ((TextView) in(dialog(), "address_tv")).getText().toString());
    }
}
