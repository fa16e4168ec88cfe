/*
 * Binds a day's video tasks as cards with a cover image, duration, intro text and a status badge.
 * Every card is given a height of (screen width minus 32dp) divided by 1.77. The two badge
 * drawables are loaded once in the constructor and reused as templates in each bind.
 */
package com.zalverio.store.ui.promoter.rv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeTasksGroupResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ScreenUtils;
import com.zalverio.store.R;
import com.zalverio.store.utils.DimenUtils;

import java.util.List;

public class DayTaskAdapter extends CommonAdapter<CollegeTasksGroupResponse.Task> {
    private final int screenHeight;
    private final Drawable greenDrawable;
    private final Drawable yellowDrawable;

    public DayTaskAdapter(Context context, List<CollegeTasksGroupResponse.Task> datas) {
        super(context, R.layout.item_act_day_task_item, datas);

        // Card height, not screen height. For example, a 1080 px wide screen at density 3 gives
        // (1080 - 96) / 1.77 ≈ 555.9, which truncates to 555.
        screenHeight = (int) ((ScreenUtils.getScreenWidth(context) - DimenUtils.dp2px(32)) * 1.0f / 1.77f);

        // These two drawables are loaded once; each row gets its own copy as the badge background.
        greenDrawable = context.getResources().getDrawable(R.drawable.promotor_shape_rec);
        yellowDrawable = context.getResources().getDrawable(R.drawable.promotor_shape_yellow_rec);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeTasksGroupResponse.Task task, int position) {
        String task_video_cover = task.task_video_cover;
        String task_video_duration = task.task_video_duration;
        String task_title = task.task_cover_intro;
        int task_status = task.task_status;//	视频状态 1:待开课 2:进行中 3:已完成

        // Status 1 shows the lock and hides both the play button and the status badge.
        boolean lockShow = task_status == 1;

        holder.getView(R.id.rl_indicator).setVisibility(lockShow ? View.VISIBLE : View.GONE);
        holder.getView(R.id.video_play).setVisibility(lockShow ? View.GONE : View.VISIBLE);

        View rl_indicator_2 = holder.getView(R.id.rl_indicator_2);
        rl_indicator_2.setVisibility(lockShow ? View.GONE : View.VISIBLE);
        ImageView iv_indicator_2 = holder.getView(R.id.iv_indicator_2);
        TextView tv_indicator_2 = holder.getView(R.id.tv_indicator_2);

        // Only statuses 2 and 3 restyle the badge; other visible statuses keep whatever a recycled
        // row showed.
        if (task_status == 2) {
            rl_indicator_2.setBackground(yellowDrawable.getConstantState().newDrawable());
            iv_indicator_2.setImageResource(R.mipmap.promoter_task_goging);
            tv_indicator_2.setText("进行中");
        } else if (task_status == 3) {
            rl_indicator_2.setBackground(greenDrawable.getConstantState().newDrawable());
            iv_indicator_2.setImageResource(R.mipmap.promoter_task_done);
            tv_indicator_2.setText("已完成");
        }


        holder.setImageUrl(R.id.cover_img, task_video_cover);
        holder.setText(R.id.tv_time, task_video_duration);
        holder.setText(R.id.tv_title, task_title);

        View view = holder.getView(R.id.rl_container);
        // The height change is posted to the view's queue, so it runs after this bind returns
        // rather than inside it.
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only the height is overridden; the width comes from the layout.
                layoutParams.height = screenHeight;
                view.setLayoutParams(layoutParams);
            }
        });
    }

}
