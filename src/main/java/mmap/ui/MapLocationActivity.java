/*
 * Base activity that shows the device's position on a map that a subclass supplies. initMapView
 * sets up the map with the normal type, traffic, zoom controls and the my-location layer, then
 * registers the listener with a LocationUtil and starts it. The first fix received is set as the
 * location data and animated to the map center at zoom 18, and later fixes are ignored. Resume and
 * pause are forwarded to the MapView. onDestroy unregisters the listener, stops location updates
 * and destroys the map.
 */
package mmap.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import mmap.util.LocationUtil;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 功能描述：地图定位
 */

public class MapLocationActivity extends MBaseNormalBar {


    public MapView mapView;
    private BaiduMap baiduMap;
    private LocationUtil locationUtil;
    /**
     * Cleared on the first fix, so only that fix moves the camera.
     */
    private boolean isFirstLocation = true;
    /**
     * Created together with the activity, so the same instance is registered in initMapView and
     * unregistered in stopLocation.
     */
    private BDLocationListener locationListener = new LocationListener();

    /**
     * @param mapView 地图控件
     */
    public void initMapView(MapView mapView) {
        this.mapView = mapView;
        baiduMap = this.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setTrafficEnabled(true); //实时路况
        this.mapView.showZoomControls(true);
        baiduMap.setMyLocationEnabled(true);//显示我的位置
        // The listener is registered and the option set before start, so the first fix reaches
        // LocationListener.
        locationUtil = new LocationUtil(this);
        locationUtil.registerListener(locationListener);//注册监听
        locationUtil.setOption(locationUtil.buildDefaultOption());
        locationUtil.start();
    }

    /**
     * @param baiduMap   地图
     * @param location   位置
     * @param isAnimator 是否用动画
     */
    public void setPosition2Center(BaiduMap baiduMap, BDLocation location, Boolean isAnimator) {
        //构造定位数据
        MyLocationData locData = new com.baidu.mapapi.map.MyLocationData.Builder()
                .accuracy(location.getRadius())
                .direction(location.getRadius()).latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        //设置定位数据
        baiduMap.setMyLocationData(locData);

        // Without animation only the location-layer data changes and the camera stays where it is.
        // Zoom 18 applies only in this branch.
        if (isAnimator) {
            //定义地图状态
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }


    /**
     * 定位SDK监听函数
     */
    public class LocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            // Center the map on the first location fix only
            if (isFirstLocation) {
                isFirstLocation = false;
                setPosition2Center(baiduMap, location, true);
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // mapView stays null until a subclass calls initMapView, so these forwards do nothing
        // before that call.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    /**
     * Both null checks cover the case where initMapView never ran, because then neither
     * locationUtil nor mapView was set.
     */
    private void stopLocation() {
        if (locationUtil != null) {
            locationUtil.unregisterListener(locationListener); // 注销掉监听
            locationUtil.stop(); // 停止定位服务
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
