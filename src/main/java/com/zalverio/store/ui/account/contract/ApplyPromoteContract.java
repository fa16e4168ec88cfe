/*
 * Pairs a view and a presenter for two requests. logout is answered by logoutSuccess or
 * logoutFail. getStroeUrl fetches a full store URL and is answered by getStoreUrlSuccess or
 * getStoreUrlFail.
 */
package com.zalverio.store.ui.account.contract;

import com.base.basesdk.data.response.StoreUrl;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

/**
 * Description:退出登录.
 *
 */
public interface ApplyPromoteContract {
    interface View extends BaseView {

        //注销成功
        void logoutSuccess(String result);

        //注销失败
        void logoutFail(Exception e);

        //获取完整的短链接
        void getStoreUrlSuccess(StoreUrl storeUrl);

        //获取完整的短链接失败
        void getStoreUrlFail(Exception e);

    }

    interface Presenter extends BasePresenter {
        void logout();

        void getStroeUrl();

    }
}
