/*
 * Presenter base that holds a view and an RxJava CompositeSubscription, cancels the subscriptions
 * on demand, and gates work on a network check.
 */
package com.base.basesdk.module.base;

import com.base.basesdk.R;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;

import rx.subscriptions.CompositeSubscription;

/**
 * 增加对网络是否可用的判断
 * @param <T>
 */
public class BaseCommonPresenter<T extends BaseView> {

    protected CompositeSubscription mCompositeSubscription;

    public T view;

    public BaseCommonPresenter(T view) {
        mCompositeSubscription = new CompositeSubscription();
        this.view = view;
    }

    /**
     * Leaves mCompositeSubscription and view null, which is why unSubscribe checks for null;
     * getCompositeSubscription also returns null here.
     */
    public BaseCommonPresenter() {
    }

    /**
     * 取消订阅
     */
    public void unSubscribe() {
        if (mCompositeSubscription != null) {
            // In RxJava 1 a CompositeSubscription stays unsubscribed, so any subscription added
            // afterwards is cancelled at once.
            mCompositeSubscription.unsubscribe();
        }
    }

    public CompositeSubscription getCompositeSubscription() {
        return mCompositeSubscription;
    }

    public boolean checkHttp() {
        if (!CheckUtil.checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
            return false;
        }
        return true;
    }
}
