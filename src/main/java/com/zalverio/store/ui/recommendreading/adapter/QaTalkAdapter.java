/*
 * Binds article rows with a cover image, a title and a line of read and recommend counts. The
 * two-argument constructor uses item_qa. The other constructor takes any layout that has the same
 * view ids, which is how CompanyCommonAdapter reuses this binding.
 */
package com.zalverio.store.ui.recommendreading.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.UArticleCategory;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;

import java.util.List;

public class QaTalkAdapter extends CommonAdapter<UArticleCategory.ArticleBean> {

    public QaTalkAdapter(Context context, int layoutIds, List<UArticleCategory.ArticleBean> datas) {
        super(context, layoutIds, datas);
    }

    public QaTalkAdapter(Context context, List<UArticleCategory.ArticleBean> datas) {
        super(context, R.layout.item_qa, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, UArticleCategory.ArticleBean item, int position) {
        // The two dividers alternate: the last row shows the full-width under_whole, and every
        // other row shows under_whole_20.
        View under_whole = viewHolder.getView(R.id.under_whole);
        View under_whole_20 = viewHolder.getView(R.id.under_whole_20);

        setImager(viewHolder, item, position);

        int size = mDatas.size();
        if (position >= size - 1) {
            under_whole.setVisibility(View.VISIBLE);
            under_whole_20.setVisibility(View.GONE);
        } else {
            under_whole.setVisibility(View.GONE);
            under_whole_20.setVisibility(View.VISIBLE);
        }


        TextView title = (TextView) viewHolder.getView(R.id.tv_title);
        title.setText(item.title);


        TextView time = (TextView) viewHolder.getView(R.id.tv_end_duration);
        // The end-duration text stays hidden for every row of this adapter.
        time.setVisibility(View.GONE);


        TextView countAndTime = (TextView) viewHolder.getView(R.id.time_tv);
        boolean isNoRead = false;
        boolean isNoPromote = false;
        if (isNoPromote && isNoRead) {
            countAndTime.setVisibility(View.GONE);
        } else {
            countAndTime.setVisibility(View.VISIBLE);
            // The text is "阅读" plus view_amount, then " | 推荐" plus zan_amount, e.g. "阅读35 | 推荐4".
            countAndTime.setText((isNoRead ? "" : ("阅读" + item.view_amount + (isNoPromote ? "" : (" | 推荐" + item.zan_amount)))));
        }
    }

    /**
     * Public so subclasses can change how the cover loads. FIT_XY stretches the image to the
     * view's bounds without keeping its aspect ratio.
     */
    public void setImager(ViewHolder viewHolder, UArticleCategory.ArticleBean item, int position) {
        ImageView img = (ImageView) viewHolder.getView(R.id.class_cover);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoadUtils.loadImage(item.thumb, img);
    }


}
