/*
 * Binds balance-change records into rows of the shared consumption row layout. Each row gets a
 * formatted date, a description and an amount, and the amount is coloured by its sign. The base
 * adapter calls convert once per bound row, and each row depends only on its own record.
 */
package com.zalverio.store.ui.reward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.base.basesdk.data.response.address.BalanceDetailResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.utils.DateFormatUtils;

import java.util.List;

public class BalanceDetailAdapter extends CommonAdapter<BalanceDetailResponse.RecordsBean> {
    public BalanceDetailAdapter(Context context, List<BalanceDetailResponse.RecordsBean> mDatas) {
        // This is the same row layout that ConsumptionAdapter uses, so it must contain tv_content,
        // day_time and consumption_num.
        super(context, R.layout.item_reward_consumption, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final BalanceDetailResponse.RecordsBean item, int position) {
        final TextView mTv_content = viewHolder.getView(R.id.tv_content);
        final TextView mConsumption_num = viewHolder.getView(R.id.consumption_num);


        // A field is written only when its string is non-empty; otherwise the view keeps whatever
        // text it already had.
        if (!TextUtils.isEmpty(item.date)) {
            viewHolder.setText(R.id.day_time, "" + DateFormatUtils.formatDate(item.date, TimeUtil.DEFAULT_DATE_FORMAT2));
        }
        if (!TextUtils.isEmpty(item.content)) {
            mTv_content.setText(item.content);
        }

        if (!TextUtils.isEmpty(item.value)) {
            // The raw string is shown unchanged and then parsed to pick a colour: "5.00" turns
            // red, while "0" and "-5.00" turn gray.
            viewHolder.setText(R.id.consumption_num, "" + item.value);
            //这里要判断值的正负， 小于0就是负数 ,大于0 就是正数
            if (Float.parseFloat(item.value) > 0f) {
                mConsumption_num.setTextColor(mContext.getResources().getColor(R.color.promoter_btn_red_ED2B40));
            } else {
                mConsumption_num.setTextColor(mContext.getResources().getColor(R.color.txt_gray_333333));
            }
        }

    }

}
