/*
 * Declares the view and presenter for logging in with account parameters. After login the
 * presenter can fetch user info, library info, an account check and the store URL, and reports
 * each through the view's success or failure callbacks. showPwdErr, loginFailToActive, showAccount
 * and getPromoterFail carry specific outcomes.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.param.LoginParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.LoginResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        void loginSuccess(LoginResponse response);

        void getUserInfoSuccess(User userEntity);

        void showPwdErr();

        void loginFailToActive();

        void showAccount();

        void loginFail(Exception e);

        void getUserInfoFail(Exception e);

        void getLibraryBaseInfoSuccess(LibraryBaseInfo library);

        void getLibraryBaseInfoFail(Exception e);

        //检查SnsUsername是已绑定手机号
        void checkSnsUsernameSuccess(CheckSnsUsername checkSnsUsername);

        void getPromoterFail();

        void onGetRealStoreUrlNext(StoreUrlResponse response);

    }

    interface Presenter extends BasePresenter {
        void login(LoginParams params);
        void getUserInfo();
        void getLibraryBaseInfo();
        //检查SnsUsername是已绑定手机号
        void checkSnsUsername(final String snsUsername);
        /**
         * Its result reaches the view through onGetRealStoreUrlNext, the only store URL callback
         * this view declares.
         */
        void getRealStoreUrl();
    }



}
