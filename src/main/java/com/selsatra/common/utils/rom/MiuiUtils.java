package com.selsatra.common.utils.rom;

import android.content.Context;

/**
 * The floating-window permission on the Miui system: its settings screen.
 */
public class MiuiUtils {

    public static void applyPermission(Context context) {
        OverlayPermission.open(context);
    }
}
