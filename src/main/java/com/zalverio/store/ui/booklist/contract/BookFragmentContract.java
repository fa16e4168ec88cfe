/*
 * Pairs a booklist page's view, which exposes its BooklistAdapter and an empty-state page, with a
 * presenter that recommends or deletes a booklist by adapter index and numeric id.
 */
package com.zalverio.store.ui.booklist.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.ui.booklist.adapter.BooklistAdapter;

public interface BookFragmentContract {
    interface View extends BaseView {
        BooklistAdapter getAdapter ();
        void showEmplyPager();
    }
    interface Presenter extends BasePresenter {
        void recommendedBooklist(int position, int id, int isShow, String booklist_type);
        void deleteBooklist(int position, int id);
    }
}
