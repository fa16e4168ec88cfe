/*
 * Turns BasePtrSearchOffsetPopViewWindow into a search pop-up for ClickInBean results carried in
 * BaseOffsetResponse pages. It supplies the row adapter, the empty-state look and the search-bar
 * hint through three overrides.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.circle.ClickInBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchOffsetPopViewWindow;
import com.zalverio.store.ui.circle.adapter.ClickInAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class ClickInSearchPopWindow extends BasePtrSearchOffsetPopViewWindow<ClickInBean, BaseOffsetResponse<ClickInBean>> {

    public ClickInSearchPopWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected CommonAdapter<ClickInBean> setUpAdapter(List<ClickInBean> mMembers) {
        return new ClickInAdapter(mContext,mMembers);
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
        empty_layout_order_search.setShowImage(true);
        empty_layout_order_search.setShowTxt(true);
        empty_layout_order_search.setTv_empty_tips("抱歉，未找到相关数据");
        empty_layout_order_search.setIv_empty(R.mipmap.empty_status_search);
    }

    @Override
    protected String changeSearchBarHintTxt() {
        return "用户名";
    }
}
