/*
 * Configures a pull-to-refresh search popup over the items of a RewardDevide response. A
 * DivideAdapter shows the results. The empty state shows a rewards-not-found message with the
 * search-specific image. The hint asks for a children's book name.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.RewardResponse.RewardDevide;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.reward.adapter.DivideAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class MyDividePtrSearchPopWindow extends BasePtrSearchPopViewWindow<RewardDevide.ItemsBean,RewardDevide> {
    public MyDividePtrSearchPopWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected CommonAdapter<RewardDevide.ItemsBean> setUpAdapter(List<RewardDevide.ItemsBean> itemsBeen) {
        return new DivideAdapter(mContext, itemsBeen);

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
