/*
 * Binds promoter story cards showing avatar, name, description, join date and a read marker.
 * Tapping a card opens the article viewer with the tapped article id, its index, a copy of the
 * whole list and the taskId supplied through setTaskId. A partial bind with a true payload marks
 * the item as read in the model and shows the marker without a full rebind.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegePromoter;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;

import java.util.ArrayList;
import java.util.List;

public class PromoterStoryAdapter extends CommonAdapter<CollegePromoter> {
    /**
     * Passed unchanged to the article viewer on click; it stays 0 unless setTaskId is called
     * before the tap.
     */
    private int taskId;

    public PromoterStoryAdapter(Context context, List<CollegePromoter> datas) {
        super(context, R.layout.promoter_item_story, datas);

        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // mDatas is read when the click happens, so the listener sees the adapter's
                // current list rather than the list passed to the constructor.
                CollegePromoter collegePromoter = mDatas.get(position);
                Intent intent = new Intent(mContext, CollegeArticleWebActivity.class);
                // A new ArrayList holding every current story is handed over, so article_index
                // matches the adapter position. For example, tapping the third card sends index 2
                // into this copied list.
                ArrayList<CollegePromoter> collegePromoters = new ArrayList<>();
                collegePromoters.addAll(mDatas);
                int article_id = collegePromoter.article_id;
                int article_index = position;
                CollegeArticleWebActivity.startPromoterArticle(mContext, taskId, article_id, article_index, collegePromoters);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }

    @Override
    protected void convert(ViewHolder holder, CollegePromoter item, int position) {
        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_title);
        TextView mTvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView mTvContent = (TextView) holder.getView(R.id.tv_content);
        TextView mTvDate = (TextView) holder.getView(R.id.tv_date);
        View readIndicator = holder.getView(R.id.iv_read_indicator);

        imageView.setImageURI(item.avatar);
        mTvTitle.setText(item.promoter_name);
        mTvContent.setText(item.promoter_desc);
        // The date is followed by the phrase for "became a promoter".
        String text = item.date + " 成为推广人";
        mTvDate.setText(text);
        if (item.isRead) {
            readIndicator.setVisibility(View.VISIBLE);
        } else {
            readIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void convert(ViewHolder holder, CollegePromoter item, int position, List<Object> payloads) {
        super.convert(holder, item, position, payloads);
        // A full bind has no payloads, and the plain convert above has already set every view.
        if (payloads.isEmpty()) {
            return;
        }
        Object o = payloads.get(0);
        if (o != null) {
            // Only true is acted on. A false payload leaves both the model and the marker
            // unchanged, so this path can mark an item read but never unread.
            boolean isRead = (boolean) o;
            if (isRead) {
                // The model object is updated too, so later full binds of this row keep showing it
                // as read.
                item.isRead = true;
                View readIndicator = holder.getView(R.id.iv_read_indicator);
                if (item.isRead) {
                    readIndicator.setVisibility(View.VISIBLE);
                } else {
                    readIndicator.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
