/*
 * Loads the store's "all" and "new" goods lists and the share info for the view, each after
 * checkHttp passes. The filtered list overloads read filter, sort and order from StoreHelper's
 * static state at call time. They cache page 1 of each list under separate keys in an ACache named
 * store_frg_cache, and the two cache getters read those entries back. The query overloads send
 * only a query and a page and cache nothing. When checkHttp fails, the failure callback runs at
 * once and no request is made.
 */
package com.zalverio.store.ui.store.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.main.StoreResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.store.contract.StoreFragmentContract;
import com.zalverio.store.ui.store.helper.StoreHelper;

import rx.Subscription;

public class StoreFragmentPresenterImpl extends BaseCommonPresenter<StoreFragmentContract.View> implements StoreFragmentContract.Presenter {
    /**
     * Shared by both list kinds; the keys "all_store_response" and "new_store_response" keep their
     * entries apart.
     */
    private ACache aCache;

    public StoreFragmentPresenterImpl(StoreFragmentContract.View view) {
        super(view);
        aCache = ACache.get(ZalveRioApplication.getInstance(), "store_frg_cache");
    }

    @Override
    public void getStoreAllList(final int page) {
        // Without connectivity the view gets the same failure callback as for a request error, so
        // it cannot tell the two apart.
        if (!checkHttp()) {
            view.onGetStoreListFail();
        } else {
            // StoreHelper values are read at this moment, so later changes apply only to the next
            // call. Here null fills the slot that the query overload fills with q.
            Subscription subscription = LibrayApiWrapper.getInstance().getStoreAllList(null, StoreHelper.isAudio(), StoreHelper.isContent(), StoreHelper.getAge(), page, StoreHelper.sort, StoreHelper.orderby)
                    .subscribe(new SimpleCommonCallBack<StoreResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetStoreListFail();
                        }

                        @Override
                        public void onCallNext(StoreResponse mStoreResponse) {
                            view.onGetStoreListSuccess(mStoreResponse);
                            // Only page 1 is stored, replacing the earlier entry, so the cache
                            // holds the first page of the latest filtered load; later pages are
                            // shown but not kept.
                            if (page == 1) {
                                aCache.put("all_store_response", mStoreResponse);
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public StoreResponse getStoreAllListCacheData() {
        // Reads the entry written on page 1 of getStoreAllList. Every write in this class stores a
        // StoreResponse under this key, which the cast relies on.
        return (StoreResponse) aCache.getAsObject("all_store_response");
    }

    @Override
    public StoreResponse getStoreNewListCacheData() {
        return (StoreResponse) aCache.getAsObject("new_store_response");
    }

    @Override
    public void getStoreNewList(final int page) {
        if (!checkHttp()) {
            view.onGetStoreListFail();
        } else {
            // Same flow as getStoreAllList, but against the new-list call and the
            // "new_store_response" key.
            Subscription subscription = LibrayApiWrapper.getInstance().getStoreNewList(null, StoreHelper.isAudio(), StoreHelper.isContent(), StoreHelper.getAge(), page, StoreHelper.sort, StoreHelper.orderby)
                    .subscribe(new SimpleCommonCallBack<StoreResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetStoreListFail();
                        }

                        @Override
                        public void onCallNext(StoreResponse mStoreResponse) {
                            view.onGetStoreListSuccess(mStoreResponse);
                            if (page == 1) {
                                aCache.put("new_store_response", mStoreResponse);
                            }
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void getAllShare() {
        if (!checkHttp()) {
            view.onGetAllShareFail();
        } else {
            // Takes no parameters and caches nothing.
            Subscription subscription = LibrayApiWrapper.getInstance().getAllShare()
                    .subscribe(new SimpleCommonCallBack<Share>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetAllShareFail();
                        }

                        @Override
                        public void onCallNext(Share mShare) {
                            view.onGetAllShareSuccess(mShare);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void getStoreAllList(String q, final int page) {
        if (!checkHttp()) {
            view.onGetStoreListFail();
        } else {
            // Query variant: it sends only the query and page, with no StoreHelper filter, sort or
            // order. The result is not cached, so the cached first page still reflects the last
            // filtered load.
            Subscription subscription = LibrayApiWrapper.getInstance().getStoreAllList(q, page)
                    .subscribe(new SimpleCommonCallBack<StoreResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetStoreListFail();
                        }

                        @Override
                        public void onCallNext(StoreResponse mStoreResponse) {
                            view.onGetStoreListSuccess(mStoreResponse);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

    @Override
    public void getStoreNewList(String q, final int page) {
        if (!checkHttp()) {
            view.onGetStoreListFail();
        } else {
            Subscription subscription = LibrayApiWrapper.getInstance().getStoreNewList(q, page)
                    .subscribe(new SimpleCommonCallBack<StoreResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetStoreListFail();
                        }

                        @Override
                        public void onCallNext(StoreResponse mStoreResponse) {
                            view.onGetStoreListSuccess(mStoreResponse);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }

}
