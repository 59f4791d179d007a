/*
 * Tracks the device location and uploads each usable fix. Construction initialises the map SDK and
 * requests location permission, and once views are created the page subscribes to the event bus. A
 * LocusEvent addressed to this page starts tracking when its type is 1 and stops it otherwise; if
 * fine location is not granted, it re-requests permission instead. Each fix is saved locally and
 * uploaded against the current nurse's id. Permission results are re-broadcast for NurseHomePage,
 * and destroying the page stops tracking and unregisters from the bus.
 */
package com.dalmevex.ui.page;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.dalmevex.ui.event.order.LocusEvent;
import com.dalmevex.ui.event.permission.LocationPermissionEvent;
import com.dalmevex.ui.page.home.NurseHomePage;

import mmap.net.manager.UploadTrackManager;
import mmap.util.LocationUtil;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocusPage extends MBaseViewPage {
    public LocusPage(Context context) {
        super(context, true);
        // activity must be set before requestPermission runs on the next lines, because it is
        // passed to the permission manager. The cast also requires the context to be an Activity.
        activity = (Activity) context;
        SDKInitializer.initialize(application.getApplicationContext());
        requestPermission();
    }

    public Activity activity;

    @Override
    protected void onViewCreated() {
        // Without this guard, a second register call would throw an EventBusException.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only non-null fixes whose type is not TypeServerError are saved and uploaded.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                DataSave.saveData(DataSave.LATITUDE, location.getLatitude());
                DataSave.saveData(DataSave.LONGITUDE, location.getLongitude());
                // The saved address joins the address string and the location description, so a
                // null part appears as the text "null".
                DataSave.saveData(DataSave.ADDRESS, location.getAddrStr() + location.getLocationDescribe());
                uploadLocation(application.getDoc().id, location.getLatitude(), location.getLongitude());
            }
        }
    };

    /**
     * 开启位置管理
     */
    private void startTracking() {

        // The LocationUtil is created once and reused across every start and stop cycle.
        if (locationUtil == null) {
            locationUtil = new LocationUtil(application);

        }

        // The listener is registered before start so the first fix reaches locationListener.
        locationUtil.registerListener(locationListener);
        locationUtil.setOption(locationUtil.buildDefaultOption());
        DLog.log("轨迹跟踪开启");
        locationUtil.start();
    }

    /**
     * 请求权限
     */
    public void requestPermission() {
        // Only the first two entries of Permissions.locationPermissions are requested, and the
        // result arrives in OnRequestPermissions.
        PermissionManager.getInstance().requestPermissionsWithListener(activity, new OnRequestPermissions(),
                904,
                new String[]{Permissions.locationPermissions[0], Permissions.locationPermissions[1]});

    }

    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {

        @Override
        public void onPermissionsState(int permissionState, int requestCode) {
            // Only state 2 and STATE_DENIED_FOREVER get extra handling here. Every other state
            // goes straight to the broadcast below.
            switch (permissionState) {
                case 2://拒绝
                    stopTracking();
                    break;
                case PermissionManager.STATE_DENIED_FOREVER://拒绝且不再问
                    PermissionManager.getInstance().showPermissionDialog(1, activity,
                            "您需要手动去授权，无此权限，无法进行实时定位");
                    break;
            }

            // Every result, granted or not, is posted with cls set to NurseHomePage so that page
            // can react to it.
            LocationPermissionEvent event = new LocationPermissionEvent();
            event.cls = NurseHomePage.class;
            event.permissionState = permissionState;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onSettingsChosen(boolean toSettings) {

            DLog.log("isPermissions", "" + toSettings);

        }
    }


    private void uploadLocation(String nurseID, double lat, double lng) {
        // The upload manager is created on the first fix and reused. Each fix overwrites its
        // location and issues a new request.
        if (trackManager == null) {
            trackManager = new UploadTrackManager(this);
        }
        trackManager.setLocation(nurseID, lat, lng);
        trackManager.doRequest();
    }

    private UploadTrackManager trackManager;

    /**
     * 关闭轨迹
     */
    private void stopTracking() {
        // Does nothing when tracking was never started.
        if (locationUtil != null) {
            locationUtil.unregisterListener(locationListener);
            locationUtil.stop();
            DLog.log("轨迹跟踪关闭");
        }
    }

    private LocationUtil locationUtil;

    /**
     * type 为 1 时开启轨迹，否则关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(LocusEvent event) {

        DLog.log("" + getClass().getName());
        // Events addressed to other pages are ignored; departing addresses LocusPage itself.
        if (!event.toCompareTag(getClass().getName()) && !event.toCompareTag(LocusPage.class)) return;


        // Only fine location is checked. If it is missing, permission is requested and the event
        // is dropped, so the event must be sent again after a grant.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
            return;
        }

        // For example, type 1 starts tracking, while type 0 or 2 stops it.
        if (event.type == 1) {
            startTracking();
        } else {
            stopTracking();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tracking is stopped so fixes no longer arrive, then the page leaves the bus so it
        // receives no more LocusEvents.
        stopTracking();
        EventBus.getDefault().unregister(this);
    }
}
