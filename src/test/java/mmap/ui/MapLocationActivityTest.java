/*
 * Checks the nurse's map screens with location permissions granted and a network location at fixed
 * coordinates, against a fresh stub gateway for each test. Tests log in as the nurse and act on
 * her home screen. They then read the map view's location data, the track points the server
 * stores, the intent started for an installed map app, or the URL a web view loads. Both @Before
 * methods run before every test in an order JUnit does not fix, which is fine because one sets up
 * the server and the other the location.
 */
package mmap.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.app.AppFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import mpat.MpatFlow;
import stub.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nurse's maps: her position on an order's map, navigating to the patient, uploading her track. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MapLocationActivityTest {
    private static GatewayServer server;

    /** A server of its own for each test, as departing changes the order the others use. */
    @Before
    public void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The phone knows where the nurse is, and the app may read it. */
    @Before
    public void placeTheNurse() {
        // Both permissions are granted and the network provider is enabled before the fix is
        // simulated. The fix carries the current time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9042);
        here.setLongitude(116.4074);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
    }

    @Test
    public void ordersMapShowsTheNursesPosition() throws Exception {
        Activity home = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        Activity order = MpatFlow.open(home, "服务地址：示例市丰台区南苑路9号4单元301");
        assertTrue(order instanceof MapLocationActivity);
        // The map's own location data must hold the simulated latitude, within 1e-6.
        assertEquals(39.9042, ((MapLocationActivity) order).mapView.getMap().getLocationData().latitude, 1e-6);
    }

    @Test
    public void departingUploadsTheNursesTrack() throws Exception {
        Activity home = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        MpatFlow.click(home, "准备出发");
        MpatFlow.dialog(null, null, "confirm_tv");
        // The track upload is asynchronous. The loop polls up to 40 idle rounds and stops as soon
        // as the collection has an entry, then reads the point stored for nurse d1002.
        for (int i = 0; i < 40 && server.store.collection("nurseTrack").isEmpty(); i++) {
            AppFlow.idle();
        }
        Map<String, Object> point = server.store.find("nurseTrack", "docId", "d1002");
        assertEquals(39.9042, (Double) point.get("latitude"), 1e-6);
        assertEquals(116.4074, (Double) point.get("longitude"), 1e-6);
    }

    @Test
    public void navigationOffersTheInstalledMapAppAndOpensItsRoute() throws Exception {
        // Installing a package with that name makes the navigation popup offer that map app. Its
        // entry must start a view intent on the app's direction URI carrying the patient's
        // latitude.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        Activity home = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        MpatFlow.click(home, "查看导航");
        MpatFlow.popupClick("百度地图");
        Intent route = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertTrue(route.getDataString(), route.getDataString().startsWith("baidumap://map/direction?"));
        assertTrue(route.getDataString(), route.getDataString().contains("latlng:39.9219"));
    }

    @Test
    public void navigationWithNoMapAppOpensTheWebMapAtThePatient() throws Exception {
        Activity home = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        // With no map app installed, navigation opens the web map instead. Its URL must end with
        // the patient's coordinates and the clinic name.
        Activity map = MpatFlow.open(home, "查看导航");
        assertTrue(map instanceof MapWebActivity);
        String url = shadowOf((WebView) AppFlow.view(map, "web_view")).getLastLoadedUrl();
        assertTrue(url, url.endsWith("h5/map?lat=39.9219&lng=116.443&hosName=示范诊所"));
    }
}
