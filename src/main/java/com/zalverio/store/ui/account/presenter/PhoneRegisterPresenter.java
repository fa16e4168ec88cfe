/*
 * Runs the phone-number sign-up screen's server calls. Each public method starts one request
 * through an API wrapper singleton and subscribes a SimpleCommonCallBack built on the shared
 * mCompositeSubscription. It then adds the returned Subscription to that same container. Results
 * reach the screen only through calls on the view: server error codes, generic failures and
 * successes each go to their own view methods. register also writes preferences on success, and
 * getRealStoreUrl saves the fetched URLs on ZalveRioApplication before telling the view.
 * checkMobile and sendSMS send at once, while the other methods first pass a checkHttp test.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.SmsApiWrapper;
import com.base.basesdk.data.param.RegisterParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.Login;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.PhoneRegisterContract;

import rx.Subscription;

/**
 * description : 手机号注册
 * <p>
 */
public class PhoneRegisterPresenter extends BaseCommonPresenter<PhoneRegisterContract.View> implements PhoneRegisterContract.Presenter {

    /**
     * Hands the view to BaseCommonPresenter; every callback below reaches the screen through the
     * inherited view field.
     */
    public PhoneRegisterPresenter(PhoneRegisterContract.View view) {
        super(view);
    }

    /**
     * Sends the mobile check with no checkHttp test. needSms is not used for the request; it is
     * captured and returned unchanged to checkMobileSuccess with the server result.
     */
    @Override
    public void checkMobile(String mobile, int country_code, final boolean needSms) {
        Subscription subscription = AccountApiWrapper.getInstance().checkMobile(mobile, country_code).subscribe(new SimpleCommonCallBack<CheckMobile>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean exceptionBean) {
                // Server error codes are matched by exact string. EmptyPassword goes to
                // loginFailToActive, AccountHasExist goes to toLoginAccount, and any other code
                // only toasts the server message.
                if (exceptionBean.getCode().equals("EmptyPassword")) {
                    view.loginFailToActive();
                } else if (exceptionBean.getCode().equals("AccountHasExist")) {
                    view.toLoginAccount();
                } else {
                    // Concatenating with the empty string means a null message is shown as the
                    // text null instead of being passed on as null.
                    ToastUtils.showShort("" + exceptionBean.getMessage());
                }
            }

            @Override
            public void onCallError(Exception e) {
                view.checkMobileFail(e);
            }

            @Override
            public void onCallNext(CheckMobile mBaby) {
                view.checkMobileSuccess(mBaby, needSms);
            }
        });
        // Adding the subscription to the same container given to the callback keeps every request
        // of this presenter in one place.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void register(String mobile, int country_code, String code, String password) {
        // The dialog is shown before the checkHttp test, so the offline branch below has to hide
        // it again.
        view.showLoadingDialog();
        // The password is kept in params because the success callback reads it back from there.
        // The fifth argument is null and the last is the fixed string mobile.
        final RegisterParams params = new RegisterParams(mobile, country_code, code, password, null, "mobile");
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().register(params).subscribe(new SimpleCommonCallBack<Login>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean exceptionBean) {
                    // Uses the same error-code mapping as checkMobile.
                    if (exceptionBean.getCode().equals("EmptyPassword")) {
                        view.loginFailToActive();
                    } else if (exceptionBean.getCode().equals("AccountHasExist")) {
                        view.toLoginAccount();
                    } else {
                        ToastUtils.showShort("" + exceptionBean.getMessage());
                    }
                }

                @Override
                public void onCallError(Exception e) {
                    // Hides the dialog before registerFail, so the view handles the failure with
                    // the dialog already gone.
                    view.hideLoadingDialog();
                    view.registerFail(e);
                }

                @Override
                public void onCallNext(Login mBaby) {
                    // On success it records login type 0 and the password from the request under
                    // fixed keys, then hands the Login result to the view. Because the view is
                    // called last, it already sees the stored values.
                    SharedPreferencesUtils.setInt("account_login_type", 0);
                    SharedPreferencesUtils.setString("account_pw", params.password);
                    view.registerSuccess(mBaby);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            // Offline: the dialog opened above is closed and the check_http_failure string is
            // toasted, and no request is made.
            view.hideLoadingDialog();
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * Requests an SMS with the caller's params and no checkHttp test.
     */
    @Override
    public void sendSMS(SendSMSParams body) {
        Subscription subscription = SmsApiWrapper.getInstance().sendSMS(body).subscribe(new SimpleCommonCallBack<SendSMS>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean exceptionBean) {
                // TimesExceeded gets its own view call, showMessageMax; every other server code
                // only toasts its message.
                if (exceptionBean.getCode().equals("TimesExceeded")) {
                    view.showMessageMax();
                } else {
                    ToastUtils.showShort("" + exceptionBean.getMessage());
                }
            }

            @Override
            public void onCallError(Exception e) {
                view.sendSMSFail(e);
            }

            @Override
            public void onCallNext(SendSMS mBaby) {
                view.sendSMSSuccess(mBaby);
            }
        });
        mCompositeSubscription.add(subscription);

    }

    @Override
    public void getLibraryBaseInfo() {
        // Uses the inherited checkHttp rather than CheckUtil.checkHttp. When it fails, the only
        // effect is hiding the dialog; there is no toast.
        if (checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean exceptionBean) {
                    // Only ValidationError reaches the view here; other server codes cause no view
                    // call from this hook.
                    if (exceptionBean.getCode().equals("ValidationError")) {
                        view.getPromoterFail();
                    }
                }

                @Override
                public void onCallError(Exception e) {
                    // Failure hides the dialog before reporting, but success leaves the dialog to
                    // the view.
                    view.hideLoadingDialog();
                    view.getLibraryBaseInfoFail(e);
                }

                @Override
                public void onCallNext(LibraryBaseInfo result) {
                    view.getLibraryBaseInfoSuccess(result);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            view.hideLoadingDialog();
        }
    }

    @Override
    public void getRealStoreUrl() {
        // Fetches the user's URLs. On failure it notifies the view, hides the dialog and shows a
        // fixed toast, in that order.
        if (checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserUrls().subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.onGetRealStoreUrlError();
                    view.hideLoadingDialog();
                    ToastUtils.showShort("获取童书馆地址失败，请稍后重试！");
                }

                @Override
                public void onCallNext(StoreUrlResponse result) {
                    // The response is saved on the application before the view is notified, so the
                    // view is called after the saved value is set.
                    ZalveRioApplication.setStoreUrl(result);
                    view.onGetRealStoreUrlNext(result);
                }
            });
            mCompositeSubscription.add(subscription);

        } else {
            view.hideLoadingDialog();
        }
    }

    @Override
    public void getUserInfo() {
        // Both outcomes hide the dialog before reporting to the view; offline, it is only hidden.
        if (checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserInfo().subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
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
            view.hideLoadingDialog();
        }
    }
}
