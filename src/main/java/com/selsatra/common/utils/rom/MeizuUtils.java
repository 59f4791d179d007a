package com.selsatra.common.utils.rom;

import android.content.Context;

/**
 * The floating-window permission on the Meizu system: its settings screen.
 */
public class MeizuUtils {

    public static void applyPermission(Context context) {
        OverlayPermission.open(context);
    }
}
