/*
 * MVP contract for a store list page. The presenter loads paged "all" or "new" goods lists, each
 * optionally filtered by a category id, plus the share data for all goods. It reports results
 * through the view's success and failure callbacks. Each list kind also has a getter that returns
 * a cached StoreResponse.
 */
package com.zalverio.store.ui.store.contract;

import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.main.StoreResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface StoreFragmentContract {
    interface View extends BaseView{

        void onGetStoreListSuccess(StoreResponse mResponse);


        // 获取失败
        void onGetStoreListFail();

        void onGetAllShareSuccess(Share share);
        void onGetAllShareFail();
    }

    interface Presenter extends BasePresenter{
        //全部
        void getStoreAllList(int page);
        /**
         * Returns the cached response directly, not through a view callback.
         */
        StoreResponse getStoreAllListCacheData();

        //new
        void getStoreNewList(int page);
        StoreResponse getStoreNewListCacheData();

        //分享所有商品
        void getAllShare();

        //全部 筛选
        void getStoreAllList(String cat_id,int page);
        //new 筛选
        void getStoreNewList(String cat_id,int page);
    }
}
