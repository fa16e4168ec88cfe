/*
 * Bridges an Android view's clicks into an RxJava Observable. Subscribing installs a click
 * listener that emits one shared marker object per click. Unsubscribing removes the listener on
 * the main thread.
 */
package com.zalverio.store.listener;

import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public final class ViewClickOnSubscribe implements Observable.OnSubscribe<Object> {
    
    /**
     * The same instance is emitted for every click, so subscribers can count clicks but cannot
     * tell them apart.
     */
    private final Object event = new Object();
    private final View view;
    
    public ViewClickOnSubscribe(View view) {
        this.view = view;
    }
    
    @Override
    public void call(final Subscriber<? super Object> subscriber) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against clicks that arrive after the subscriber has unsubscribed but
                // before the listener is removed.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(event);
                }
            }
        };
        // The view holds only one click listener, so a second subscription replaces the first
        // one's listener.
        view.setOnClickListener(listener);
        // On unsubscribe the listener is cleared so the view no longer references the subscriber.
        subscriber.add(new MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                view.setOnClickListener(null);
            }
        });
    }
    
}
