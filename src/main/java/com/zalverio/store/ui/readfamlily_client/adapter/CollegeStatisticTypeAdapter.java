/*
 * Binds one statistics row per course period. Each row is titled with the course name and period
 * number and shows orders, sales, commission and the validity dates built from the on-shelf and
 * off-shelf times.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.utils.NumberFormatterUtils;

import java.util.List;

public class CollegeStatisticTypeAdapter extends CommonAdapter<CollegeStatistic> {

    public CollegeStatisticTypeAdapter(Context context, List<CollegeStatistic> datas) {
        super(context, R.layout.item_college_statistic_type, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeStatistic statisticBean, int position) {
        String course_name = statisticBean.course_name;
        String periodical = statisticBean.periodical;
        // periodical is parsed to an int and formatted by numberArab2CN, then wrapped as
        // course_name + "第" + number + "期".
        periodical = NumberFormatterUtils.numberArab2CN(NumberFormatterUtils.parseInt(periodical));
        String indicator = course_name + "第" +   periodical   + "期";
        TextView tv_indicator = holder.getView(R.id.tv_indicator);
        tv_indicator.setText(indicator);
        TextView mTv_content_order = holder.getView(R.id.tv_content_order);
        TextView mTv_content_sale = holder.getView(R.id.tv_content_sale);
        TextView mTv_content_reward = holder.getView(R.id.tv_content_reward);
        TextView tv_date = holder.getView(R.id.tv_date);

        mTv_content_order.setText(statisticBean.orders);
        mTv_content_sale.setText(statisticBean.sales);
        mTv_content_reward.setText(statisticBean.commission);
        String off_shelf_time = statisticBean.off_shelf_time;
        String on_shelf_time = statisticBean.on_shelf_time;
        // The validity line joins the two shelf times as received, so on_shelf_time A and
        // off_shelf_time B give "有效期：A - B".
        String date = "有效期：" + on_shelf_time + " - " + off_shelf_time;
        tv_date.setText(date);
    }
}
