/*
 * Search popup for read-family entries that shows results through a ReadFamilyAdapter and adjusts
 * its empty-state text and search hint to the pager type.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;

import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.readfamily.adapter.ReadFamilyAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class ReadFamilySearchPopWindow extends BasePtrSearchPopViewWindow<ReadFaimlyResponse.ReadFaimlyBean, ReadFaimlyResponse> {

    public ReadFamilySearchPopWindow(Context context, int pagerType) {
        super(context, pagerType);
        ((ReadFamilyAdapter) mAdapter).setPager_type(pagerType);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected CommonAdapter<ReadFaimlyResponse.ReadFaimlyBean> setUpAdapter(List<ReadFaimlyResponse.ReadFaimlyBean> data) {
        return new ReadFamilyAdapter(mContext, mType, R.layout.item_read_famaliy1, data, true);
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
        empty_layout_order_search.setShowImage(true);
        empty_layout_order_search.setShowTxt(true);
        // Type 0 shows a message that no matching readers were found; any other type shows a
        // message that no matching bound users were found.
        if (mType == 0) {
            empty_layout_order_search.setTv_empty_tips("抱歉，未找到相关的读者");
        } else {
            empty_layout_order_search.setTv_empty_tips("抱歉，未找到相关的绑定用户");
        }
        empty_layout_order_search.setIv_empty(R.mipmap.empty_status_search);
    }

    @Override
    protected String changeSearchBarHintTxt() {
        // The hint says the field matches username or phone number.
        return "用户名/手机号";
    }

}
