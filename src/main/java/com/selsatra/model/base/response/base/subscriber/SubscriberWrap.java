package com.selsatra.model.base.response.base.subscriber;

import rx.Subscriber;

/**
 * A subscriber that needs only the callbacks it overrides: completion and errors do nothing by default.
 */
public class SubscriberWrap<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
