/*
 * Lists member reward orders, each row showing title, order number, time and a plus-prefixed
 * amount. One row can be highlighted, and that row shows a copy button for its order number.
 * setSelected stores an index and refreshes every row. convert then compares each row's position
 * with that index plus 2.
 */
package com.zalverio.store.ui.reward.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.basesdk.data.response.RewardResponse.MemberReward;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.utils.SimpleSystemServiceUtils;

import java.util.List;

public class MemberRewardAdapter extends CommonAdapter<MemberReward.ItemsBean> {
    /**
     * -1 means nothing is selected. While the value stays negative, convert does not touch
     * selection state or copy-button visibility.
     */
    private int mSelectedPosition = -1;

    public MemberRewardAdapter(Context context, List<MemberReward.ItemsBean> mDatas) {
        super(context, R.layout.item_reward_member, mDatas);
    }

    @Override
    public void convert(ViewHolder viewHolder, final MemberReward.ItemsBean item, int position) {
        viewHolder.setText(R.id.tv_name, "" + item.getOrder_title());
        viewHolder.setText(R.id.tv_order_sn, "" + item.getOrder_sn());
        viewHolder.setText(R.id.day_time, "" + item.getCreated_at());
        // The plus sign is added to whatever string comes back, so "8.00" is shown as "+8.00".
        viewHolder.setText(R.id.reward_num, "+" + item.getMoney());
        final TextView tvCopy=viewHolder.getView(R.id.tv_copy);
        if (mSelectedPosition >= 0) {
            // For example, after setSelected(3) the row at position 5 is selected and shows its
            // copy button. Every other row is deselected and its button is hidden.
            viewHolder.getConvertView().setSelected(mSelectedPosition + 2 == position);
            tvCopy.setVisibility(mSelectedPosition+2 == position ?View.VISIBLE:View.GONE);
        }
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content=""+item.getOrder_sn();
                // The order number is captured from this row's item and copied through the helper,
                // and a short confirmation toast follows.
                SimpleSystemServiceUtils.copyContent(mContext,content);
                ToastUtils.showShort("复制成功");
            }
        });

    }

    public void setSelected(int position) {
        mSelectedPosition = position;
        // A full refresh rebinds every row, so the previously highlighted row loses its state in
        // the same pass.
        notifyDataSetChanged();
    }
}
