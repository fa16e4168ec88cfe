/*
 * Renders the divided-amount card in a mixed reward list. It claims only TotalCommissions items
 * and shows three figures: the total, the coming amount and the arrived amount. A tap on the view
 * button opens MyDivideActivity.
 */
package com.zalverio.store.ui.reward.adapter.delegate;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.base.basesdk.data.response.RewardResponse.TotalCommissions;
import com.base.basesdk.module.adapter.recyclerview.base.ItemViewDelegate;
import com.base.basesdk.module.adapter.recyclerview.base.ViewHolder;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.MyDivideActivity;

import java.util.List;

/**
 * 我的瓜分金额
 */

public class MyDividerDelegate implements ItemViewDelegate<Object> {
    /**
     * This view-type number differs from the 1, 3 and 4 used by the sibling delegates.
     */
    public static final int VIEW_TYPE = 2;
    /**
     * Used to launch MyDivideActivity from the click listener, so it must be a context able to
     * start activities.
     */
    private Context mContext;

    public MyDividerDelegate(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reward_my_divide_item;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The item's runtime type alone decides which delegate handles it, so no other delegate
        // may also claim TotalCommissions.
        return item instanceof TotalCommissions;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Guards the cast; items of any other type are left unbound.
        if (item instanceof TotalCommissions) {
            TotalCommissions myDivide = (TotalCommissions) item;
            // Each amount is shown through String.valueOf with no currency formatting. The setters
            // chain because each one returns the holder.
            holder.setText(R.id.reward_divide, String.valueOf(myDivide.getTotal_income()))
                    .setText(R.id.reward_divide_Coming_num, String.valueOf(myDivide.getComing_income()))
                    .setText(R.id.reward_divide_account_num, String.valueOf(myDivide.getArrived_income()))
                    .setOnClickListener(R.id.reward_divide_scan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, MyDivideActivity.class));
                        }
                    });
        }
    }

    /**
     * Payload-based partial updates are ignored.
     */
    @Override
    public void updateWithPayloads(ViewHolder holder, Object item, int position, List<Object> payloads) {

    }
}
