/*
 * Defines the booklist load flow: the presenter fetches booklists or replays cached ones. The view
 * then gets either a failure callback or the response plus two pre-split lists.
 */
package com.zalverio.store.ui.booklist.contract;

import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface BooklistContract {

    interface Presenter extends BasePresenter {

        void getBooklist();

        void setBooklistCacheData();
    }

    interface View extends BaseView {

        void onGetBooklistFail();

        void onGetBooklistSuccess(BooklistResponse mBooklistResponse, ArrayList<BooklistResponse.Booklist> mineBooklist, ArrayList<BooklistResponse.Booklist> haibapBooklist);
    }

}
