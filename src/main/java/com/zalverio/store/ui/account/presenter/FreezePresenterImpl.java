/*
 * Presenter for FreezeContract whose one job is logging out: it subscribes MimeApiWrapper's logout
 * request, forwards success or failure to the view, and keeps the Subscription in
 * mCompositeSubscription.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.account.contract.FreezeContract;

import rx.Subscription;

public class FreezePresenterImpl extends BaseCommonPresenter<FreezeContract.View> implements FreezeContract.Presenter {

    public FreezePresenterImpl(FreezeContract.View mView) {
        super(mView);
    }

    @Override
    public void logout() {
        // Server error codes land in the empty override and reach neither the view nor a toast,
        // and no connectivity check precedes the call.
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

}
