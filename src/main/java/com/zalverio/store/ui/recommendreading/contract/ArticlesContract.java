/*
 * Contract between the article list screen and its presenter. Paged category loads and paged
 * searches each report success or failure through their own pair of View callbacks.
 */
package com.zalverio.store.ui.recommendreading.contract;

import com.base.basesdk.data.response.recommendreading.GetArticleResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ArticlesContract {

    interface View extends BaseView {

        void onGetArticleDataSuccess(GetArticleResponse articleResponse);

        void onGetArticleDataFail();

        /**
         * Search results come back through this pair rather than through onGetArticleData, so the
         * view can handle the two flows apart.
         */
        void onGetArticleDataSearchSuccess(GetArticleResponse articleResponse);

        void onGetArticleDataSearchFail();
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取精彩文章
         */
        void getArticlesByType(String category_ename, int next_page);

        /**
         * 搜索
         */
        void getSearchArticlesByType(String category_ename, String query, int next_page);
    }
}
