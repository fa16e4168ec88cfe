/*
 * Binds one statistics block per course type. Labels are chosen by type, and the order, sales,
 * commission, student and check-in rate values are filled straight from the bean.
 */
package com.zalverio.store.ui.readfamlily_client.adapter;

import android.content.Context;
import android.widget.TextView;

import com.base.basesdk.data.response.colleage.CollegeStatisticResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;

import java.util.List;

public class CollegeStatisticAdapter extends CommonAdapter<CollegeStatisticResponse.StatisticBean> {

    public CollegeStatisticAdapter(Context context, List<CollegeStatisticResponse.StatisticBean> datas) {
        super(context, R.layout.item_college_statistic, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollegeStatisticResponse.StatisticBean statisticBean, int position) {
        TextView tv_indicator = holder.getView(R.id.tv_indicator);
        TextView tv_title_rate = holder.getView(R.id.tv_title_rate);
        // Type 2 gets the 启蒙课 labels, and every other type gets the 精品课 labels.
        if (statisticBean.type == 2) {
            tv_indicator.setText("启蒙课统计");
            tv_title_rate.setText("启蒙课转化率");
        } else {
            tv_indicator.setText("精品课统计");
            tv_title_rate.setText("续费率");
        }
        TextView mTv_content_order = holder.getView(R.id.tv_content_order);
        TextView mTv_content_sale = holder.getView(R.id.tv_content_sale);
        TextView mTv_content_reward = holder.getView(R.id.tv_content_reward);
        TextView mTv_content_student = holder.getView(R.id.tv_content_student);
        TextView mTv_content_card = holder.getView(R.id.tv_content_card);
        TextView mTv_content_rate = holder.getView(R.id.tv_content_rate);

        mTv_content_order.setText(statisticBean.orders);
        mTv_content_sale.setText(statisticBean.sales);
        mTv_content_reward.setText(statisticBean.commission);
        mTv_content_student.setText(statisticBean.students);
        // Rates arrive without a unit, so "%" is appended; a clock_rate of 85 shows as "85%".
        mTv_content_card.setText(statisticBean.clock_rate + "%");
        // The rate value comes from a separate test. Type 1 shows renewal_rate, and any other
        // type, type 2 included, shows course_rate.
        mTv_content_rate.setText(statisticBean.type == 1 ? statisticBean.renewal_rate + "%" : statisticBean.course_rate + "%");
    }
}
