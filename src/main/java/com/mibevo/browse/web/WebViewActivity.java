/*
 * An Activity that builds its layout in code: a coloured bar with back, title and close over a
 * WebView that fills the rest of the height. Each loaded page's title replaces the bar text.
 * Subclasses may set the title after super.onCreate, but a page title can later overwrite it. Back
 * first walks the web view's history and leaves only when there is none; close always finishes.
 */
package com.mibevo.browse.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the page of the extra "url" in a web view under a title bar (back, title, and a close button unless
 * the extra "is_show_close_btn" is false). Back goes back in the page history first.
 */
public class WebViewActivity extends Activity {

    /**
     * Protected so subclasses can change the title or load other content; both are set only once
     * onCreate has run.
     */
    protected WebView webView;
    protected TextView titleView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF1E88E5);
        TextView back = barButton("返回");
        titleView = new TextView(this);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        TextView close = barButton("关闭");
        bar.addView(back);
        // Zero width with weight 1 lets the title take all the space between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(close);
        // INVISIBLE rather than GONE keeps the button's width, so the title's space does not
        // shift.
        close.setVisibility(getIntent().getBooleanExtra("is_show_close_btn", true) ? View.VISIBLE : View.INVISIBLE);
        root.addView(bar);

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        // Zero height with weight 1 gives the web view all the height left under the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");
        // With no url the page stays blank; subclasses such as the file viewer load their own
        // content.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private TextView barButton(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        // 12 dp converted to pixels, for example 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the web view's resources before the activity is destroyed.
            webView.destroy();
        }
        super.onDestroy();
    }
}
