/*
 * Serves a screen that can log out and load library base info. logout sends at once.
 * getLibraryBaseInfo first passes CheckUtil.checkHttp and toasts check_http_failure when that test
 * fails. Both subscribe callbacks on the shared mCompositeSubscription, add the Subscription to
 * it, and report through success or failure calls on the view.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.MimeApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.SignedServiceContract;

import rx.Subscription;

/**
 * Description ：签约亲子团
 */

public class SignedServicePresenterImpl extends BaseCommonPresenter<SignedServiceContract.View> implements SignedServiceContract.Presenter {


    /**
     * Passes the view to BaseCommonPresenter, which supplies the view and mCompositeSubscription
     * fields used below.
     */
    public SignedServicePresenterImpl(SignedServiceContract.View view) {
        super(view);

    }

    /**
     * Requests logout with no checkHttp test; the server's reply is treated as a plain String.
     */
    @Override
    public void logout() {
        Subscription subscription = MimeApiWrapper.getInstance().logout().subscribe(new SimpleCommonCallBack<String>(mCompositeSubscription) {
            // The HTTP-exception hook is overridden with an empty body, so this method adds no
            // handling of server error codes.
            @Override
            public void onCallHttpException(HttpExceptionBean exceptionBean) {
            }
            @Override
            public void onCallError(Exception e) {
                view.logoutFail(e);
            }

            @Override
            public void onCallNext(String mBaby) {
                view.logoutSuccess(mBaby);
            }
        });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getLibraryBaseInfo() {
        // Unlike the phone sign-up presenter's version, this one toasts when checkHttp fails and
        // never touches a loading dialog.
        if(CheckUtil.checkHttp()){
            Subscription subscription = LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription){
                @Override
                public void onCallHttpException(HttpExceptionBean exceptionBean) {
                    // Only ValidationError is mapped, to getPromoterFail; other server codes cause
                    // no view call from this hook.
                    if(exceptionBean.getCode().equals("ValidationError")){
                        view.getPromoterFail();
                    }
                }

                @Override
                public void onCallError(Exception e) {
                    view.getLibraryBaseInfoFail(e);
                }
                @Override
                public void onCallNext(LibraryBaseInfo result) {
                    view.getLibraryBaseInfoSuccess(result);
                }
            });
            mCompositeSubscription.add(subscription);
        }else{
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
