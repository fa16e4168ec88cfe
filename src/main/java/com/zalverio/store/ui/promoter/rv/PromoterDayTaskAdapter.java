/*
 * Binds daily task rows with styling for locked, completed and other states. Tapping an unlocked
 * row opens the article screen for that task. The constructor loads colours and a custom font
 * once, and it wires clicks to performClickOnItem. convert restyles every view on each bind
 * because holders are recycled. A payload-based convert overlays a right or wrong answer look, and
 * dayPosition is passed through to the article launch.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTask;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.promoter.view.CollegeArticleWebActivity;
import com.zalverio.store.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class PromoterDayTaskAdapter extends CommonAdapter<CollegeTask> {
    /**
     * Holds the txt_black colour, which is used for locked task titles.
     */
    private final int colorGray;
    private final int colorGreen;
    /**
     * Holds txt_gray_333333, which is used for titles that are neither locked nor completed.
     */
    private final int colorblack;
    private final Typeface typeface;
    /**
     * Extra bottom margin for the last row, computed once per adapter.
     */
    private int m50dp = DimenUtils.dp2px(50);
    /**
     * Set by setDayPosition and forwarded to the article screen. It is 0 until set.
     */
    private int dayPosition;

    public PromoterDayTaskAdapter(Context context, List<CollegeTask> datas) {
        super(context, R.layout.promoter_item_day_task, datas);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ARLRDBD.TTF");
        colorGray = context.getResources().getColor(R.color.txt_black);
        colorGreen = context.getResources().getColor(R.color.promoter_green_59aa82);
        colorblack = context.getResources().getColor(R.color.txt_gray_333333);

        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                performClickOnItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void performClickOnItem(int position) {
        // Status 1 means locked: it only shows a toast and opens nothing.
        if (1 == mDatas.get(position).task_status) {// 未解锁
            ToastUtils.showShort("完成前面的任务才能解锁本任务");
        } else {
            // mDatas is copied and the item at position is read from the copy. The emptiness check
            // skips the launch when there are no tasks.
            List<CollegeTask> task_list = new ArrayList<>();
            task_list.addAll(mDatas);
            if (!task_list.isEmpty()) {
                CollegeTask collegeTask = task_list.get(position);
                String task_title = collegeTask.task_title;
                int task_id = collegeTask.task_id;
                int template_id = collegeTask.template_id;
                int task_status = collegeTask.task_status;
                // Stage is fixed at 1 here, whereas the knowledge adapters pass -1 for both stage
                // and day.
                int task_stage = 1;
                CollegeArticleWebActivity.startArticle(mContext,
                        task_id, task_title, template_id, task_status, task_stage, dayPosition);
            }
        }
    }

    @Override
    protected void convert(ViewHolder holder, CollegeTask item, int position) {
        TextView mTvContent = holder.getView(R.id.tv_content);
        View bgIndicator = holder.getView(R.id.bg_indicator);
        TextView tvIndicator = holder.getView(R.id.tv_indicator);
        View ivIndicator = holder.getView(R.id.iv_indicator);
        View llContainer = holder.getView(R.id.ll_container);
        View bgShadow = holder.getView(R.id.bg_shadow);

        mTvContent.setText(item.task_title);
        int task_status = item.task_status;
        // Every branch sets both indicator visibilities, the title colour, the background and the
        // shadow, so a recycled holder carries nothing over from its previous row.
        if (task_status == 1) {// 未解锁
            tvIndicator.setVisibility(View.GONE);
            ivIndicator.setVisibility(View.VISIBLE);
            mTvContent.setTextColor(colorGray);
            bgIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_day_icon_gray));
            bgShadow.setVisibility(View.INVISIBLE);
        } else if (task_status == 2) {//已完成
            tvIndicator.setVisibility(View.VISIBLE);
            ivIndicator.setVisibility(View.GONE);
            // The index is one-based, so position 0 shows "1".
            tvIndicator.setText("" + (position + 1));
            mTvContent.setTextColor(colorGreen);
            bgIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_day_icon_green));
            bgShadow.setVisibility(View.VISIBLE);
        } else {
            tvIndicator.setText("" + (position + 1));
            tvIndicator.setVisibility(View.VISIBLE);
            ivIndicator.setVisibility(View.GONE);
            mTvContent.setTextColor(colorblack);
            bgIndicator.setBackground(mContext.getResources().getDrawable(R.drawable.promoter_shape_day_icon_red));
            bgShadow.setVisibility(View.INVISIBLE);
        }

        // The typeface is applied once per indicator view. The tag marks the view so that recycled
        // holders skip setting it again.
        Object tag = tvIndicator.getTag();
        if (tag == null) {
            tvIndicator.setTypeface(typeface);
            tvIndicator.setTag("typeface");
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llContainer.getLayoutParams();
        // Only the last row gets the extra margin. Other rows reset it to 0 because holders are
        // reused.
        if (position == getItemCount() - 1) {
            layoutParams.bottomMargin = m50dp;
        } else {
            layoutParams.bottomMargin = 0;
        }
        llContainer.setLayoutParams(layoutParams);

    }

    @Override
    protected void convert(ViewHolder holder, CollegeTask item, int position, List<Object> payloads) {
        super.convert(holder, item, position, payloads);
        // The first payload must be a Boolean, otherwise the cast throws. true shows the
        // right-answer icon and background, false the wrong-answer ones, and both cases turn the
        // texts white.
        if (!payloads.isEmpty() && payloads.get(0) != null) {
            Object o = payloads.get(0);
            boolean state = (boolean) o;
            ImageView view = holder.getView(R.id.iv_indicator);
            view.setVisibility(View.VISIBLE);
            view.setImageResource(state ? R.drawable.promoter_exam_right : R.drawable.promoter_exam_wrong);
            holder.getView(R.id.ll_container).setBackground(mContext.getResources()
                    .getDrawable(state ? R.drawable.promoter_shape_right_answer : R.drawable.promoter_shape_wrong_answer));

            TextView mTvContent = holder.getView(R.id.tv_content);
            mTvContent.setTextColor(Color.WHITE);
            TextView tvIndex = holder.getView(R.id.tv_index);
            tvIndex.setTextColor(Color.WHITE);
        }
    }

    /**
     * Affects only clicks made after the call.
     */
    public void setDayPosition(int dayPosition) {
        this.dayPosition = dayPosition;
    }
}
