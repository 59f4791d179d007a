// Stand-in for the Meizu push SDK's session (com.meizu.cloud.pushsdk.c.e.a_2), which no registry serves:
// a() is the session's end time, b() its start index, a(end) moves the end.
package com.meizu.cloud.pushsdk.c.e;

public class a_2 {

    private long end;
    private long index;

    public a_2(long end) {
        this.end = end;
        this.index = end;
    }

    public synchronized long a() {
        return end;
    }

    public synchronized long b() {
        return index;
    }

    public synchronized void a(long end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return String.valueOf(end);
    }
}
