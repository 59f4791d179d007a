/*
 * Lazily creates one shared instance on first request, rechecking null inside the class lock
 * before constructing it.
 */
package com.selsatra.hushi.education.util;

public class RoomListStore {
    private static RoomListStore instance;

    public static RoomListStore getInstance() {
        if (instance == null)
            synchronized (RoomListStore.class) {
                if (instance == null){
                    instance = new RoomListStore();
                }
            }
        return instance;
    }
}
