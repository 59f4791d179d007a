// Stand-in for the Meizu push SDK's event tracker (com.meizu.cloud.pushsdk.c.e.c), which no registry serves:
// it keeps the settings of its builder and the payloads it is given.
package com.meizu.cloud.pushsdk.c.e;

import com.meizu.cloud.pushsdk.c.c.b;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class c {

    protected final a_2 d;
    protected final boolean i;
    protected final long j;
    protected final int k;
    protected final TimeUnit l;
    protected final List<b> sent = new CopyOnWriteArrayList<>();

    public c(a builder) {
        this.i = builder.sessionChecking;
        this.j = builder.period;
        this.k = builder.threadCount;
        this.l = builder.unit;
        this.d = new a_2(System.currentTimeMillis() + builder.unit.toMillis(builder.period));
    }

    public void a(b payload, boolean flag) {
        sent.add(payload);
    }

    /** The tracker's settings. */
    public static class a {
        boolean sessionChecking = true;
        long period = 30;
        int threadCount = 2;
        TimeUnit unit = TimeUnit.SECONDS;
    }
}
