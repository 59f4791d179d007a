/*
 * Shows the calling screen for a video consult. The screen is a black vertical layout built in
 * code, with a state line and a hang-up button. On creation it starts the shared VideoEngine's
 * camera preview through onCall. Hanging up, the back key and destruction each stop the preview.
 * Subclasses replace onCall and hangUp to drive a different engine step while keeping this layout
 * and stateTv.
 */
package mtxvideo.ui.activity.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mtxvideo.engine.VideoEngine;

/**
 * 视频问诊的呼叫页：打开摄像头预览，等待患者进入；挂断即关闭预览
 */
public class MVideoActivity extends Activity {
    /**
     * Protected so subclasses can write call progress here. It is created in onCreate before
     * onCall runs.
     */
    protected TextView stateTv;
    protected Button hangUpBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        stateTv = new TextView(this);
        stateTv.setTextColor(Color.WHITE);
        stateTv.setGravity(Gravity.CENTER);
        hangUpBtn = new Button(this);
        hangUpBtn.setText("挂断");
        hangUpBtn.setTextColor(Color.WHITE);
        hangUpBtn.setBackgroundColor(0xFFE94746);
        root.addView(stateTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(hangUpBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        hangUpBtn.setOnClickListener(v -> hangUp());
        // onCall runs last because it writes to stateTv, and so does any override, so the view
        // must already exist.
        onCall();
    }

    /**
     * 开始呼叫
     */
    protected void onCall() {
        VideoEngine.getInstance().startPreview();
        stateTv.setText("正在呼叫患者，请稍候…");
    }

    protected void hangUp() {
        VideoEngine.getInstance().stopPreview();
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through hangUp, so leaving this way also stops the preview, or does
        // whatever an override of hangUp does.
        hangUp();
    }

    @Override
    protected void onDestroy() {
        // Stops the preview again for destruction that did not go through hangUp.
        VideoEngine.getInstance().stopPreview();
        super.onDestroy();
    }
}
