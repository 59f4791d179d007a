/*
 * Extends c so that each a(payload, flag) call is wrapped in a Runnable and passed to b.a rather
 * than running the inherited a directly. The constructor also starts a repeating check. That check
 * runs on the one executor held in the static field o, which is created only while o is null and i
 * is true. A later instance therefore finds o already set and starts nothing.
 */
package com.meizu.cloud.pushsdk.c.e.a;

import com.meizu.cloud.pushsdk.c.b.a.b;
import com.meizu.cloud.pushsdk.c.e.c;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class a_2 extends c {

    private static final String n = "a";
    private static ScheduledExecutorService o;

    public a_2(c.a builder) {
        super(builder);
        // The constructor calls b.a with k before c(), and each scheduled run repeats that call
        // before it reads i.
        b.a(this.k);
        this.c();
    }

    @Override
    public void a(final com.meizu.cloud.pushsdk.c.c.b payload, final boolean flag) {
        // the superclass handling runs inside the Runnable given to b.a
        b.a(new Runnable() {
            public void run() {
                a_2.super.a(payload, flag);
            }
        });
    }

    public void c() {
        if (o == null && this.i) {
            com.meizu.cloud.pushsdk.c.f.c.b(n, "Session checking has been resumed.");
            final com.meizu.cloud.pushsdk.c.e.a_2 session = this.d;
            o = Executors.newSingleThreadScheduledExecutor();
            // The first run comes after a delay of j and then repeats every j, both in the unit
            // held in l. The Runnable captured d as session when it was set up, so a later change
            // to d is not seen.
            o.scheduleAtFixedRate(new Runnable() {
                public void run() {
                    b.a(a_2.this.k);
                    if(a_2.this.i) {
                        long now = System.currentTimeMillis();
                        if(now < session.a()) {
                            if(session.b() == session.a()) {
                                session.a(session.a() - a_2.this.j);

                                com.meizu.cloud.pushsdk.c.f.c.b(n, "Session was lengthened by seconds: " + a_2.this.j + ". Session end: " + session + " Session will timeout in: " + (session.a() - now) + " ms.");
                            }
                        } else {
                            com.meizu.cloud.pushsdk.c.f.c.b(n, "Session has timed out.");
                            session.a(session.a() + a_2.this.j);

                            com.meizu.cloud.pushsdk.c.f.c.b(n, "Session continuing with index: " + session.b() + ". Session end: " + session + " Session will timeout in: " + (session.a() - now) + " ms.");
                        }
                    }
                }
            }, this.j, this.j, this.l);
        }
    }
}
