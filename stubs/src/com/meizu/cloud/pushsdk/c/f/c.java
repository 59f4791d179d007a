// Stand-in for the Meizu push SDK's logger (com.meizu.cloud.pushsdk.c.f.c), which no registry serves.
package com.meizu.cloud.pushsdk.c.f;

import android.util.Log;

public class c {

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
