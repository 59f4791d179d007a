/*
 * Starts driving navigation to the target in a NavigationBean. showMapChooser stores the target
 * and checks which of three map apps are installed. With none installed it opens MapWebActivity
 * with the target's latitude and longitude; otherwise it shows a MapPopupView whose choice comes
 * back through onPopupBack. That callback builds the chosen app's URI, converting coordinates to
 * GCJ-02 for two of the apps, and fires an ACTION_VIEW intent.
 */
package mmap.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mmap.MapPopupView;
import mmap.net.NavigationBean;
import mmap.ui.MapWebActivity;

import modulebase.ui.win.popup.MBasePopupWindow;
import modulebase.utile.other.ActivityUtile;

/**
 * 导航：在已安装的地图应用（百度、腾讯、高德）中选择一个打开路线规划；一个也没有时打开H5地图导航
 */
public class OpenMapUtil implements MBasePopupWindow.OnPopupBackListener {
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String TENCENT = "com.tencent.map";
    private static final String AMAP = "com.autonavi.minimap";

    private final Activity activity;
    /**
     * Set by showMapChooser and read by onPopupBack, so a choice uses the target of the latest
     * showMapChooser call.
     */
    private NavigationBean navigation;

    public OpenMapUtil(Activity activity) {
        this.activity = activity;
    }

    public void showMapChooser(NavigationBean navigation) {
        this.navigation = navigation;
        List<String> apps = new ArrayList<>();
        // Apps are checked in the order BAIDU, TENCENT, AMAP, and the list handed to the popup
        // keeps that order.
        for (String app : new String[]{BAIDU, TENCENT, AMAP}) {
            if (isInstalled(app)) {
                apps.add(app);
            }
        }
        if (apps.isEmpty()) {
            ActivityUtile.startActivity(MapWebActivity.class,
                    String.valueOf(navigation.tagLatitude), String.valueOf(navigation.tagLongitude));
            return;
        }
        MapPopupView popup = new MapPopupView(activity);
        popup.setOnPopupBackListener(this);
        popup.showAvailableApps(apps);
        popup.showLocation(Gravity.BOTTOM);
    }

    private boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which makes this return false.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onPopupBack(int popup, int index, Object object) {
        String uri;
        // A missing start name falls back to "我的位置" and a missing target name to an empty string.
        // Both are URI-encoded before they go into the query.
        String start = navigation.startName == null ? "我的位置" : navigation.startName;
        String name = navigation.tagName == null ? "" : navigation.tagName;
        // index 1 builds a baidumap URI, 2 a qqmap URI and 3 an amapuri URI; any other value
        // returns without starting anything.
        switch (index) {
            case 1:
                // Locale.US makes %f write a dot as the decimal separator with six decimals, so
                // 39.915 becomes 39.915000. This Baidu link passes the coordinates unchanged and
                // marks them bd09ll.
                uri = String.format(Locale.US, "baidumap://map/direction?origin=name:%s&destination=latlng:%f,%f|name:%s"
                                + "&coord_type=bd09ll&mode=driving", Uri.encode(start), navigation.tagLatitude,
                        navigation.tagLongitude, Uri.encode(name));
                break;
            case 2: {
                double[] gcj = toGcj02(navigation.tagLatitude, navigation.tagLongitude);
                uri = String.format(Locale.US, "qqmap://map/routeplan?type=drive&from=%s&to=%s&tocoord=%f,%f",
                        Uri.encode(start), Uri.encode(name), gcj[0], gcj[1]);
                break;
            }
            case 3: {
                double[] gcj = toGcj02(navigation.tagLatitude, navigation.tagLongitude);
                uri = String.format(Locale.US, "amapuri://route/plan/?sname=%s&dlat=%f&dlon=%f&dname=%s&dev=0&t=0",
                        Uri.encode(start), gcj[0], gcj[1], Uri.encode(name));
                break;
            }
            default:
                return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** 百度坐标（BD-09）转国测局坐标（GCJ-02），腾讯和高德使用后者 */
    private static double[] toGcj02(double lat, double lng) {
        // Removes the 0.0065/0.006 offsets and turns the point into radius z and angle theta. It
        // then nudges z by at most 0.00002 and theta by at most 0.000003 and returns {lat, lng}.
        // For 39.915, 116.404 the result stays near 39.91, 116.40.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
