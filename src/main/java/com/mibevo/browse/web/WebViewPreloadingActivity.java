package com.mibevo.browse.web;

import android.os.Bundle;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.ui.listener.HomeWatcher;

/**
 * The image viewer of an exam (the extra "url", already warmed up by {@link WebViewService}). Leaving it with
 * the Home key sets the shared flag "is_click_home", so that the exam screen that opened it (named by the
 * extra "form_activity_action") opens it again when the app comes back; the flag is cleared when it opens, so
 * leaving it otherwise (back, or the close button) leaves the flag clear.
 */
public class WebViewPreloadingActivity extends WebViewActivity {

    private HomeWatcher homeWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("影像");
        AppPrefs.putBoolean(this, "is_click_home", false);
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                AppPrefs.putBoolean(WebViewPreloadingActivity.this, "is_click_home", true);
                finish();
            }

            @Override
            public void onRecentAppsPressed() {
            }
        });
        homeWatcher.startWatch();
    }

    @Override
    public void onBackPressed() {
        AppPrefs.putBoolean(this, "is_click_home", false);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        homeWatcher.stopWatch();
        super.onDestroy();
    }
}
