/*
 * Page response whose items are UArticleCategory.ArticleBean entries; it adds no fields.
 */
package com.base.basesdk.data.response.recommendreading;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.UArticleCategory;

public class GetArticleResponse extends BasePageResponse<UArticleCategory.ArticleBean> {
}
