/*
 * Backs sign-in with an external account. checkThirdAccount asks the server whether the external
 * account id is known, and it passes the caller's extra data through untouched to the success
 * callback. Other methods load user info, library base info and the user's URLs. The last of these
 * is saved on ZalveRioApplication before the view hears of it. Every request is subscribed with a
 * callback on the shared mCompositeSubscription and added to it. Three methods test
 * CheckUtil.checkHttp and toast check_http_failure when it fails; getRealStoreUrl uses the
 * inherited checkHttp instead.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckThirdAccount;
import com.base.basesdk.data.response.mineResponse.SinaOauth;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.ThirdAccountLoginContract;

import java.util.Map;

import rx.Subscription;

public class ThirdAccountLoginPresenter extends BaseCommonPresenter<ThirdAccountLoginContract.View> implements ThirdAccountLoginContract.Presenter {

    public ThirdAccountLoginPresenter(ThirdAccountLoginContract.View view) {
        super(view);
    }

    /**
     * Only sns_user_id and type go to the server. map and sinaData are captured as finals so they
     * can be handed back with the result.
     */
    @Override
    public void checkThirdAccount(final String sns_user_id, final String type, final Map<String, String> map, final SinaOauth sinaData) {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().checkThirdAccount(sns_user_id, type).subscribe(new SimpleCommonCallBack<CheckThirdAccount>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // The view's failure method takes an HttpExceptionBean, so the generic
                    // exception is cast before it is passed on.
                    view.checkThirdAccountFail((HttpExceptionBean) e);
                }

                @Override
                public void onCallNext(CheckThirdAccount mBaby) {
                    // Returns the id, type and caller data along with the server answer, so the
                    // view can act without keeping its own copy.
                    view.checkThirdAccountSuccess(sns_user_id, type, mBaby, map, sinaData);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * Success hides the dialog before passing on the User; failure reports through getUserInfoFail
     * without touching the dialog here.
     */
    @Override
    public void getUserInfo() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserInfo().subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.getUserInfoFail(e);
                }

                @Override
                public void onCallNext(User result) {
                    view.hideLoadingDialog();
                    view.getUserInfoSuccess(result);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void getLibraryBaseInfo() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean exceptionBean) {
                    // ValidationError is the only server code mapped here, to getPromoterFail.
                    if (exceptionBean.getCode().equals("ValidationError")) {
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
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * When the inherited checkHttp fails, the method does nothing at all: it makes no request,
     * shows no toast and leaves the dialog as it is.
     */
    @Override
    public void getRealStoreUrl() {
        if (checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserUrls().subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    // The failure path notifies the view first, then hides the dialog and shows a
                    // fixed toast.
                    view.onGetRealStoreUrlError();
                    view.hideLoadingDialog();
                    ToastUtils.showShort("获取童书馆地址失败，请稍后重试！");
                }

                @Override
                public void onCallNext(StoreUrlResponse result) {
                    // The response is saved on the application before onGetRealStoreUrlNext runs,
                    // so the view is notified after the value is set.
                    ZalveRioApplication.setStoreUrl(result);
                    view.onGetRealStoreUrlNext(result);
                }
            });
            mCompositeSubscription.add(subscription);

        }
    }
}
