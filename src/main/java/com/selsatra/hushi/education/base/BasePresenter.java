package com.selsatra.hushi.education.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the screen a presenter reports to and the requests it runs, which detach() stops.
 */
public class BasePresenter<V> {

    private V uiInterface;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(V uiInterface) {
        this.uiInterface = uiInterface;
    }

    public V getUiInterface() {
        return uiInterface;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

}
