/*
 * Web page that shows navigation to a point. onCreate sets up the bar and the web view, reads the
 * latitude and longitude from the "arg0" and "arg1" extras, and loads the map URL with those
 * values appended as query parameters.
 */
package mmap.ui;

import android.os.Bundle;

import mmap.R;

import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;

/**
 * 功能描述：地图导航
 */

public class MapWebActivity extends MBaseWebActivity {

    private String latitude;
    private String longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_map_web);
        setBarBack();
        setBarColor();
        setTitle("查看导航");
        // Both extras are read as strings and put into the URL unchanged.
        latitude = getStringExtra("arg0");
        longitude = getStringExtra("arg1");
        setWebView((WebViewFly) findViewById(R.id.web_view));
        // The first extra follows the value of MBaseUrlManger.getMapUrl() directly. For example, "30.2"
        // and "120.1" append "30.2&lng=120.1&hosName=示范诊所".
        setLoadingUrl(MBaseUrlManger.getMapUrl() + latitude + "&lng=" + longitude + "&hosName=示范诊所");

    }

}
