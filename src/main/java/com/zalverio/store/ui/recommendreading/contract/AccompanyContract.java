/*
 * Declares the calls between the accompany screen and its presenter. AccompanyPresenterImpl
 * answers the Presenter calls by reading the cache or the network, and reports back only through
 * the View callbacks below.
 */
package com.zalverio.store.ui.recommendreading.contract;

import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.ui.recommendreading.adapter.CompanyAdapterAdapter;

import java.util.ArrayList;
import java.util.List;

public interface AccompanyContract {

    interface View extends BaseView {

        void getAccmpanyInfoFail();

        /**
         * Receives the banner list. The shown presenter always passes null for the category list.
         */
        void getPromoteInfoSuccess(List<AdPicBean> adPicBeen, List<UArticleCategory> uArticleCategories);

        /**
         * Receives the two entries built by getKnowLedgeInfo: type 0 holds the activity response
         * and type 1 holds the guess-like list.
         */
        void onGetAllDataNext(ArrayList<CompanyAdapterAdapter.AdapterBean> data);

        void onGetAllDataError();
    }

    interface Presenter extends BasePresenter {

        void setCacheData();

        /**
         * 获取知识课程
         */
        void getKnowLedgeInfo();

        /**
         * 获取陪伴 信息
         */
        void getAccmpanyInfo();

    }
}
