// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the view a remote user's video frames are drawn in.
// It keeps the last frame's size; no decoding or drawing is done.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {

    public enum RenderMode {
        RM_FILL_XY, RM_FILL_CENTER_CROP
    }

    private RenderMode renderMode = RenderMode.RM_FILL_XY;
    private int frameWidth;
    private int frameHeight;

    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    /** Shows the empty picture again, as when no one is sending. */
    public void renderDefault() {
        frameWidth = 0;
        frameHeight = 0;
        postInvalidate();
    }

    public void onReceiveFrame(byte[] data, int width, int height) {
        frameWidth = width;
        frameHeight = height;
        postInvalidate();
    }
}
