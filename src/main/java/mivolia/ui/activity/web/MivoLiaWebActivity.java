/*
 * Shows an embedded web page picked by the "arg0" intent extra. onCreate sets the layout and bar,
 * then initViews gives the WebViewFly to the base class. It builds a URL from the configured H5
 * base address and the current token, and passes it to setLoadingUrl. If the main page document
 * fails to load, the activity closes.
 */
package mivolia.ui.activity.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mivolia.R;

import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;

public class MivoLiaWebActivity extends MBaseWebActivity {

    /**
     * Set only when arg0 is "1" or "2"; the two checks below exclude each other, so at most one
     * assigns it.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_web);
        setBarBack();
        setBarColor();
        initViews();
    }

    private void initViews() {
        WebViewFly webView = findViewById(R.id.web_view);
        setWebView(webView);
        String h5Url = MBaseUrlManger.getSetting("mivolia.h5.url");
        // For "1" the token goes in the query string before the # fragment, and the bar is hidden;
        // the hosId and hosName in the fragment are fixed.
        if (TextUtils.equals("1", getStringExtra("arg0"))) {  //业务查询
            setBarTvText(1, "业务查询");
            barViewGone();
            url = h5Url + "bzb/h5.html?token=" + MBaseUrlManger.getToken() + "#/business/index?hosId=089801&hosName=示例机构(医护端)";
        }
        // For "2" the token is placed after the #, inside the fragment route, so it belongs to the
        // client-side route rather than the server query; the bar stays visible.
        if (TextUtils.equals("2", getStringExtra("arg0"))) {
            setBarTvText(1, "远程教育");
            url = h5Url + "pcmooc/h5.html#/home?token=" + MBaseUrlManger.getToken();
        }
        setLoadingUrl(url);

        // This callback can fire for any request the page makes, so only a main-frame failure
        // closes the whole activity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    finish();
                }
                // The base handling still runs after finish() is requested, and it runs for
                // sub-resource errors as well.
                super.onReceivedError(view, request, error);
            }
        });
    }

}
