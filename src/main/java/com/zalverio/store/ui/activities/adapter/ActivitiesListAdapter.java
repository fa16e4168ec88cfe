/*
 * Fills one activity row with a banner, a joined tag, the name, the date range, a coloured status
 * label and a bottom spacer. Every visibility is set on both branches because rows are recycled
 * and would otherwise keep the state of an earlier item.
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

import java.util.List;

/**
 * desc   :  活动列表
 */

public class ActivitiesListAdapter extends CommonAdapter<ActivityBean> {

    /**
     * One extra position counted ahead of the data; it is used only by the last-row check in
     * convert.
     */
    private int headOffset = 1;

    public ActivitiesListAdapter(Context context, List<ActivityBean> mDatas) {
        // The list reference is kept by the base class as mDatas, which the last-row check reads
        // for its size.
        super(context, R.layout.item_act_know_act_list, mDatas);
    }

    @Override
    public void convert(ViewHolder holder, ActivityBean activityBean, int position) {

        ImageView imageView = holder.getView(R.id.class_cover);
        TextView tv_join = holder.getView(R.id.tv_join);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_status = holder.getView(R.id.tv_status);
        View under_whole_20 = holder.getView(R.id.under_whole_20);

        String activity_name = activityBean.activity_name;
        String banner = activityBean.banner;
        String is_joined = activityBean.is_joined;
        int status = activityBean.status;
        String start_at = activityBean.start_time;
        String end_at = activityBean.end_time;

        //图片
        ImageLoadUtils.loadImage(banner, imageView);
        //已参加标签
        if("1".equals(is_joined)){
            tv_join.setVisibility(View.VISIBLE);
        }else{
            tv_join.setVisibility(View.GONE);
        }

        //标题
        tv_name.setText(activity_name);
        //时间
        tv_date.setText(start_at+" - "+end_at);
        //状态
        if(status==0){
            //未开启
            tv_status.setText("未开启");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.txt_gray_b3b3b3));
        }else if(status==1){
            tv_status.setText("进行中");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red_B62344));
        }else{
            tv_status.setText("已结束");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.txt_gray_b3b3b3));
        }

        //最后一条不显示下边距
        if(position==(mDatas.size()+headOffset-1)) {
            under_whole_20.setVisibility(View.GONE);
        }else{
            under_whole_20.setVisibility(View.VISIBLE);
        }

    }
}
