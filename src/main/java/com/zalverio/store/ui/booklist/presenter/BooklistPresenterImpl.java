/*
 * Loads the booklist response from the network or from a disk cache and gives the view the raw
 * response plus two lists split by the is_sys flag. A successful fetch is processed first and then
 * stored under the "booklist_response" key in the "booklist_cache" ACache. setBooklistCacheData
 * reads that entry back later. Within each list, recommended entries are moved to the front.
 */
package com.zalverio.store.ui.booklist.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.main.BooklistResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.booklist.contract.BooklistContract;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BooklistPresenterImpl extends BaseCommonPresenter<BooklistContract.View>
        implements BooklistContract.Presenter {

    private ACache aCache;

    public BooklistPresenterImpl(BooklistContract.View baseView) {
        super(baseView);
        // The cache is opened with the application instance, so it is not tied to any one view.
        aCache = ACache.get(ZalveRioApplication.getInstance(), "booklist_cache");
    }

    @Override
    public void getBooklist() {

        // Without connectivity, the view gets the failure callback at once and no request is made.
        if (!checkHttp()) {
            view.onGetBooklistFail();
        } else {
            Subscription subscription = LibrayApiWrapper.getInstance().getBooklist().subscribe(new SimpleCommonCallBack<BooklistResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.onGetBooklistFail();
                }

                @Override
                public void onCallNext(BooklistResponse mBooklistResponse) {
                    processData(mBooklistResponse);
                    // processData only reads the response and builds new lists, so the stored
                    // object is the response as received.
                    aCache.put("booklist_response", mBooklistResponse);
                }
            });
            mCompositeSubscription.add(subscription);
        }

    }

    @Override
    public void setBooklistCacheData () {
        BooklistResponse mBooklistResponse = (BooklistResponse) aCache.getAsObject("booklist_response");
        // A missing cache entry or a null data list produces no callback at all. The null branches
        // in processData are therefore reached only from a network result.
        if (mBooklistResponse != null) {
            List<BooklistResponse.Booklist> list = mBooklistResponse.getData();
            if (list != null) {
                processData(mBooklistResponse);
            }
        }
    }

    private void processData (BooklistResponse mBooklistResponse) {
        //数据处理
        if (mBooklistResponse == null) {
            view.onGetBooklistSuccess(mBooklistResponse, null, null);
        } else {
            List<BooklistResponse.Booklist> list = mBooklistResponse.getData();
            if (list == null) {
                view.onGetBooklistSuccess(mBooklistResponse, null, null);
            } else {
                ArrayList<BooklistResponse.Booklist> mineBooklist = new ArrayList<>();
                ArrayList<BooklistResponse.Booklist> haibapBooklist = new ArrayList<>();
                for (BooklistResponse.Booklist mBooklist : list) {
                    int isSys = mBooklist.getIs_sys();
                    int isShow = mBooklist.getIs_show();
                    // An is_sys of 1 goes to the system list and any other value to the mine list.
                    // add(0, …) puts recommended items in front in reverse arrival order: flagged
                    // A then B, followed by unflagged C, gives [B, A, C].
                    if (isSys == 1) {
                        //系统
                        if (isShow == 1) {
                            haibapBooklist.add(0, mBooklist);
                        } else {
                            haibapBooklist.add(mBooklist);
                        }
                    } else {
                        //我的
                        if (isShow == 1) {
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

}
