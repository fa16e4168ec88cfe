/*
 * Runs the network calls behind the phone-number login screen: account lookup, mobile check, SMS
 * send and verification, login, user info and library info. Each method subscribes to one request
 * from an API wrapper singleton and passes the outcome to the view through the inherited view
 * field. Every Subscription goes into the shared mCompositeSubscription. Server error codes are
 * compared as exact strings and routed to specific view methods or to a toast. A successful login
 * also records a login type in shared preferences before the view is told.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.SmsApiWrapper;
import com.base.basesdk.data.param.PhoneLoginParams;
import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.PhoneLoginContract;
import com.zalverio.store.utils.HttpExceptionToastUtils;

import rx.Subscription;

public class PhoneLoginPresenter extends BaseCommonPresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter {

    public PhoneLoginPresenter(PhoneLoginContract.View view) {
        super(view);
    }


    @Override
    public void checkSnsUsername(String phone, boolean needSendMsg) {
        // With no connectivity reported, no request is made and only the check_http_failure toast
        // is shown. sendSMS, checkSMSCode, login and getLibraryBaseInfo use the same guard.
        if (CheckUtil.checkHttp()) {
            // The callback is built with mCompositeSubscription and the returned Subscription is
            // added to it as well, so this request is held with the presenter's other requests.
            Subscription subscribe = AccountApiWrapper.getInstance().checkSnsUsername(phone)
                    .subscribe(new SimpleCommonCallBack<CheckSnsUsername>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(CheckSnsUsername checkSnsUsername) {
                            // needSendMsg is not used by the presenter itself; it is handed
                            // unchanged to the view with the lookup result.
                            view.checkSnsUsernameSuccess(checkSnsUsername, needSendMsg);
                        }

                        // A failed lookup hides the loading dialog and shows the error message.
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            // Concatenating with "" makes a null exception message show as the
                            // text "null" instead of passing null to the toast.
                            ToastUtils.showShort("" + e.getMessage());
                        }
                    });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }


    @Override
    public void checkMobile(String username, int code) {
        // Unlike the other request methods here, this one has no connectivity guard and always
        // starts the request.
        Subscription subscribe = AccountApiWrapper.getInstance().checkMobile(username, code)
                .subscribe(new SimpleCommonCallBack<CheckMobile>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(CheckMobile checkMobile) {
                        view.checkMobileSuccess(checkMobile);
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.checkMobileFail(e);
                    }

                    @Override
                    public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                        // The error code chooses the reaction: "EmptyPassword" calls
                        // loginFailToActive, "AccountNotExist" calls showAccount, and any other
                        // code, such as "ValidationError", falls through to a toast of the server
                        // message.
                        if (httpExceptionBean.getCode().equals("EmptyPassword")) {
                            view.loginFailToActive();
                        } else if (httpExceptionBean.getCode().equals("AccountNotExist")) {
                            view.showAccount();
                        } else {
                            ToastUtils.showShort("" + httpExceptionBean.getMessage());
                        }

                    }
                });
        mCompositeSubscription.add(subscribe);
    }


    @Override
    public void sendSMS(SendSMSParams sendSMSParams) {
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = SmsApiWrapper.getInstance().sendSMS(sendSMSParams)
                    .subscribe(new SimpleCommonCallBack<SendSMS>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(SendSMS login) {
                            view.sendSMSSuccess(login);
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.sendSMSFail(e);
                        }

                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {
                            // Only "TimesExceeded" gets a dedicated view call, showMessageMax.
                            // Every other code is shown as a toast with the server's message.
                            if (e.getCode().equals("TimesExceeded")) {
                                view.showMessageMax();
                            } else {
                                ToastUtils.showShort("" + e.getMessage());
                            }
                        }
                    });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void checkSMSCode(SMSCodeParams sendSMSParams) {
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = SmsApiWrapper.getInstance().checkSMSCode(sendSMSParams)
                    .subscribe(new SimpleCommonCallBack<CheckSMSCode>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(CheckSMSCode login) {
                            view.checkSMSCodeSuccess(login);
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.checkSMSCodeFail(e);
                        }

                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {
                            // HTTP errors from code verification go to the shared
                            // HttpExceptionToastUtils helper, not to the view, so the view gets no
                            // callback for them from this method.
                            HttpExceptionToastUtils.checkSMsHttpException(e);
                        }
                    });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }


    @Override
    public void login(PhoneLoginParams phoneRegisParams) {
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = AccountApiWrapper.getInstance().phoneLogin(phoneRegisParams)
                    .subscribe(new SimpleCommonCallBack<UserEntity>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(UserEntity login) {
                            // The value 1 is stored under account_login_type before loginSuccess
                            // runs, so anything reached from the view's success handler already
                            // reads the updated value.
                            SharedPreferencesUtils.setInt("account_login_type", 1);
                            view.loginSuccess(login);
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.loginFail(e);
                        }

                        @Override
                        public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                            // Same code-to-reaction mapping as checkMobile: "EmptyPassword" leads
                            // to activation, "AccountNotExist" to showAccount, anything else to a
                            // toast.
                            if (httpExceptionBean.getCode().equals("EmptyPassword")) {
                                view.loginFailToActive();
                            } else if (httpExceptionBean.getCode().equals("AccountNotExist")) {
                                view.showAccount();
                            } else {
                                ToastUtils.showShort("" + httpExceptionBean.getMessage());
                            }
                        }


                    });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    @Override
    public void getUserInfo() {
        // This uses the inherited checkHttp() rather than CheckUtil.checkHttp(), and has no else
        // branch. When it returns false, nothing is requested and no toast appears.
        if (checkHttp()) {
            Subscription subscribe = AccountApiWrapper.getInstance().getUserInfo()
                    .subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(User result) {
                            // The loading dialog is hidden before the user is delivered. The
                            // failure path does not hide it here.
                            view.hideLoadingDialog();
                            view.getUserInfoSuccess(result);
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.getUserInfoFail(e);
                        }


                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void getLibraryBaseInfo() {
        if (CheckUtil.checkHttp()) {
            Subscription subscribe = LibrayApiWrapper.getInstance().getLibraryBaseInfo()
                    .subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(LibraryBaseInfo libraryBaseInfo) {
                            view.getLibraryBaseInfoSuccess(libraryBaseInfo);
                        }

                        @Override
                        public void onCallError(Exception e) {
                            view.getLibraryBaseInfoFail(e);
                        }

                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {
                            // Only "ValidationError" is acted on, through getPromoterFail. Any
                            // other HTTP error code leaves this override without a toast or view
                            // call.
                            if (e.getCode().equals("ValidationError")) {
                                view.getPromoterFail();
                            }
                        }
                    });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
