/*
 * Maps the device manufacturer to a short system-flavour label by substring checks in a fixed
 * order, returning the first match or "android".
 */
package com.selsatra.common.utils.rom;

import android.os.Build;

/**
 * The phone's system flavour: "miui" (Xiaomi), "flyme" (Meizu), "emui" (Huawei), "qiku" (360), else "android".
 */
public class RomUtils {

    private static final RomUtils INSTANCE = new RomUtils();

    public static RomUtils getInstance() {
        return INSTANCE;
    }

    public String getRomName() {
        // A null manufacturer becomes "", which matches nothing and yields "android"; lowercasing
        // lets "HUAWEI" match "huawei" and return "emui".
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (maker.contains("xiaomi")) {
            return "miui";
        }
        if (maker.contains("meizu")) {
            return "flyme";
        }
        if (maker.contains("huawei") || maker.contains("honor")) {
            return "emui";
        }
        if (maker.contains("360") || maker.contains("qiku")) {
            return "qiku";
        }
        return "android";
    }
}
