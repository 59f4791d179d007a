/*
 * Tracks successive battery reports and shows a low-battery toast once the level has stopped
 * rising at or below the BatteryUtil threshold while not charging.
 */
package com.selsatra.common.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.widget.Toast;

/**
 * LowBatteryListener
 *
 */
class LowBatteryListener implements BatteryUtil.BatteryListener
{

    int lastLevel;

    int lastStatus;

    int chargingSeen;

    Context context;

    BatteryUtil batteryUtil;

    @Override
    public void onBatteryChanged(int level, int scale, int batStatus) {
        // chargingSeen starts at 0, is set by any charging report and is cleared after a toast. A
        // charging report must therefore arrive before each toast, including the first.
        if (batStatus == BatteryManager.BATTERY_STATUS_CHARGING)
            this.chargingSeen = 1;
        // 电量未上升且已低于阈值时提示一次
        if (this.lastLevel != 0 && level <= this.lastLevel
                && this.lastLevel <= this.batteryUtil.lowBatteryThreshold
                && batStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING
                && this.chargingSeen == 1) {
            Toast.makeText(context, "电池电量低，可能会影响正常阅片，请及时充电", Toast.LENGTH_LONG).show();
            this.chargingSeen = 0;
        }
        // Saved after the check so the next report compares against this one; the first report
        // leaves lastLevel at 0, which skips the check.
        this.lastLevel = level;
        this.lastStatus = batStatus;
    }

}
