/*
 * Drives the account-binding screen: it binds a third-party account to an existing user, checks a
 * social-network user id, and loads library base info, the user's store URLs and the user profile,
 * handing each result to BindUserContract.View. Every request follows the same shape: a
 * connectivity check, a call on an API wrapper singleton, a SimpleCommonCallBack that maps
 * success, generic errors and server error codes onto view methods, and registration of the
 * Subscription in the shared mCompositeSubscription. Three methods use CheckUtil.checkHttp() and
 * toast check_http_failure when it fails. getLibraryBaseInfo and getRealStoreUrl use the inherited
 * checkHttp() and do nothing more in that case.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.BindUserContract;

import rx.Subscription;

public class BindUserPresenter extends BaseCommonPresenter<BindUserContract.View> implements BindUserContract.Presenter {
    public BindUserPresenter(BindUserContract.View view) {
        super(view);
    }

    @Override
    public void bindThirdAccount(final BindUserParams params) {
        // params is final so onCallNext can read its password when the response arrives; without
        // connectivity only the check_http_failure toast is shown and no request is sent.
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = AccountApiWrapper.getInstance().bindThirdAccount(params).subscribe(new SimpleCommonCallBack<UserEntity>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                    // Codes are matched as exact strings, each to its own view method; any
                    // unmatched code, for example ValidationError, falls through to a toast of the
                    // server message.
                    if(httpExceptionBean.getCode().equals("EmptyPassword")){ //登录到 激活账号/重置密码
                        view.loginFailToActive();
                    }else if(httpExceptionBean.getCode().equals("InvalidPassword")){ //密码错误
                        view.showPwdErr();
                    }else if(httpExceptionBean.getCode().equals("AccountNotExist")){ //账号不存在
                        view.showAccount();
                    }else {
                        ToastUtils.showShort(""+httpExceptionBean.getMessage());
                    }
                }

                @Override
                public void onCallError(Exception e) {
                    view.bindUserFail(e);
                }

                @Override
                public void onCallNext(UserEntity login) {
                    // The password from the request params is saved only on success, and before
                    // bindUserSuccess runs, so whatever the view does on success already finds it
                    // stored.
                    SharedPreferencesUtils.setString("account_pw", params.password);
                    view.bindUserSuccess(login);
                }
            });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void getLibraryBaseInfo() {
        if (checkHttp()) {
            Subscription subscribe = LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                    // A ValidationError is reported as a promoter failure through getPromoterFail;
                    // every other server code only produces a toast.
                    if (httpExceptionBean.getCode().equals("ValidationError")) {
                        view.getPromoterFail();
                    }else {
                        ToastUtils.showShort(""+httpExceptionBean.getMessage());
                    }
                }

                @Override
                public void onCallError(Exception e) {
                    view.getLibraryBaseInfoFail(e);
                }

                @Override
                public void onCallNext(LibraryBaseInfo baseInfo) {
                    view.getLibraryBaseInfoSuccess(baseInfo);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void checkSnsUsername(String snsUserId) {
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = AccountApiWrapper.getInstance().checkSnsUsername(snsUserId).subscribe(new SimpleCommonCallBack<CheckSnsUsername>(mCompositeSubscription) {
                // Failures hide the loading dialog and toast the exception message rather than
                // calling a view failure method, while success passes the result on without
                // touching the dialog.
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    ToastUtils.showShort(""+e.getMessage());
                }

                @Override
                public void onCallNext(CheckSnsUsername s) {
                    view.checkSnsUsernameSuccess(s);
                }
            });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void getRealStoreUrl() {
        if (checkHttp()) {
            // The store URLs come from AccountApiWrapper's getUserUrls, not from the library
            // wrapper used by getLibraryBaseInfo.
            Subscription subscription = AccountApiWrapper.getInstance().getUserUrls().subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // On failure the view is told first, then the loading dialog closes and a
                    // fixed retry toast appears.
                    view.onGetRealStoreUrlError();
                    view.hideLoadingDialog();
                    ToastUtils.showShort("获取童书馆地址失败，请稍后重试！");
                }

                @Override
                public void onCallNext(StoreUrlResponse storeUrlResponse) {
                    // The response is stored on the application before the view is notified, so
                    // the app already holds the new URLs when onGetRealStoreUrlNext runs.
                    ZalveRioApplication.setStoreUrl(storeUrlResponse);
                    view.onGetRealStoreUrlNext(storeUrlResponse);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void getUserInfo() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserInfo().subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // The loading dialog is hidden on both outcomes before the view is told.
                    view.hideLoadingDialog();
                    view.getUserInfoFail(e);
                }

                @Override
                public void onCallNext(User user) {
                    view.hideLoadingDialog();
                    view.getUserInfoSuccess(user);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
