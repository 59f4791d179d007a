package com.selsatra.biz_video.ui;

import android.content.Context;
import android.util.Log;

import com.selsatra.common.utils.rom.QikuUtils;

/**
 * Callback for the 360 ROM. context must be set before onConfirm(true) is called.
 */
class QikuPermissionResult implements VideoUtils.OnConfirmResult {
    Context context;

    @Override
    public void onConfirm(boolean confirm) {
        if (confirm) {
            QikuUtils.applyPermission(context);
        } else {
            Log.e(VideoUtils.class.getSimpleName(), "ROM:360, user manually refuse OVERLAY_PERMISSION");
        }
    }
}
