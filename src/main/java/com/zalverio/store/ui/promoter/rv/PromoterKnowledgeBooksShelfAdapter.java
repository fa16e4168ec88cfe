/*
 * Lays book entries out as a three-column shelf. Entries with a zero task_id or template_id are
 * blank placeholders: they keep their cell but show nothing and ignore taps. Both click handling
 * and column margins treat position 2 as the first book cell, so positions are shifted back by two
 * throughout. Cover, title and divider margins are chosen by column, and the outer columns get a
 * double outer margin.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;
import com.zalverio.store.utils.DimenUtils;

import java.util.List;

public class PromoterKnowledgeBooksShelfAdapter extends CommonAdapter<CollegeTask> {
    /**
     * Base margin unit; outer edges use twice this value.
     */
    private int dp9 = DimenUtils.dp2px(9);

    public PromoterKnowledgeBooksShelfAdapter(Context context, List<CollegeTask> datas) {
        super(context, R.layout.promoter_item_knowledge_books_shelf, datas);
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Shifted by two, so position 2 maps to mDatas[0].
                CollegeTask collegeTask = mDatas.get(position - 2);
                int task_id = collegeTask.task_id;
                int template_id = collegeTask.template_id;
                // Placeholders, with a zero id or template, open nothing.
                if (task_id != 0 && template_id != 0) {
                    String task_title = collegeTask.task_title;
                    int task_status = 3;
                    CollegeArticleWebActivity.startArticle(mContext,
                            task_id, task_title, template_id, task_status, -1, -1);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, CollegeTask item, int position) {
        ViewGroup viewGroup = holder.getView(R.id.rl_content);
        View under_line = holder.getView(R.id.v_under_line);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) under_line.getLayoutParams();
        // Gives the column index: positions 2, 3 and 4 give 0, 1 and 2, and position 5 wraps to 0.
        // Positions below 2 give negative remainders in Java, for example (1 - 2) % 3 = -1. These
        // fall to default, so the existing margins stay.
        int rest = (position - 2) % 3;
        if (item.template_id == 0 || item.task_id == 0) {
            // INVISIBLE rather than GONE keeps the cell's size, so the neighbouring columns stay
            // in place.
            viewGroup.setVisibility(View.INVISIBLE);
        } else {
            ImageView imageView = holder.getView(R.id.iv_content);
            TextView textView = holder.getView(R.id.tv_content);
            viewGroup.setVisibility(View.VISIBLE);
            String img = item.icon_img;
            ImageLoadUtils.loadImage(img, imageView);
            textView.setText(item.task_title);

            RelativeLayout.LayoutParams imageViewlayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            RelativeLayout.LayoutParams textViewlayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            // Left column gets 2×dp9 on the left and dp9 on the right. The middle column gets dp9
            // on both sides. The right column gets dp9 on the left and 2×dp9 on the right.
            switch (rest) {
                case 0:
                    imageViewlayoutParams.leftMargin = dp9 * 2;
                    imageViewlayoutParams.rightMargin = dp9;
                    textViewlayoutParams.leftMargin = dp9 * 2;
                    textViewlayoutParams.rightMargin = dp9;
                    break;
                case 1:
                    imageViewlayoutParams.leftMargin = dp9;
                    imageViewlayoutParams.rightMargin = dp9;
                    textViewlayoutParams.leftMargin = dp9;
                    textViewlayoutParams.rightMargin = dp9;
                    break;
                case 2:
                    imageViewlayoutParams.leftMargin = dp9;
                    imageViewlayoutParams.rightMargin = dp9 * 2;
                    textViewlayoutParams.leftMargin = dp9;
                    textViewlayoutParams.rightMargin = dp9 * 2;
                    break;
                default:
                    break;
            }
            imageView.setLayoutParams(imageViewlayoutParams);
            textView.setLayoutParams(textViewlayoutParams);
        }


        // The divider margins are applied to placeholders too. The left column indents the
        // divider's left end, the right column its right end, and the middle column spans the full
        // width.
        switch (rest) {
            case 0:
                layoutParams.leftMargin = dp9 * 2;
                layoutParams.rightMargin = 0;
                break;
            case 1:
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                break;
            case 2:
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = dp9 * 2;
                break;
            default:
                break;
        }
        // The params are set back on the view so the new margins are applied.
        under_line.setLayoutParams(layoutParams);
    }
}
