/*
 * Renders consumption records into the same row layout as the balance list. Each row shows the
 * formatted date, the remark and the money string. A red refund marker is added to the remark when
 * the record's refund flag is anything other than "0".
 */
package com.zalverio.store.ui.reward.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.base.basesdk.data.response.RewardResponse.ConsumpsInfo;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.R;
import com.zalverio.store.utils.DateFormatUtils;

import java.util.List;

public class ConsumptionAdapter extends CommonAdapter<ConsumpsInfo.ItemsBean> {
    public ConsumptionAdapter(Context context, List<ConsumpsInfo.ItemsBean> mDatas) {
        super(context, R.layout.item_reward_consumption, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, ConsumpsInfo.ItemsBean item, int position) {
        final TextView mTv_content = viewHolder.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(item.getDate())) {
            // This uses DEFAULT_DATE_FORMAT, whereas BalanceDetailAdapter formats its dates with
            // DEFAULT_DATE_FORMAT2.
            viewHolder.setText(R.id.day_time, "" + DateFormatUtils.formatDate(item.getDate(), TimeUtil.DEFAULT_DATE_FORMAT));
        }
        if (!TextUtils.isEmpty(item.getRemark())) {
            String textStr = "" + item.getRemark();
            // The flag is trimmed and compared with "0": "1" or " 2 " adds the marker, while " 0 "
            // leaves the plain remark.
            if (!"0".equals(item.getIs_refund().trim())) {
                // Html.fromHtml parses the remark along with the marker, so any markup inside the
                // remark is interpreted rather than shown literally.
                mTv_content.setText(Html.fromHtml(item.getRemark() + "<font color=\"#ED2B40\">(已退款)</font>"));
            } else {
                mTv_content.setText(textStr);
            }
        }
        if (!TextUtils.isEmpty(item.getMoney())) {
            viewHolder.setText(R.id.consumption_num, "" + item.getMoney());
        }

    }

}
