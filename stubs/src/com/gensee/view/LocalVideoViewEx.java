// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the local camera preview view. It opens the device camera when asked for it.
package com.gensee.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

public class LocalVideoViewEx extends View {

    private Camera camera;
    private int cameraId;
    private int orientation;

    public LocalVideoViewEx(Context context) {
        super(context);
    }

    public LocalVideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Camera getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        return camera;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** Turns to the next camera of the device; an open camera is reopened on it. */
    public void doCameraSwitch() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        boolean open = camera != null;
        closeCamera();
        cameraId = (cameraId + 1) % count;
        if (open) {
            getCamera();
        }
    }

    public void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
