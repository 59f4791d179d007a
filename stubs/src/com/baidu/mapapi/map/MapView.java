/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which is not served. No map tiles are drawn:
 * the view shows the map centre and the own location as text, and follows the life-cycle calls.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Draws no map. A text label shows the centre and, when enabled, the own location, and the zoom
 * controls setting is only recorded, unlike the Baidu MapView, which renders map tiles and
 * controls.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final TextView label;
    private boolean zoomControls = true;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8F0E0);
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void onResume() {
        refresh();
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    void refresh() {
        if (label == null || destroyed) {
            return;
        }
        MyLocationData me = map.isMyLocationEnabled() ? map.getLocationData() : null;
        MapStatus status = map.getMapStatus();
        StringBuilder text = new StringBuilder("地图");
        if (status.target != null) {
            text.append(String.format(Locale.CHINA, "\n中心 %.5f, %.5f", status.target.latitude, status.target.longitude));
        }
        if (me != null) {
            text.append(String.format(Locale.CHINA, "\n我的位置 %.5f, %.5f", me.latitude, me.longitude));
        }
        label.setText(text);
    }
}
