package com.selsatra.model.base.utils;

import rx.Observable;
import rx.functions.Func1;

/**
 * Loads a value from a cache or from the server, keeping the first valid one.
 */
public class DataRxLoader {

    public static final int CACHE_ONLY = 0;
    public static final int REMOTE_ONLY = 1;
    public static final int CACHE_THEN_REMOTE = 2;

    public static <T> Observable<T> load(Observable<T> cache, Observable<T> remote, int mode, Func1<T, Boolean> valid) {
        Observable<T> source;
        if (mode == CACHE_ONLY) {
            source = cache;
        } else if (mode == REMOTE_ONLY) {
            source = remote;
        } else {
            source = Observable.concat(cache, remote);
        }
        return source.takeFirst(valid);
    }
}
