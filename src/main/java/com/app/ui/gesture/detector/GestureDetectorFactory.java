/*
 * Picks a detector class by the running API level and attaches the listener before returning it.
 * The base detector is used below Eclair, the multi-touch one from Eclair up to Froyo, and
 * FroyoGestureDetector from Froyo on.
 */
package com.app.ui.gesture.detector;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    public static GestureHandler create(Context context, GestureListener listener) {
        GestureHandler gestureDetector;
        int sdkVersion = Build.VERSION.SDK_INT; 
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            gestureDetector = new BaseGestureDetector(context);  
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) { 
            gestureDetector = new MultiTouchGestureDetector(context); 
        } else {
        	gestureDetector = new FroyoGestureDetector(context);
        }
        // Setting the listener here lets callers start sending events right away without meeting a
        // null listener.
        gestureDetector.setListener(listener);
        return gestureDetector;
    }
}
