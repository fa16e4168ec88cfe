/*
 * Declares the view and presenter for signing in with a third-party account. checkThirdAccount
 * sends the access token, open id, extra package parameters and Sina OAuth object to the server.
 * checkThirdAccountSuccess takes those same four values alongside the CheckThirdAccount result.
 * User info, library info and the real store URL then follow through their own success and failure
 * callbacks.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckThirdAccount;
import com.base.basesdk.data.response.mineResponse.SinaOauth;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.Map;

public interface ThirdAccountLoginContract {
    interface View extends BaseView {

        //和服务器交互获取access_token和open_id成功
        void checkThirdAccountSuccess(String mAccessToken, String mOpenid, CheckThirdAccount checkThirdAccount,Map<String, String> mPackageParams,SinaOauth sinaOauth);

        //和服务器交互获取access_token和open_id失败
        void checkThirdAccountFail(HttpExceptionBean exceptionBean);

        //获取用户的详细信息成功
        void getUserInfoSuccess(User user);

        void getUserInfoFail(Exception e);

        //获取系统配置信息
        void getLibraryBaseInfoSuccess(LibraryBaseInfo library);

        void getLibraryBaseInfoFail(Exception e);

        //获取promoterId失败
        void getPromoterFail();

        void onGetRealStoreUrlNext(StoreUrlResponse response);

        void onGetRealStoreUrlError();

    }

    interface Presenter extends BasePresenter {

        //和服务器交互获取access_token和open_id
        void checkThirdAccount(String mAccessToken, String mOpenid,Map<String, String> mPackageParams,SinaOauth sinaOauth);

        //获取用户的详细信息
        void getUserInfo();

        //获取系统配置信息
        void getLibraryBaseInfo();

        /**
         * Answered by onGetRealStoreUrlNext with the response, or by onGetRealStoreUrlError.
         */
        void getRealStoreUrl();
    }



}
