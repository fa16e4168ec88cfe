/*
 * Presenter behind LoginEndChooseContract with three requests: library base info, the user's store
 * URLs, and binding a third-party account built from social login data. bindWebChat turns a
 * profile map into BindUserParams. When the server answers AccountHasExist, it passes every
 * original argument back to the view through toForcebindUser. Each request's Subscription is added
 * to the shared mCompositeSubscription, and the loading dialog is opened by getLibraryBaseInfo and
 * bindWebChat and closed in their callbacks.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.LoginEndChooseContract;

import java.util.Map;

import rx.Subscription;

public class LoginEndChoosePresenter extends BaseCommonPresenter<LoginEndChooseContract.View> implements LoginEndChooseContract.Presenter {

    public LoginEndChoosePresenter(LoginEndChooseContract.View view) {
        super(view);
    }

    @Override
    public void getLibraryBaseInfo() {
        if (checkHttp()) {
            // The loading dialog shown here is closed again in onCallError and onCallNext.
            view.showLoadingDialog();
            Subscription subscribe = LibrayApiWrapper.getInstance().getLibraryBaseInfo().subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                    // ValidationError maps to getPromoterFail, and any other code is toasted with
                    // the server message.
                    if (httpExceptionBean.getCode().equals("ValidationError")) {
                        view.getPromoterFail();
                    }else {
                        ToastUtils.showShort(""+httpExceptionBean.getMessage());
                    }
                }

                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.getLibraryBaseInfoFail(e);
                }

                @Override
                public void onCallNext(LibraryBaseInfo baseInfo) {
                    view.hideLoadingDialog();
                    view.getLibraryBaseInfoSuccess(baseInfo);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void getRealStoreUrl() {
        if (checkHttp()) {
            // Failure only closes the dialog and shows a fixed retry toast, so the view gets no
            // error callback from this presenter.
            Subscription subscription = AccountApiWrapper.getInstance().getUserUrls().subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    ToastUtils.showShort("获取童书馆地址失败，请稍后重试！");
                }

                @Override
                public void onCallNext(StoreUrlResponse storeUrlResponse) {
                    // Stored on the application before onGetRealStoreUrlNext, so the view acts on
                    // URLs the app already holds.
                    ZalveRioApplication.setStoreUrl(storeUrlResponse);
                    view.onGetRealStoreUrlNext(storeUrlResponse);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void bindWebChat(final String username, final String password, final String openId, final String typeStatus, final Map<String, String> params, final int force_bind) {
        if (CheckUtil.checkHttp()) {
            view.showLoadingDialog();
            String avatarUrl = params.get("profile_image_url");
            String nickname = params.get("screen_name");
            // The fixed values bindonly and user_name and two nulls are combined with the caller's
            // openId, typeStatus, username, password and avatar URL; the nickname and force_bind
            // are applied afterwards through setters.
            BindUserParams userParams = new BindUserParams("bindonly", openId, typeStatus, "user_name", username, password, null, null, avatarUrl);
            userParams.setWechatNickname(nickname);
            userParams.setForce_bind(force_bind);
            Subscription subscribe = AccountApiWrapper.getInstance().bindThirdAccount(userParams).subscribe(new SimpleCommonCallBack<UserEntity>(mCompositeSubscription) {
                @Override
                public void onCallHttpException(HttpExceptionBean httpExceptionBean) {
                    // AccountHasExist sends all six original arguments, force_bind unchanged, back
                    // to the view through toForcebindUser, and other codes only show the server
                    // message.
                    if(httpExceptionBean.getCode().equals("AccountHasExist")){
                        view.toForcebindUser(username,password,openId,typeStatus,params,force_bind);
                    }else {
                        ToastUtils.showShort(""+httpExceptionBean.getMessage());
                    }
                }

                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.bindUserFail(e);
                }

                @Override
                public void onCallNext(UserEntity login) {
                    view.hideLoadingDialog();
                    view.bindUserSuccess(login);
                }
            });
            mCompositeSubscription.add(subscribe);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

}
