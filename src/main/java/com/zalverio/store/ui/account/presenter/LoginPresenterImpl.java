/*
 * Presenter for the password login screen and the calls that follow it: login, the user profile, a
 * social-network user-id check, library base info and the user's store URLs, each reported to
 * LoginContract.View. Requests subscribe a SimpleCommonCallBack that turns outcomes into view
 * calls and add the Subscription to mCompositeSubscription. A successful login records the login
 * type and password in SharedPreferences before the view is told. All methods but getRealStoreUrl
 * check connectivity with CheckUtil.checkHttp() and otherwise toast check_http_failure;
 * getRealStoreUrl uses the inherited checkHttp() and does nothing more when that check fails.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.LoginParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.LoginResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.LoginContract;
import com.socks.library.KLog;

import rx.Subscription;

public class LoginPresenterImpl extends BaseCommonPresenter<LoginContract.View> implements LoginContract.Presenter {

    public LoginPresenterImpl(LoginContract.View loginView) {
        super(loginView);
    }

    @Override
    public void login(final LoginParams params) {
        // params is final so the callback can read params.password when the response arrives.
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = AccountApiWrapper.getInstance().login(params).subscribe(new SimpleCommonCallBack<LoginResponse>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                    // Codes are compared as exact strings: EmptyPassword, InvalidPassword and
                    // AccountNotExist each call their own view method, and anything else, such as
                    // ValidationError, becomes a toast of the server message.
                    if(httpExceptionBean.getCode().equals("EmptyPassword")){ //登录到 激活账号/重置密码
                        view.loginFailToActive();
                    }else if(httpExceptionBean.getCode().equals("InvalidPassword")){ //密码错误
                        view.showPwdErr();
                    }else if(httpExceptionBean.getCode().equals("AccountNotExist")){ //账号不存在
                        view.showAccount();
                    }else {
                        ToastUtils.showShort("" + httpExceptionBean.getMessage());
                    }
                }
                @Override
                public void onCallError(Exception e) {
                    view.loginFail(e);
                }

                @Override
                public void onCallNext(LoginResponse login) {
                    // The value 0 is written under account_login_type and the password is stored,
                    // both before loginSuccess, so the view's success handling already sees them.
                    SharedPreferencesUtils.setInt("account_login_type", 0);
                    SharedPreferencesUtils.setString("account_pw", params.password);
                    view.loginSuccess(login);
                }
            });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void getUserInfo() {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserInfo().subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Only the success path hides the loading dialog here, and failure just
                    // forwards the exception to the view.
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

    @Override
    public void checkSnsUsername(String snsUserId) {
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = AccountApiWrapper.getInstance().checkSnsUsername(snsUserId).subscribe(new SimpleCommonCallBack<CheckSnsUsername>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Failures close the dialog and toast the exception message instead of calling
                    // the view, while success forwards the result without closing the dialog.
                    view.hideLoadingDialog();
                    ToastUtils.showShort("" + e.getMessage());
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
    public void getLibraryBaseInfo() {
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                    // Only ValidationError is forwarded, as getPromoterFail, and other server
                    // codes get neither a toast nor a view call from this handler.
                    if (httpExceptionBean.getCode().equals("ValidationError")) {
                        view.getPromoterFail();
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
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void getRealStoreUrl() {
        if (checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserUrls().subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Failure closes the dialog and shows a fixed retry toast, and the view
                    // receives no error callback.
                    view.hideLoadingDialog();
                    ToastUtils.showShort("获取童书馆地址失败，请稍后重试！");
                }

                @Override
                public void onCallNext(StoreUrlResponse storeUrlResponse) {
                    // The URLs are stored on the application before the debug log and the view
                    // callback, so onGetRealStoreUrlNext runs with them already set.
                    ZalveRioApplication.setStoreUrl(storeUrlResponse);
                    KLog.d("ZZX","LoginPresenterImpl---getRealStoreUrl = ");
                    view.onGetRealStoreUrlNext(storeUrlResponse);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }
}
