package com.selsatra.common.utils.light;

import java.util.LinkedList;

/**
 * A queue that keeps only its latest items, up to its limit.
 */
class LimitQueue<E> {

    private final int limit;
    private final LinkedList<E> queue = new LinkedList<>();

    LimitQueue(int limit) {
        this.limit = limit;
    }

    void offer(E e) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(e);
    }

    int size() {
        return queue.size();
    }

    LinkedList<E> getQueue() {
        return queue;
    }
}
