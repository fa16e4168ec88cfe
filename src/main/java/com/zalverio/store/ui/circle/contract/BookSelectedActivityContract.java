/*
 * Declares the presenter and view for a paged book search by name, with the result arriving as a
 * GetSearchGoodsResponse.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.circle.GetSearchGoodsResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface BookSelectedActivityContract {
    interface Presenter extends BasePresenter {
        /**
         * pager selects the page to fetch.
         */
        void getSearchBook(String name, int pager);
    }

    interface View extends BaseView {
        void getSearchBookSuccess(GetSearchGoodsResponse data);

        void getSearchBookFail();
    }
}
