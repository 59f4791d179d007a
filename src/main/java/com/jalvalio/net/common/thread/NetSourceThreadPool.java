package com.jalvalio.net.common.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Thread pool of the net library: plain tasks, and tagged tasks whose Future can be found again by tag
 * (to cancel an upload or ask whether it still runs).
 */
public class NetSourceThreadPool {
    private static NetSourceThreadPool instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(5);
    private final Map<String, Future> futures = new ConcurrentHashMap<>();

    public static synchronized NetSourceThreadPool getInstance() {
        if (instance == null) {
            instance = new NetSourceThreadPool();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Runs the task and keeps its Future under tag until it ends. */
    public Future submit(final String tag, final Runnable runnable) {
        Future future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    if (tag != null) {
                        futures.remove(tag);
                    }
                }
            }
        });
        if (tag != null && !future.isDone()) {
            futures.put(tag, future);
        }
        return future;
    }

    public Future getFuture(String tag) {
        if (tag == null) {
            return null;
        }
        return futures.get(tag);
    }

    public void remove(String tag) {
        if (tag != null) {
            futures.remove(tag);
        }
    }
}
