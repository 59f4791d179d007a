/*
 * Checks that the nurse's position reaches the server as track records. Each test first fakes a
 * location fix through Robolectric's location shadows and empties the track collection. It then
 * sets an order's location flag in the store and logs in. In one test an order already has the
 * flag, and login alone must upload a point with the fix's latitude. In the other test nothing is
 * uploaded until the nurse confirms departure on another order, which sets that order's flag.
 */
package com.dalmevex.ui.page;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.GatewayServer;

import static com.dalmevex.NurseFlow.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

/** Tracking the nurse's position while a visit needs it: the fixes go to the server as track points. */
@RunWith(RobolectricTestRunner.class)
public class LocusPageTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Map<String, Object> order(String id) {
        return server.store.find("nurseAppointment", "id", id);
    }

    /**
     * Grants both location permissions and enables the network provider with a last-known fix at
     * fixed coordinates. It also clears the track collection, because the server and its store
     * outlive each test, so the other test's points would otherwise remain.
     */
    private static void placeTheNurse() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.92);
        here.setLongitude(116.44);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        server.store.collection("nurseTrack").clear();
    }

    @Test
    public void anOrderUnderWayMakesTheHomeUploadThePosition() throws Exception {
        placeTheNurse();
        order("na1005").put("openLocation", true);
        AppFlow.loginAs(AppFlow.NURSE_PHONE);
        settle();
        assertFalse(server.store.collection("nurseTrack").isEmpty());
        assertEquals("d1002", server.store.collection("nurseTrack").get(0).get("entityName"));
        assertEquals(39.92, (Double) server.store.collection("nurseTrack").get(0).get("latitude"), 1e-6);
    }

    @Test
    public void departingFromHomeStartsTracking() throws Exception {
        placeTheNurse();
        // The flag is cleared explicitly, so the empty-track check measures the state before
        // departure, whatever earlier tests left on this order.
        order("na1005").put("openLocation", false);
        Activity main = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        settle();
        assertTrue(server.store.collection("nurseTrack").isEmpty());
        in(row(root(main), "孙志强"), "order_select_cb").performClick();
        settle();
        click(dialog(), "confirm_tv");
        assertEquals(true, order("na1003").get("openLocation"));
        assertFalse(server.store.collection("nurseTrack").isEmpty());
    }
}
