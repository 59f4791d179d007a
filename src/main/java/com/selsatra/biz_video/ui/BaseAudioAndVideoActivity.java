/*
 * Base for the call screens. It holds the isWebcast flag and has empty hooks (startCountTime,
 * switchmute, switchspeaker, setNetworkreport) that subclasses override and the room callback
 * calls. showErrMsg uses runOnUiThread so it can be called from any thread.
 */
package com.selsatra.biz_video.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.selsatra.common.ui.activity.BaseActivity;

public class BaseAudioAndVideoActivity extends BaseActivity {

    /**
     * Stays false until setWebcast(true) or a subclass sets it; the Home, Back and hang-up
     * handling branches on it.
     */
    protected boolean isWebcast = false;

    public void showErrMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseAudioAndVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setNetworkreport(byte networkreport) {
    }

    public void setWebcast(boolean isWebcast) {
        this.isWebcast = isWebcast;
    }

    public void startCountTime() {
    }

    public void switchmute(boolean mute) {
    }

    public void switchspeaker(boolean speaker) {
    }


    public void quitActivity() {
        // Callers waiting for a result receive RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED, null);
        finish();    //结束当前页面
    }

    /**
     * 子类实现此方法，返回Activity的布局文件资源ID
     */
    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

    }
}
