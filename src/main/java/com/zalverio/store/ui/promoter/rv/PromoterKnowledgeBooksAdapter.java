/*
 * Shows book entries, each with a cover image and a title, and a divider under every row except
 * the last when "more" is off. Tapping a row opens the article screen with status 3, and stage and
 * day both -1. Unlike the article adapter, the click position indexes mDatas directly.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;

import java.util.List;

public class PromoterKnowledgeBooksAdapter extends CommonAdapter<CollegeTask> {
    /**
     * Defaults to true, so every row keeps its divider until setShowMore(false) is called.
     */
    private boolean showMore = true;

    public PromoterKnowledgeBooksAdapter(Context context, List<CollegeTask> datas) {
        super(context, R.layout.promoter_item_knowledge_books, datas);
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // No header offset is applied, so the click position must match the data index.
                CollegeTask collegeTask = mDatas.get(position);
                String task_title = collegeTask.task_title;
                int task_id = collegeTask.task_id;
                int template_id = collegeTask.template_id;
                int task_status = 3;
                CollegeArticleWebActivity.startArticle(mContext,
                        task_id, task_title, template_id, task_status, -1, -1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, CollegeTask item, int position) {
        String img = item.icon_img;
        ImageView imageView = holder.getView(R.id.iv_content);
        // The cover is reloaded on every bind, so a recycled ImageView gets the new item's image.
        ImageLoadUtils.loadImage(img, imageView);
        TextView textView = holder.getView(R.id.tv_content);
        textView.setText(item.task_title);

        // The divider is set on both paths, so a recycled last-row holder does not keep a hidden
        // divider.
        if (position == getItemCount() - 1 && !showMore) {
            holder.setViewGone(R.id.v_under_line);
        } else {
            holder.setViewVisible(R.id.v_under_line);
        }
    }

    public void setShowMore(boolean showMore) {
        // Only rows bound after this call reflect the change, since nothing here refreshes the
        // list.
        this.showMore = showMore;
    }
}
