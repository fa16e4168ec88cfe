/*
 * Configures a pull-to-refresh search popup over promotion partners from a Partners response.
 * PartnerAdapter shows the rows. The empty state uses the search-specific image with a
 * partners-not-found message, and the hint asks for a user name or library name.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.Partners;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.partners.adapter.PartnerAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class PartnePtrSearchPopWindow extends BasePtrSearchPopViewWindow<Partners.ItemsBean, Partners> {
    public PartnePtrSearchPopWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected CommonAdapter<Partners.ItemsBean> setUpAdapter(List<Partners.ItemsBean> itemsBeen) {
        return new PartnerAdapter(mContext, itemsBeen);

    }
    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
        empty_layout_order_search.setShowImage(true);
        empty_layout_order_search.setShowTxt(true);
        empty_layout_order_search.setTv_empty_tips("抱歉，未找到相关推广伙伴");
        empty_layout_order_search.setIv_empty(R.mipmap.empty_status_search);
    }
    @Override
    protected String changeSearchBarHintTxt() {
        return "用户名/童书馆名称";
    }

}
