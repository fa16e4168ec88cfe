/*
 * Contract for presenters that own a CompositeSubscription and can cancel it.
 */
package com.base.basesdk.module.base;

import rx.subscriptions.CompositeSubscription;

public interface BasePresenter {

    /**
     * 取消订阅
     */
    void unSubscribe();

    CompositeSubscription getCompositeSubscription();
}
