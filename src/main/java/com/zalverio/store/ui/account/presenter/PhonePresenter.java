/*
 * Serves the phone-number screens that register, verify an SMS code, reset or activate a password,
 * bind a mobile or third-party account, and fetch user, library and store-address data. Each
 * method starts one request from an API wrapper singleton. Its callback reports success or failure
 * to the inherited view, and every Subscription is added to the shared mCompositeSubscription.
 * Most methods start their request without any connectivity check. getLibraryBaseInfo,
 * getRealStoreUrl and getUserInfo first call the inherited checkHttp() and silently do nothing
 * when it fails. getRealStoreUrl also saves the fetched addresses application-wide through
 * ZalveRioApplication before the view is notified.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.http.service.SmsApiWrapper;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.param.ResetPwdParams;
import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.param.bindMobileParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.BindMobile;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.account.contract.PhoneContract;

import rx.Subscription;

/**
 * 描述: 根据手机号码注册 输入验证码
 */

public class PhonePresenter extends BaseCommonPresenter<PhoneContract.View> implements PhoneContract.Presenter{

    public PhonePresenter(PhoneContract.View view) {
        super(view);
    }


    @Override
    public void checkSnsUsername(String phone) {
        // No connectivity check here. An offline or failed lookup hides the loading dialog and
        // shows the error message.
        Subscription subscribe = AccountApiWrapper.getInstance().checkSnsUsername(phone)
                .subscribe(new SimpleCommonCallBack<CheckSnsUsername>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(CheckSnsUsername checkSnsUsername) {
                        // The lookup result goes to the view as it is; unlike the login screen's
                        // variant, there is no extra flag to pass through.
                        view.checkSnsUsernameSuccess(checkSnsUsername);
                    }
                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        ToastUtils.showShort("" + e.getMessage());
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void checkMobile(String username, int code) {
        // Subscribing to the wrapper's observable starts the request; the Subscription is kept so
        // it is held with the presenter's other work.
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
                        // "EmptyPassword" calls loginFailToActive and "AccountNotExist" calls
                        // showAccount. Any other code, for example "TimesExceeded", is shown as a
                        // toast. The ""+ prefix turns a null message into "null".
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
    public void sendSMS(SendSMSParams sendSMSParams){

        // No connectivity guard: the request starts whenever this is called, and any failure comes
        // back through the callbacks below.
        Subscription subscribe = SmsApiWrapper.getInstance().sendSMS(sendSMSParams)
                .subscribe(new SimpleCommonCallBack<SendSMS>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(SendSMS sendSMS) {
                        view.sendSMSSuccess(sendSMS);
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.sendSMSFail(e);
                    }

                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                        // A "TimesExceeded" code means showMessageMax; every other code becomes a
                        // toast of the server message.
                        if (e.getCode().equals("TimesExceeded")) {
                            view.showMessageMax();
                        } else {
                            ToastUtils.showShort("" + e.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void checkSMSCode(SMSCodeParams sendSMSParams){

        // There is no onCallHttpException override here, so HTTP errors during code verification
        // get SimpleCommonCallBack's own handling, not a view-specific reaction.
        Subscription subscribe = SmsApiWrapper.getInstance().checkSMSCode(sendSMSParams)
                .subscribe(new SimpleCommonCallBack<CheckSMSCode>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(CheckSMSCode checkSMSCode) {
                        view.checkSMSCodeSuccess(checkSMSCode);
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.checkSMSCodeFail(e);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void resetPwd(ResetPwdParams resetPwdParams){

        // Success and plain failures go to resetPwdSuccess and resetPwdFail.
        Subscription subscribe = AccountApiWrapper.getInstance().resetPwd(resetPwdParams)
                .subscribe(new SimpleCommonCallBack<CommonMessage>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(CommonMessage commonMessage) {
                        view.resetPwdSuccess(commonMessage);
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.resetPwdFail(e);
                    }

                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                        // "AccountNotExist" sends the user to showAccount; any other code is shown
                        // as a toast.
                        if(e.getCode().equals("AccountNotExist")){
                            view.showAccount();
                        }else{
                            ToastUtils.showShort(""+e.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void activateAccount(ResetPwdParams activateAccountParams) {
        // Activation takes the same ResetPwdParams type as resetPwd, but it calls the wrapper's
        // activateAccount endpoint.
        Subscription subscribe = AccountApiWrapper.getInstance().activateAccount(activateAccountParams)
                .subscribe(new SimpleCommonCallBack<CommonMessage>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(CommonMessage commonMessage) {
                        view.activateAccountSuccess(commonMessage);
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.activateAccountFail(e);
                    }

                    // Because the body is empty, an HTTP error during activation produces neither
                    // a toast nor a view call from this presenter.
                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void bindThirdAccount(BindUserParams bindUserParams){

        // Binding a third-party account answers with a UserEntity. There is no onCallHttpException
        // override, so HTTP errors get SimpleCommonCallBack's default handling.
        Subscription subscribe = AccountApiWrapper.getInstance().bindThirdAccount(bindUserParams)
                .subscribe(new SimpleCommonCallBack<UserEntity>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(UserEntity login) {
                        view.bindUserSuccess(login);
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.bindUserFail(e);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void bindMobile(final bindMobileParams bindMobileParams){

        Subscription subscribe = AccountApiWrapper.getInstance().bindMobile(bindMobileParams)
                .subscribe(new SimpleCommonCallBack<BindMobile>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(BindMobile login) {
                        view.bindMobileSuccess(login);
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.bindMobileFail(e);
                    }

                    @Override
                    public void onCallHttpException(HttpExceptionBean e) {
                        // The same rule as sendSMS applies: "TimesExceeded" calls showMessageMax,
                        // anything else becomes a toast.
                        if (e.getCode().equals("TimesExceeded")) {
                            view.showMessageMax();
                        } else {
                            ToastUtils.showShort("" + e.getMessage());
                        }
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void getLibraryBaseInfo() {
        // When the inherited checkHttp() returns false, the method returns without a request or a
        // toast.
        if(checkHttp()){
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
                            // Only "ValidationError" reaches the view, through getPromoterFail;
                            // other HTTP codes are dropped here.
                            if (e.getCode().equals("ValidationError")) {
                                view.getPromoterFail();
                            }
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void getRealStoreUrl(){
        //获取图书馆真实地址
        if(checkHttp()) {
            // getUserUrls returns the store addresses, and this response type is what the
            // application keeps as its store URL.
            Subscription subscribe = AccountApiWrapper.getInstance().getUserUrls()
                    .subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(StoreUrlResponse storeUrlResponse) {
                            // The response is stored application-wide first, so code run from
                            // onGetRealStoreUrlNext already sees the new addresses.
                            ZalveRioApplication.setStoreUrl(storeUrlResponse);
                            view.onGetRealStoreUrlNext(storeUrlResponse);
                        }

                        @Override
                        public void onCallError(Exception e) {
                            // On failure the view is told first, then the loading dialog is
                            // hidden, then a fixed message is toasted; the exception text is not
                            // shown.
                            view.onGetRealStoreUrlError();
                            view.hideLoadingDialog();
                            ToastUtils.showShort("获取童书馆地址失败，请稍后重试！");
                        }
                    });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void getUserInfo() {
        // The guard is the same silent one as getLibraryBaseInfo: with no connectivity, nothing
        // happens.
        if(checkHttp()){
            Subscription subscribe = AccountApiWrapper.getInstance().getUserInfo()
                    .subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                        @Override
                        public void onCallNext(User result) {
                            // Only the success path hides the loading dialog here; getUserInfoFail
                            // receives the exception without that step.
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


}
