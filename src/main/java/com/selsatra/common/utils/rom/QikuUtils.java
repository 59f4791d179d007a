package com.selsatra.common.utils.rom;

import android.content.Context;

/**
 * The floating-window permission on the Qiku system: its settings screen.
 */
public class QikuUtils {

    public static void applyPermission(Context context) {
        OverlayPermission.open(context);
    }
}
