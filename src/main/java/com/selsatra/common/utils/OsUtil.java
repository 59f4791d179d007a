/*
 * Finds the calling process's name by matching its pid against the running app process list.
 */
package com.selsatra.common.utils;

import android.app.ActivityManager;
import android.content.Context;

public class OsUtil {
    /**
     * 虚拟IMEI
     */
    private static String[] fakeImeis = new String[] {"000000000000000",};
    /**
     * 模拟器标志文件
     */
    private static String[] emulatorFiles = new String[] {
            "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace",
            "/system/bin/qemu-props", };

    public static String getCurrentProcessName(Context context) {
        try {
            final int pid = android.os.Process.myPid();
            final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Returns the empty string when no entry matches, and also when any exception is
            // thrown during the lookup.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }
}
