// Stand-in for the Getui push SDK's device-id helper (com.igexin.push.util.f), which no registry serves:
// c() gives the id kept for this device, e() makes a new one, a() forgets it.
package com.igexin.push.util;

import java.util.UUID;

public class f {

    private static String deviceId;

    public static synchronized void a() {
        deviceId = null;
    }

    public static synchronized String c() {
        return deviceId;
    }

    public static synchronized void e() {
        deviceId = UUID.randomUUID().toString().replace("-", "");
    }
}
