/*
 * Declares the presenter and view for choosing booklists for a class. Loading works through the
 * view: the presenter can reach the list adapter through getAdapter, and results arrive as the raw
 * response plus two derived lists.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.ui.circle.adapter.ClassSelectBooklistAdapter;

import java.util.ArrayList;

public interface ClassSelectBookContract {
    interface Presenter extends BasePresenter {
        void getBooklist();

        /**
         * Takes no arguments, so any cached data it sets must already be held by the presenter.
         */
        void setBooklistCacheData();//设置数据
    }

    interface View extends BaseView {
        ClassSelectBooklistAdapter getAdapter();

        /**
         * The second list holds all booklists and the third the selected ones, both built from the
         * same response.
         */
        void onGetBooklistSuccess(BooklistResponse booklistResponse,
                                  ArrayList<BooklistResponse.Booklist> allBooklistBeanList,
                                  ArrayList<BooklistResponse.Booklist> selectBooklistBeanList);

        /**
         * An empty-page callback separate from the fail callback.
         */
        void showEmplyPager();

        void onGetBooklistFail();

    }
}
