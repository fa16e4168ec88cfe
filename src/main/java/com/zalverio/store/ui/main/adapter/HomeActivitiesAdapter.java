/*
 * Shows each activity record as a row of a CommonAdapter list. Each row gets a banner image in the
 * cover view, which is resized once the view has a size, then the activity name and a "start-end"
 * time range.
 */
package com.zalverio.store.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.base.basesdk.data.response.recommendreading.ActivitiesActivityResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.utils.OptionsUtil;
import com.zalverio.store.utils.ViewSizeUtils;

import java.util.List;

public class HomeActivitiesAdapter extends CommonAdapter<ActivitiesActivityResponse> {


    private long currentTime;

    public HomeActivitiesAdapter(Context context, List<ActivitiesActivityResponse> mDatas) {
        super(context, R.layout.item_act_accompany_activities, mDatas);
        currentTime = TimeUtil.getCurrentTime().getTime() / 1000;
    }

    @Override
    public void convert(ViewHolder viewHolder, ActivitiesActivityResponse item, int position) {
        final ImageView coverImg = (ImageView) viewHolder.getView(R.id.cover_img);
        // The banner URL is loaded with the OptionsUtil.main_advertising options.
        ImageLoadUtils.loadImage(item.banner, coverImg, OptionsUtil.main_advertising);
        // Posting defers the resize until the image view has been laid out, so ViewSizeUtils works
        // on a measured view rather than one with zero size.
        coverImg.post(new Runnable() {
            @Override
            public void run() {
                ViewSizeUtils.setScaleView(coverImg, 30, 345, 150);
            }
        });
        // The two preformatted time strings are joined with a hyphen, so start "a" and end "b"
        // show as "a-b".
        viewHolder.setText(R.id.activity_title, item.activity_name)
                .setText(R.id.activity_time, item.start_time_format + "-" + item.end_time_format);

    }
}
