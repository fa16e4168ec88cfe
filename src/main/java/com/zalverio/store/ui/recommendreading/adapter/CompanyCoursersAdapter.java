/*
 * Binds live-course cards. Each bind sizes the cover to 16:9 after layout, fills the title,
 * learned text and cover, and sets a status badge from live_status. The card takes the full width
 * when there is one course and half the width otherwise, and the spacer below a card is dropped
 * for the last two positions.
 */
package com.zalverio.store.ui.recommendreading.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.basesdk.data.response.recommendreading.LiveCourse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.utils.DateFormatUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.FlashingView;

import java.util.List;

public class CompanyCoursersAdapter extends CommonAdapter<LiveCourse> {

    public CompanyCoursersAdapter(Context context, List<LiveCourse> mDatas) {
        super(context, R.layout.item_act_accompany_course, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final LiveCourse item, int position) {
        final SimpleDraweeView coverImg = viewHolder.getView(R.id.cover_img);
        // Posted so the sizing runs after the view has layout params; the width comes from the
        // screen, not from the measured view.
        coverImg.post(new Runnable() {
            @Override
            public void run() {
                setImageView16_9(coverImg);
            }
        });
        coverImg.setImageURI(item.cover);
        viewHolder.setText(R.id.title_tv, item.title + "").setText(R.id.learned_desc_tv, item.learned_desc + "");
        setTimeStatus(viewHolder, item, position);

        // The last two positions lose the spacer, e.g. positions 4 and 5 of 6 items; with a single
        // item, position 0 matches and its spacer is hidden too.
        if (position == mDatas.size() - 1 || position == mDatas.size() - 2) {
            viewHolder.setViewGone(R.id.sapce_view);
        } else {
            viewHolder.setViewVisible(R.id.sapce_view);
        }

    }


    private void setTimeStatus(ViewHolder viewHolder, LiveCourse item, int position) {
        TextView liveStatusTv = viewHolder.getView(R.id.live_status_tv);
        FlashingView flashView = viewHolder.getView(R.id.flashview);
        View layout_live_status = viewHolder.getView(R.id.layout_live_status);
        int liveStatus = item.live_status;//直播状态 1:直播中 2、4:已完结 3:即将开播

        // Reset first, because a recycled holder may still be flickering from a live course.
        flashView.setVisibility(View.GONE);
        flashView.stopFlick();

        if (liveStatus == 1) {
            flashView.setVisibility(View.VISIBLE);
            flashView.startFlick();
            liveStatusTv.setText("Live");
            layout_live_status.setBackgroundResource(R.drawable.shape_company_text_black);
        } else if (liveStatus == 3) {
            boolean afterToday = false;
            // live_time may be null, in which case the card falls back to the non-preview label.
            // Multiplying by 1000L turns the product into a long before it is computed, so large
            // second values do not overflow int.
            if (item.live_time != null) {
                int live_time = item.live_time;
                long mills = live_time * 1000L;
                afterToday = DateFormatUtils.isAfterToday(mills);
            }

            // A start after today picks the first label with the blue shape; today or earlier
            // picks the second label with the green shape.
            liveStatusTv.setText(afterToday ? "预告" : "即将开课");
            layout_live_status.setBackgroundResource(afterToday ? R.drawable.shape_company_text_blue : R.drawable.shape_company_text_green);

        } else if (liveStatus == 2) {
            liveStatusTv.setText("已完结");
            layout_live_status.setBackgroundResource(R.drawable.shape_company_text_black);
        } else if (liveStatus == 4) {
            liveStatusTv.setText("已完结");
            layout_live_status.setBackgroundResource(R.drawable.shape_company_text_black);
        } else {
            // Unknown statuses clear the text, and passing 0 removes the background.
            liveStatusTv.setText("");
            layout_live_status.setBackgroundResource(0);
        }
    }


    public void setImageView16_9(View img) {
        int requestWidth;
        // With several courses, two cards share a row: a 1080 px screen on which 49 dp is 147 px
        // gives (1080 - 147) / 2 = 466 px. A single course spans the screen minus 24 dp.
        if (mDatas.size() != 1) {
            int screenWidth = ScreenUtils.getScreenWidth(ZalveRioApplication.getInstance());
            int spaceWidth = DimenUtils.dp2px(49);
            int realWidth = screenWidth - spaceWidth;

            requestWidth = realWidth / 2;
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(ZalveRioApplication.getInstance());
            int spaceWidth = DimenUtils.dp2px(24);
            int realWidth = screenWidth - spaceWidth;

            requestWidth = realWidth;
        }


        ViewGroup.LayoutParams img_params = img.getLayoutParams();
        img_params.width = requestWidth;
        // Keeps 16:9, so a width of 466 px gives 466 * 9 / 16 = 262 px after truncation.
        img_params.height = (int) (requestWidth * 9f / 16f);//然后根据宽高比求出高度
        img.setLayoutParams(img_params);//将动态赋值填写的布局内容重新加载
    }
}
