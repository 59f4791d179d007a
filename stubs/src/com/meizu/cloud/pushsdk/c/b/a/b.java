// Stand-in for the Meizu push SDK's task runner (com.meizu.cloud.pushsdk.c.b.a.b), which no registry serves:
// a(n) sets the number of threads, a(task) runs a task on them.
package com.meizu.cloud.pushsdk.c.b.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {

    private static ExecutorService executor;
    private static int threads = 2;

    public static synchronized void a(int threadCount) {
        threads = Math.max(1, threadCount);
    }

    public static synchronized void a(Runnable task) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(threads);
        }
        executor.execute(task);
    }
}
