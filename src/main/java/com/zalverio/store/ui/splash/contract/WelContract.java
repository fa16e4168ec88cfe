/*
 * Defines the splash screen's contract: presenter requests for user info, library info, the store
 * address, push alias registration and baby data, and the view callbacks that report each result,
 * mostly as a success and failure pair.
 */
package com.zalverio.store.ui.splash.contract;

import android.content.Context;

import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface WelContract {
    interface Presenter extends BasePresenter {

        void getUserInfo();
        void getLibraryBaseInfo();

        void getRealStoreUrl();
        void setJPush();

        void GetBabies();

    }
    interface View extends BaseView {
        void getUserInfoSuccess(User result);
        void getUserInfoFail(Exception e);
        Context getContext();
        void getLibraryBaseInfoSuccess(LibraryBaseInfo result);
        void getLibraryBaseInfoFail(Exception e);
        /**
         * Takes no argument; the presenter has already hidden the loading dialog and shown a toast
         * before calling it.
         */
        void onGetRealStoreError();
        void onGetRealStoreUrlNext(StoreUrlResponse result);

        void getBabyDataSuccessful(List<Baby> babyList,int currentPos);

        void getBabyDataFail();
    }
}
