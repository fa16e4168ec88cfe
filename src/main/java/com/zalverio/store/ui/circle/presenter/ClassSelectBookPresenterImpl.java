/*
 * Presenter that loads the user's book lists, caches the response and splits it into two lists for
 * the view. getBooklist fetches from the network, passes the response through processData and then
 * stores it in an ACache named booklist_cache under the key booklist_response.
 * setBooklistCacheData passes that cached response through the same processData. processData
 * separates entries by getIs_sys and puts is_show entries at the front of each list.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.circle.contract.ClassSelectBookContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 选择图书Presenter
 *
 */
public class ClassSelectBookPresenterImpl extends BaseCommonPresenter<ClassSelectBookContract.View> implements ClassSelectBookContract.Presenter {
    /**
     * The cache is opened when the presenter is constructed and holds the whole BooklistResponse
     * written by getBooklist.
     */
    private ACache aCache = ACache.get(ZalveRioApplication.getInstance(), "booklist_cache");

    public ClassSelectBookPresenterImpl(ClassSelectBookContract.View view) {
        super(view);
    }

    @Override
    public void getBooklist() {
        if (!checkHttp()) {
            // Offline, the view gets onGetBooklistFail directly, with no toast.
            view.onGetBooklistFail();
        } else {
            Subscription subscription = LibrayApiWrapper.getInstance().getBooklist().subscribe(new SimpleCommonCallBack<BooklistResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.onGetBooklistFail();
                }

                @Override
                public void onCallNext(BooklistResponse mBooklistResponse) {
                    // The view is updated before the response is written to the cache.
                    processData(mBooklistResponse);
                    aCache.put("booklist_response", mBooklistResponse);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void setBooklistCacheData() {
        // Nothing is sent to the view when no cached response exists or its data is null.
        // processData, by contrast, reports null lists in those cases.
        BooklistResponse mBooklistResponse = (BooklistResponse) aCache.getAsObject("booklist_response");
        if (mBooklistResponse != null) {
            List<BooklistResponse.Booklist> booklist_list = mBooklistResponse.getData();
            if (booklist_list != null) {
                processData(mBooklistResponse);
            }
        }
    }

    private void processData(BooklistResponse mBooklistResponse) {
        if (mBooklistResponse == null) {
            // A null response or null data still goes to onGetBooklistSuccess, with null for both
            // lists.
            view.onGetBooklistSuccess(mBooklistResponse, null, null);
        } else {
            List<BooklistResponse.Booklist> booklist_list = mBooklistResponse.getData();
            if (booklist_list == null) {
                view.onGetBooklistSuccess(mBooklistResponse, null, null);
            } else {
                ArrayList<BooklistResponse.Booklist> mineBooklist = new ArrayList<>();
                ArrayList<BooklistResponse.Booklist> haibapBooklist = new ArrayList<>();
                for (BooklistResponse.Booklist mBooklist : booklist_list) {
                    int a = mBooklist.getIs_sys();
                    int b = mBooklist.getIs_show();
                    // getIs_sys 1 goes to haibapBooklist and any other value to mineBooklist.
                    // Within each list, is_show 1 items are inserted at index 0 and others are
                    // appended, so shown items lead in reverse arrival order. For example, A (show
                    // 0), B (show 1), C (show 1) gives [C, B, A].
                    if (a == 1) {
                        if (b == 1) {
                            haibapBooklist.add(0, mBooklist);
                        } else {
                            haibapBooklist.add(mBooklist);
                        }
                    } else {
                        if (b == 1) {
                            mineBooklist.add(0, mBooklist);
                        } else {
                            mineBooklist.add(mBooklist);
                        }
                    }
                }
                view.onGetBooklistSuccess(mBooklistResponse, mineBooklist, haibapBooklist);
            }
        }
    }

    /**
     * is_show 为 1 的书籍排在前面
     */
    private void sortList(List<BooklistResponse.Booklist> booklist_list) {
        ArrayList<BooklistResponse.Booklist> yesList = new ArrayList<>();
        ArrayList<BooklistResponse.Booklist> noList = new ArrayList<>();
        for (BooklistResponse.Booklist mBooklist : booklist_list) {
            if (mBooklist.getIs_show() == 1) {
                yesList.add(mBooklist);
            } else {
                noList.add(mBooklist);
            }
        }
        // The passed list is rebuilt in place, so it must be mutable. Each group keeps its
        // original order, unlike processData's inserts at index 0.
        booklist_list.clear();
        booklist_list.addAll(yesList);
        booklist_list.addAll(noList);
    }
}
