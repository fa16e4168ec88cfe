/*
 * Declares a view and presenter with one logout request, whose result reaches the view as
 * logoutSuccess with a string or logoutFail with the exception.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

/**
 * Description:退出登录.
 *
 */
public interface  FreezeContract{
    interface View extends BaseView {

        //注销成功
        void logoutSuccess(String result);

        //注销失败
        void logoutFail(Exception e);

    }

    interface Presenter extends BasePresenter {
        void logout();
    }
}
