/*
 * Binds article rows exactly as QaTalkAdapter does but with the item_act_recommend_circle layout,
 * then applies the divider rule again so under_whole_20 is hidden only on the last position.
 */
package com.zalverio.store.ui.recommendreading.adapter;

import android.content.Context;

import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class CompanyCommonAdapter extends QaTalkAdapter {

    public CompanyCommonAdapter(Context context, List<UArticleCategory.ArticleBean> datas) {
        super(context, R.layout.item_act_recommend_circle, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, UArticleCategory.ArticleBean item, int position) {
        super.convert(viewHolder, item, position);

        // With 4 items only position 3 hides the divider. The layout must contain under_whole_20
        // and every id QaTalkAdapter reads.
        if (position == mDatas.size() - 1) {
            viewHolder.setViewGone(R.id.under_whole_20);
        } else {
            viewHolder.setViewVisible(R.id.under_whole_20);
        }
    }
}
