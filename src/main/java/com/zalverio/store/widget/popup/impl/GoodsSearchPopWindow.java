/*
 * Configures a search popup whose results are article beans from GetArticleResponse, shown through
 * QaTalkAdapter. Its hint asks for a product title, and its empty state shows a generic no-data
 * message. Only the base window's three abstract-style hooks are filled in.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.data.response.recommendreading.GetArticleResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.recommendreading.adapter.QaTalkAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class GoodsSearchPopWindow extends BasePtrSearchPopViewWindow<UArticleCategory.ArticleBean, GetArticleResponse> {
    public GoodsSearchPopWindow(Context context) {
        super(context);
    }

    @Override
    protected CommonAdapter<UArticleCategory.ArticleBean> setUpAdapter(List<UArticleCategory.ArticleBean> articleBeen) {
        return new QaTalkAdapter(mContext, articleBeen);
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
        empty_layout_order_search.setShowImage(true);
        empty_layout_order_search.setShowTxt(true);
        empty_layout_order_search.setTv_empty_tips("抱歉，未找到相关数据");
        empty_layout_order_search.setIv_empty(R.mipmap.pic_zalverio5);
    }

    @Override
    protected String changeSearchBarHintTxt() {
        return "商品标题";
    }


}
