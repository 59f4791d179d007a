/*
 * Wraps one Baidu LocationClient per instance. Callers register listeners, pass options to
 * setOption, then call start and later stop, and results arrive through the registered listeners.
 * buildDefaultOption only builds an option object, which takes effect once it is passed to
 * setOption.
 */
package mmap.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位：包装百度定位客户端
 */
public class LocationUtil {
    private final LocationClient client;

    public LocationUtil(Context context) {
        // The client is created from the given context and kept for the whole life of this object.
        client = new LocationClient(context);
    }

    public void registerListener(BDLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * 默认参数：打开GPS，需要地址，每5秒定位一次
     */
    public LocationClientOption buildDefaultOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setScanSpan(5000);
        return option;
    }

    public void setOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
