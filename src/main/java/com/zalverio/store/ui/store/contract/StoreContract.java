/*
 * MVP contract for store categories. The presenter fetches categories and answers through the
 * view's success or failure callback. It also offers a separate call to set the category cache.
 */
package com.zalverio.store.ui.store.contract;

import com.base.basesdk.data.response.main.CatsResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface StoreContract {
    interface View extends BaseView{

        void onGetCateFail();

        void onGetCateSuccess(CatsResponse bean);
    }
    interface Presenter extends BasePresenter{
        void getCats();

        void setCatsCache();
    }
}
