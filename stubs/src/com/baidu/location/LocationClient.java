/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which is not served. It hands the work on
 * to the platform's LocationManager: on start it reports the last known position of the enabled
 * providers, then each update they give, as BDLocation fixes to the registered listeners. Without
 * the location permission it reports a fix of type TypeServerError, as the SDK does.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps the platform LocationManager: start reports the newest last known fix of the enabled
 * providers, then relays their updates as BDLocation objects. The platform's coordinates are
 * passed on unconverted, unlike the Baidu SDK, which gives them in its own coordinate systems.
 */
public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                if (!option.isOpenGps() && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                // Any positive span asks here for repeated updates, whereas the Baidu SDK treats a
                // span under 1000 ms as a request for a single fix.
                if (option.getScanSpan() > 0) {
                    manager.requestLocationUpdates(provider, option.getScanSpan(), 0, relay, Looper.getMainLooper());
                }
            }
            if (best != null) {
                report(best);
            }
        } catch (SecurityException e) {
            BDLocation none = new BDLocation();
            none.setLocType(BDLocation.TypeServerError);
            for (BDLocationListener l : listeners) {
                l.onReceiveLocation(none);
            }
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(relay);
    }

    private void report(Location location) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        fix.setRadius(location.getAccuracy());
        fix.setLocType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        Bundle extras = location.getExtras();
        if (option.isNeedAddress() && extras != null) {
            fix.setAddrStr(extras.getString("address", ""));
            fix.setLocationDescribe(extras.getString("describe", ""));
        } else {
            fix.setAddrStr("");
            fix.setLocationDescribe("");
        }
        for (BDLocationListener l : listeners) {
            l.onReceiveLocation(fix);
        }
    }
}
