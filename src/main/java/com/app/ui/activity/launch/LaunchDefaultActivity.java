/*
 * First screen at launch: it starts a LaunchManager request, then decides where to go. If a
 * recommend image file is already on disk, it hands off at once to LaunchRecommendActivity.
 * Otherwise it shows its own layout for one second and then calls openNext. openNext, shared with
 * the recommend screen, opens the main screen or the login screen depending on whether the
 * application holds a Doc, and finishes the calling activity.
 */
package com.app.ui.activity.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.app.net.manager.launch.LaunchManager;
import com.app.ui.activity.MainActivity;
import com.brivinia.doc.R;

import java.io.File;

import maccount.ui.activity.account.MAccountLoginActivity;

import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.Constant;

/**
 * 启动页：有首页推荐图时转到推荐页；否则停留片刻后进入首页（已登录）或登录页
 */
public class LaunchDefaultActivity extends Activity {

    private static final long DELAY = 1000;
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            openNext(LaunchDefaultActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //更新下次启动用的图片
        LaunchManager.getInstance().doRequest();
        // The existence check decides this launch alone; when it passes, no delay is posted.
        if (new File(Constant.getRecommendPath()).exists()) {
            startActivity(new Intent(this, LaunchRecommendActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_launch_default);
        handler.postDelayed(next, DELAY);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable keeps openNext from running after this screen is gone, for
        // example when the user leaves within the second.
        handler.removeCallbacks(next);
        super.onDestroy();
    }

    /**
     * 已登录进入首页，否则进入登录页
     */
    static void openNext(Activity activity) {
        MBaseApplication application = (MBaseApplication) activity.getApplication();
        // hasDoc alone picks the target: a stored Doc opens MainActivity, otherwise the login
        // screen.
        Class<?> cls = application.hasDoc() ? MainActivity.class : MAccountLoginActivity.class;
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }
}
