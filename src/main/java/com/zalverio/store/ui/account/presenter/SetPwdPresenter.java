/*
 * Wraps three account requests: register, resetPwd and bindThirdAccount. Each takes a params
 * object that the caller has already built. Every method first tests CheckUtil.checkHttp and
 * toasts check_http_failure if the test fails. Otherwise it subscribes a callback tied to the
 * shared mCompositeSubscription and reports through a matching success or failure method on the
 * view. No server error codes are inspected and no loading dialog is touched here, so the view
 * manages that state itself.
 */
package com.zalverio.store.ui.account.presenter;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.param.RegisterParams;
import com.base.basesdk.data.param.ResetPwdParams;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.data.response.mineResponse.Login;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.account.contract.SetPwdContract;

import rx.Subscription;

/**
 * description : 用于重置密码
 * <p>
 */
public class SetPwdPresenter extends BaseCommonPresenter<SetPwdContract.View> implements SetPwdContract.Presenter {

    public SetPwdPresenter(SetPwdContract.View view) {
        super(view);
    }

    /**
     * Sends the caller's RegisterParams unchanged. Unlike the phone sign-up presenter, nothing is
     * written to preferences on success.
     */
    @Override
    public void register(RegisterParams body) {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().register(body).subscribe(new SimpleCommonCallBack<Login>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Every failure, whatever its kind, reaches the view through registerFail;
                    // this callback has no error-code branch.
                    view.registerFail(e);
                }

                @Override
                public void onCallNext(Login mBaby) {
                    view.registerSuccess(mBaby);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * Sends a password reset and returns the CommonMessage reply to the view unchanged.
     */
    @Override
    public void resetPwd(ResetPwdParams body) {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().resetPwd(body).subscribe(new SimpleCommonCallBack<CommonMessage>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.resetPwdFail(e);
                }

                @Override
                public void onCallNext(CommonMessage mBaby) {
                    view.resetPwdSuccess(mBaby);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * Binds an external account; success returns a UserEntity rather than a response wrapper.
     */
    @Override
    public void bindThirdAccount(BindUserParams body) {
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().bindThirdAccount(body).subscribe(new SimpleCommonCallBack<UserEntity>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.bindUserFail(e);
                }

                @Override
                public void onCallNext(UserEntity mBaby) {
                    view.bindUserSuccess(mBaby);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            // Offline: only the toast is shown and the view gets no failure call.
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }
}
