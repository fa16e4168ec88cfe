/*
 * Pairs the partner screen's presenter, which fetches one page of partners, with the view
 * callbacks that receive either the result or the error.
 */
package com.zalverio.store.ui.partners.contract;

import com.base.basesdk.data.response.Partners;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PartnerContract {

    interface Presenter extends BasePresenter{
        /**
         * q is the search keyword, which the activity's main list passes as null. page and
         * per_page select which page is fetched and how many rows it holds.
         */
        void getParters(String q,  Integer page,  Integer per_page);
    }

    interface View extends BaseView {
        void getPartersSuccess(Partners partners);
        void getPartersFail(Exception e);
    }
}
