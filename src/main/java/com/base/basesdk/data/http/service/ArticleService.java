/*
 * Declares the Retrofit endpoints for paged article lists and for a single college article, all
 * resolved against the base URL of the Retrofit that creates the proxy.
 */
package com.base.basesdk.data.http.service;

import com.base.basesdk.data.response.colleage.CollegeArticle;
import com.base.basesdk.data.response.recommendreading.GetArticleResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ArticleService {

    /**
     * 所有文章查询
     *
     * @param cat_ename           分类名
     * @param keyword 关键词
     * @param page 第几页
     * @param perpage 每页有多少条
     */
    @GET("categories/articles")
    Observable<GetArticleResponse> getCategoryArticlesByEName(@Query("cat_ename") String cat_ename,
                                                              @Query("query") String keyword,
                                                              @Query("page") int page,
                                                              @Query("per_page") int perpage);

    /**
     * The id is substituted into the path and URL-encoded by Retrofit, which rejects a null path
     * value with IllegalArgumentException; page and per_page go in the query string.
     */
    @GET("categories/{id}/articles")
    Observable<GetArticleResponse> getCategoryArticles(@Path("id") String id,
                                                       @Query("page") int page,
                                                       @Query("per_page") int perpage);
    /**
     * 获取课程文章的信息Content
     */
    @GET("college/articles/{id}")
    Observable<CollegeArticle> getCollegeArticlesById(@Path("id") String id);
}
