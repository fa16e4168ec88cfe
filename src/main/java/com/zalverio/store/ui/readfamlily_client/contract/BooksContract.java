/*
 * Pairs a view that receives either an error signal or a CollegeBooksResponse with a presenter
 * that requests books for one college id.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeBooksResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface BooksContract {

    interface View extends BaseView {
        void onGetDataError();
        void onGetDataNext(CollegeBooksResponse responses);
    }

    interface Presenter extends BasePresenter {
        void getBooks(int college_id);
    }
}
