package com.selsatra.common.utils.rom;

import android.content.Context;

/**
 * The floating-window permission on the Huawei system: its settings screen.
 */
public class HuaweiUtils {

    public static void applyPermission(Context context) {
        OverlayPermission.open(context);
    }
}
