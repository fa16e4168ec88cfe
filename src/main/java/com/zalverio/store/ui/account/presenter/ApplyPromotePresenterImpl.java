/*
 * Presenter behind ApplyPromoteContract that runs two independent network requests, logout and the
 * store-URL lookup, and reports each outcome to the view. Each request subscribes a
 * SimpleCommonCallBack built with the shared mCompositeSubscription and then adds the returned
 * Subscription to that same container, so all of this presenter's requests are held in one place.
 * Results arrive through onCallNext, onCallError or onCallHttpException, and each override maps
 * them onto a view method or a toast.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.response.StoreUrl;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.account.contract.ApplyPromoteContract;

import rx.Subscription;

public class ApplyPromotePresenterImpl extends BaseCommonPresenter<ApplyPromoteContract.View> implements ApplyPromoteContract.Presenter {

    public ApplyPromotePresenterImpl(ApplyPromoteContract.View view) {
        super(view);
    }

    @Override
    public void logout() {
        // The view gets logoutSuccess or logoutFail, but a server error code lands in the empty
        // override below, so in that case the view receives no callback at all; no connectivity
        // check precedes the call.
        Subscription subscribe = MimeApiWrapper.getInstance().logout().subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean httpExceptionBean) {

            }

            @Override
            public void onCallError(Exception e) {
                view.logoutFail(e);
            }

            @Override
            public void onCallNext(String s) {
                view.logoutSuccess(s);
            }
        });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void getStroeUrl() {
        Subscription subscribe = LibrayApiWrapper.getInstance().getStroeUrl().subscribe(new SimpleCommonCallBack<StoreUrl>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                // Server error codes only raise a toast with their message, so getStoreUrlFail
                // below is reached only through onCallError.
                ToastUtils.showShort(""+httpExceptionBean.getMessage());
            }

            @Override
            public void onCallError(Exception e) {
                view.getStoreUrlFail(e);
            }

            @Override
            public void onCallNext(StoreUrl storeUrl) {
                view.getStoreUrlSuccess(storeUrl);
            }
        });
        mCompositeSubscription.add(subscribe);
    }
}
