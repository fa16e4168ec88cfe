/*
 * Handles logout for the settings screen with a single MimeApiWrapper request. The server's string
 * reply goes to logoutSuccess, and errors handled by onCallError go to logoutFail. HTTP exceptions
 * get an empty handler, so they produce no message from here.
 */
package com.zalverio.store.ui.mine.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.mine.contract.SettingContract;

import rx.Subscription;

public class SettingPresenterImpl extends BaseCommonPresenter<SettingContract.View> implements SettingContract.Presenter {

    public SettingPresenterImpl(SettingContract.View view) {
        super(view);
    }

    @Override
    public void logout() {
        Subscription subscription = MimeApiWrapper.getInstance().logout()
                .subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // Only this callback forwards a failure to the view, because
                        // onCallHttpException below is left empty.
                        view.logoutFail(e);
                    }

                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                        //服务器端登出失败时不做处理
                    }

                    @Override
                    public void onCallNext(String mBaby) {
                        // The string reply is passed on unchanged; this presenter clears no local
                        // login data itself.
                        view.logoutSuccess(mBaby);
                    }
        });
        mCompositeSubscription.add(subscription);
    }
}
