/*
 * Configures a pull-to-refresh search popup over the items of a RewardInfo response. It uses
 * RewardAdapter for rows and the same rewards-not-found empty state and book-name hint as the
 * divide search popup. Only the item types and the adapter differ.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.RewardResponse.RewardInfo;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.reward.adapter.RewardAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class MyRewardPtrSearchPopWindow extends BasePtrSearchPopViewWindow<RewardInfo.ItemsBean,RewardInfo> {
    public MyRewardPtrSearchPopWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected CommonAdapter<RewardInfo.ItemsBean> setUpAdapter(List<RewardInfo.ItemsBean> itemsBeen) {
        return new RewardAdapter(mContext, itemsBeen);

    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
        empty_layout_order_search.setShowImage(true);
        empty_layout_order_search.setShowTxt(true);
        empty_layout_order_search.setTv_empty_tips("抱歉，未找到相关的奖励");
        empty_layout_order_search.setIv_empty(R.mipmap.empty_status_search);
    }

    @Override
    protected String changeSearchBarHintTxt() {
        return "童书名称";
    }

}
