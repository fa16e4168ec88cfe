/*
 * Binds recommended articles, each with a cover image and a title, into a RecyclerView. Tapping a
 * row opens the web view activity with that item's URL and title. A divider below each row is
 * hidden on the last row.
 */
package com.zalverio.store.ui.task.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.RecommendBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.module.base.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.hybrid.WebViewActivity;

import java.util.List;

public class RecommendAdapter extends CommonAdapter<RecommendBean> {

    public RecommendAdapter(Context context, List<RecommendBean> datas) {
        super(context, R.layout.item_act_recommend_item,datas);
        // The click handler is set once in the constructor and casts mContext to BaseActivity, so
        // the adapter must be built with such an activity.
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item is read from the current list at click time, so it follows any later
                // change to the list.
                RecommendBean recommendBean = mDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("it_url",recommendBean.url);
                bundle.putString("it_title",recommendBean.title);
                ((BaseActivity) mContext).turnToAct(WebViewActivity.class,bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void convert(ViewHolder viewHolder, RecommendBean recommendBean, int position) {
        View underWhole20 = viewHolder.getView(R.id.under_whole_20);
        SimpleDraweeView class_cover = (SimpleDraweeView) viewHolder.getView(R.id.class_cover);
        TextView tv_title = (TextView) viewHolder.getView(R.id.tv_title);
        TextView time_tv = (TextView) viewHolder.getView(R.id.time_tv);

        // The time label is hidden on every row.
        time_tv.setVisibility(View.GONE);

        class_cover.setImageURI(recommendBean.image_url);
        tv_title.setText(recommendBean.title);
        int size = mDatas.size();
        // Only the last row hides its divider; for example, with 5 items only position 4 hides it.
        if (position >= size - 1) {
            underWhole20.setVisibility(View.GONE);
        } else {
            underWhole20.setVisibility(View.VISIBLE);
        }
    }

}
