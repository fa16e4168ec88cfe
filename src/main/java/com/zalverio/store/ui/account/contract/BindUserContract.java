/*
 * Declares the view and presenter for binding a third-party account to a user. The presenter
 * issues the bind, user info, library info, account check and store URL requests, and each result
 * comes back through a matching success or failure callback on the view. showAccount,
 * loginFailToActive, showPwdErr and getPromoterFail signal specific outcomes without data.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface BindUserContract {
    interface View extends BaseView {

        void bindUserSuccess(UserEntity userEntity);

        void bindUserFail(Exception e);

        void getUserInfoSuccess(User userEntity);

        void getUserInfoFail(Exception e);

        void getLibraryBaseInfoSuccess(LibraryBaseInfo library);

        void getLibraryBaseInfoFail(Exception e);

        //检查SnsUsername是已绑定手机号
        void checkSnsUsernameSuccess(CheckSnsUsername checkSnsUsername);

        void showAccount();

        void loginFailToActive();

        void showPwdErr();

        void getPromoterFail();

        void onGetRealStoreUrlNext(StoreUrlResponse response);

        void onGetRealStoreUrlError();

    }

    interface Presenter extends BasePresenter {

        void bindThirdAccount(BindUserParams params);
        void getUserInfo();
        void getLibraryBaseInfo();
        //检查SnsUsername是已绑定手机号
        void checkSnsUsername(final String snsUsername);

        /**
         * Answered by onGetRealStoreUrlNext with the response, or by onGetRealStoreUrlError.
         */
        void getRealStoreUrl();
    }



}
