/*
 * Shows the stored recommend image with a skip label that counts down from three, one step per
 * second. When the count ends it opens the next screen through LaunchDefaultActivity.openNext. The
 * tick runnable decrements the shared counter, updates the label and reposts itself until the
 * count reaches zero. Tapping skip cancels the pending tick and moves on at once. onDestroy also
 * removes the tick, so it cannot fire after the screen closes.
 */
package com.app.ui.activity.launch;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivinia.doc.R;

import modulebase.utile.other.Constant;

/**
 * 首页推荐：显示下载好的推荐图，倒计时结束或点“跳过”后进入首页或登录页
 */
public class LaunchRecommendActivity extends Activity implements View.OnClickListener {

    private static final int SECONDS = 3;
    private final Handler handler = new Handler();
    private TextView skipTv;
    private int left = SECONDS;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Trace: the label starts at "跳过 3"; ticks at one and two seconds show 2 and 1; the
            // tick at three seconds reaches 0 and opens the next screen without reposting.
            left--;
            if (left <= 0) {
                LaunchDefaultActivity.openNext(LaunchRecommendActivity.this);
                return;
            }
            skipTv.setText("跳过 " + left);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_recommend);
        ImageView imageIv = (ImageView) findViewById(R.id.launch_recommend_iv);
        imageIv.setImageBitmap(BitmapFactory.decodeFile(Constant.getRecommendPath()));
        skipTv = (TextView) findViewById(R.id.launch_skip_tv);
        skipTv.setText("跳过 " + left);
        skipTv.setOnClickListener(this);
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void onClick(View v) {
        // Removing the tick first stops it from calling openNext a second time after the tap.
        handler.removeCallbacks(tick);
        LaunchDefaultActivity.openNext(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
