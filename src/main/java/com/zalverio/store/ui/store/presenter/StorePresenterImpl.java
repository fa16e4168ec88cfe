/*
 * Loads the store category list for the view and keeps the latest successful result in an ACache
 * named store_cache. getCats requests it and, on success, shows the result and then caches it.
 * setCatsCache replays the cached copy through the same success callback, so the view handles both
 * paths in one place.
 */
package com.zalverio.store.ui.store.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.main.CatsResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.cacheUtils.ACache;
import com.zalverio.store.ui.store.contract.StoreContract;

import rx.Subscription;

public class StorePresenterImpl extends BaseCommonPresenter<StoreContract.View> implements StoreContract.Presenter {
    private ACache aCache;

    public StorePresenterImpl(StoreContract.View view) {
        super(view);
        aCache = ACache.get(ZalveRioApplication.getInstance(), "store_cache");

    }

    @Override
    public void getCats() {
        Subscription subscription = LibrayApiWrapper.getInstance().getStoreCats()
                .subscribe(new SimpleCommonCallBack<CatsResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetCateFail();
                    }

                    @Override
                    public void onCallNext(CatsResponse mCatsResponse) {
                        view.onGetCateSuccess(mCatsResponse);
                        // Each success overwrites the previous entry, so the cache holds the most
                        // recent category response.
                        aCache.put("cats_response", mCatsResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void setCatsCache() {
        // The cached object is passed on as it is, with no network check, and the view receives
        // the same callback as after a live load.
        CatsResponse mCatsResponse = (CatsResponse) aCache.getAsObject("cats_response");
        view.onGetCateSuccess(mCatsResponse);
    }


}
