/*
 * Turns clicks on one view into an Observable by installing a click listener at subscription time.
 */
package com.selsatra.model.base.response.base.subscriber;

import android.view.View;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the view at each click on it, until the subscriber unsubscribes.
 */
public class ViewOnSubscribe implements Observable.OnSubscribe<View> {

    private final View view;

    public ViewOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    public void call(final Subscriber<? super View> subscriber) {
        // This replaces any earlier listener, so a later subscription takes over the clicks; after
        // unsubscribing the listener stays set and simply drops clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(v);
                }
            }
        });
    }
}
