/*
 * Binds each activity to a list row: it loads the banner into the cover image, resizes the cover
 * layout, shows a status badge whose text and background follow the status code, and shows the
 * name and the start-to-end time range. The list type and the presenter come in through the
 * constructor and are kept in fields.
 */
package com.zalverio.store.ui.activities.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.response.active.ActivityBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.ui.activities.contract.ActivitiesTypeFragmentContract;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;

import java.util.List;

/**
 * 活动列表的RecyclerAdapter
 **/
public class ActivitiesTypeAdapter extends CommonAdapter<ActivityBean> {
    String activites_type;
    ActivitiesTypeFragmentContract.Presenter presenter;

    public ActivitiesTypeAdapter(Context context, ActivitiesTypeFragmentContract.Presenter presenter, List<ActivityBean> mDatas, String activites_type) {
        super(context, R.layout.item_type_activities, mDatas);
        this.activites_type = activites_type;
        this.presenter = presenter;
    }

    @Override
    public void convert(ViewHolder viewHolder, final ActivityBean item, int position) {

        View coverImgLayout = viewHolder.getView(R.id.cover_img_layout);
        ImageView img = viewHolder.getView(R.id.cover_img);
        // The banner URL is loaded with the logo_head image options.
        ImageLoadUtils.loadImage(item.banner, img, OptionsUtil.logo_head);
        ViewSizeUtils.setScaleView(coverImgLayout, 30, 345, 150);
        TextView joinTv = viewHolder.getView(R.id.activity_join);
        // Green is set first, then each branch below sets the badge background again.
        joinTv.setBackgroundResource(R.drawable.shape_round_green_2);
        // Status 1 shows as in progress (blue), 2 as ended (gray), and any other value, such as 0,
        // as not started (green).
        if (item.status == 1) {
            joinTv.setText("进行中");
            joinTv.setBackgroundResource(R.drawable.shape_round_blue_2);
        } else if (item.status == 2) {
            joinTv.setText("已结束");
            joinTv.setBackgroundResource(R.drawable.shape_round_gray_2);
        } else {
            joinTv.setText("未开始");
            joinTv.setBackgroundResource(R.drawable.shape_round_green_2);
        }
        viewHolder.setText(R.id.activity_title, item.activity_name);
        // Joins the start and end times with a hyphen as they are; for example, start 10:00 and
        // end 12:00 give "10:00-12:00".
        viewHolder.setText(R.id.activity_time, item.start_time + "-" + item.end_time);
    }

}
