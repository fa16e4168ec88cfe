/*
 * Fetches one page of articles for a category from ArticleApiWrapper, with or without a search
 * query, and forwards the response or failure to the view. Both methods make the same request with
 * a page size of 10; plain loads pass a null query. Each subscription is added to the base
 * presenter's mCompositeSubscription.
 */
package com.zalverio.store.ui.recommendreading.presenter;

import com.base.basesdk.data.http.service.ArticleApiWrapper;
import com.base.basesdk.data.response.recommendreading.GetArticleResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.recommendreading.contract.ArticlesContract;

import rx.Subscription;

public class ArticlesPresenterImpl extends BaseCommonPresenter<ArticlesContract.View>
        implements ArticlesContract.Presenter {

    public ArticlesPresenterImpl(ArticlesContract.View view) {
        super(view);
    }

    @Override
    public void getArticlesByType(String category_ename, int next_page) {
        // Concatenating with "" turns a null category into the text "null" rather than passing
        // null on.
        Subscription subscribe = ArticleApiWrapper.getInstance()
                .getCategoryArticlesByEName("" + category_ename, null, next_page, 10)
                .subscribe(new SimpleCommonCallBack<GetArticleResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetArticleDataFail();
                    }

                    @Override
                    public void onCallNext(GetArticleResponse getArticleResponse) {
                        view.onGetArticleDataSuccess(getArticleResponse);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

    @Override
    public void getSearchArticlesByType(String category_ename, String query, int next_page) {
        // Same request as getArticlesByType but carrying the query, so the results go to the
        // search callbacks.
        Subscription subscribe = ArticleApiWrapper.getInstance()
                .getCategoryArticlesByEName("" + category_ename, query, next_page, 10)
                .subscribe(new SimpleCommonCallBack<GetArticleResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetArticleDataSearchFail();
                    }

                    @Override
                    public void onCallNext(GetArticleResponse getArticleResponse) {
                        view.onGetArticleDataSearchSuccess(getArticleResponse);
                    }
                });
        mCompositeSubscription.add(subscribe);
    }

}
