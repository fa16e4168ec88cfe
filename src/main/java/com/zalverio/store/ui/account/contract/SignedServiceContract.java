/*
 * Declares a view and presenter for logging out and loading library info. logout reports through
 * logoutSuccess or logoutFail, and library info through its own success or failure callback.
 * getPromoterFail is a separate signal without data.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

/**
 * Description:退出登录.
 *
 */
public interface SignedServiceContract {
    interface View extends BaseView {

        //注销成功
        void logoutSuccess(String result);

        //注销失败
        void logoutFail(Exception e);

        void getLibraryBaseInfoSuccess(LibraryBaseInfo library);

        void getLibraryBaseInfoFail(Exception e);

        void getPromoterFail();

    }

    interface Presenter extends BasePresenter {
        void logout();

        void getLibraryBaseInfo();

    }
}
