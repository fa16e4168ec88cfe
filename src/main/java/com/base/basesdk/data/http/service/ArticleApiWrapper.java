/*
 * Gives callers a lazily created singleton for the article endpoints, returning Observables with
 * BaseApi's shared scheduler transformer applied. The Retrofit proxy is built on first use from
 * the article base URL and kept in a static field. It stays there until clearService nulls it,
 * after which the next request rebuilds it.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.http.BaseApi;
import com.base.basesdk.data.http.ClearWrapper;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.response.colleage.CollegeArticle;
import com.base.basesdk.data.response.recommendreading.GetArticleResponse;

import rx.Observable;

public final class ArticleApiWrapper implements ClearWrapper {

    private static ArticleApiWrapper INSTANCE;

    private static ArticleService mArticleService;

    public static ArticleApiWrapper getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new ArticleApiWrapper();
            BaseApi.addToBaseApi(INSTANCE);
        }
        return INSTANCE;
    }

    public ArticleApiWrapper() {

    }

    @Override
    public void clearService() {
        mArticleService = null;
    }

    public ArticleService getArticleApiService() {
        if (null == mArticleService) {
            BaseApi.checkBaseUrlNotNull(CommonUrl.ArticleService_BaseUrl);
            // Called with the literal name of the URL constant, not its value, and only when a new
            // proxy is about to be built.
            BaseApi.mockType("ArticleService_BaseUrl");
            mArticleService = BaseApi.getRetrofit(CommonUrl.ArticleService_BaseUrl).create(ArticleService.class);
        }
        return mArticleService;
    }

    public Observable<GetArticleResponse> getCategoryArticles(String id, int page, int per_page) {
        return getArticleApiService().getCategoryArticles(id, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }

    /**
     * Two list endpoints exist: this one selects the category by English name and keyword as query
     * values, while getCategoryArticles puts the category id in the path.
     */
    public Observable<GetArticleResponse> getCategoryArticlesByEName(String cat_ename, String query, int page, int per_page) {
        return getArticleApiService().getCategoryArticlesByEName(cat_ename, query, page, per_page)
                .compose(BaseApi.defaultSchedulers());
    }

    public Observable<CollegeArticle> getCollegeArticlesById(String id) {
        return getArticleApiService().getCollegeArticlesById(id)
                .compose(BaseApi.defaultSchedulers());
    }

}
