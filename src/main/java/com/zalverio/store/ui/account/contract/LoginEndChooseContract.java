/*
 * Declares the view and presenter for binding a third-party sign-in, then loading library info and
 * the store URL. bindWebChat takes the same six values, in the same order, that toForcebindUser
 * hands to the view, so the view receives every input of the bind request. Other results arrive
 * through their success or failure callbacks.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.Map;

public interface LoginEndChooseContract {
    interface View extends BaseView {

        void bindUserSuccess(UserEntity userEntity);

        void bindUserFail(Exception e);

        void getLibraryBaseInfoSuccess(LibraryBaseInfo library);

        void getLibraryBaseInfoFail(Exception e);

        void getPromoterFail();

        void onGetRealStoreUrlNext(StoreUrlResponse response);

        void toForcebindUser(String unionid, String snsOpenId, String profileImageUrl, String access_token, Map<String, String> packageParams, int bind_type);
    }

    interface Presenter extends BasePresenter {

        void bindWebChat(String unionId, String openId, String profileImageUrl, String access_token, Map<String, String> packageParams, int bind_type);

        void getLibraryBaseInfo();

        void getRealStoreUrl();




    }
}
