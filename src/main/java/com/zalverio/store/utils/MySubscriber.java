/*
 * Base RxJava Subscriber whose subclasses implement only onNext; completion is ignored and errors
 * are logged with their stack trace.
 */
package com.zalverio.store.utils;

import android.util.Log;

import rx.Subscriber;

/**
 * 只需处理 onNext 的订阅者：完成时不做事，出错时只记录日志
 */
public abstract class MySubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.e("MySubscriber", "onError", e);
    }
}
