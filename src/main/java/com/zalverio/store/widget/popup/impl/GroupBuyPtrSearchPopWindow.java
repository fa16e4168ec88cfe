/*
 * Provides a search popup for group-buy goods whose row layout depends on a subclass-supplied
 * type. For type 0, 1 or 2, setUpAdapter picks one of three adapters, each with its own layout.
 * setListener keeps mListener in step with whichever adapter already exists. A listener set before
 * the adapter is built is attached at creation; one set afterwards is pushed into the live
 * adapter.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterAppied;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterFinish;
import com.zalverio.store.ui.groupbuy.adapter.GroupGoodsAdapterForApplication;
import com.zalverio.store.ui.groupbuy.listener.GroupBuyAdapterListener;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public abstract class GroupBuyPtrSearchPopWindow extends BasePtrSearchPopViewWindow<GroupGoods, BasePageResponse<GroupGoods>> {
    /**
     * Package-visible callback handed to every adapter this class creates. It may still be null
     * when the adapter is built.
     */
    GroupBuyAdapterListener mListener;

    private  int mType;

    public GroupBuyPtrSearchPopWindow(Context mContext) {
        super(mContext);
    }


    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
        empty_layout_order_search.setShowImage(true);
        empty_layout_order_search.setShowTxt(true);
        empty_layout_order_search.setIv_empty(R.mipmap.empty_status_search);
        empty_layout_order_search.setTv_empty_tips("抱歉，找不到相关的团购");
    }

    @Override
    protected String changeSearchBarHintTxt() {
        return "童书名称";
    }

    @Override
    protected CommonAdapter<GroupGoods> setUpAdapter(List<GroupGoods> groupGoodses) {
        CommonAdapter<GroupGoods> commonAdapter = null;
        // For example, a subclass whose getType returns 1 gets GroupGoodsAdapterFinish with the
        // finish-item layout.
        switch (getType()) {
            case 0:
                commonAdapter = new GroupGoodsAdapterAppied(mContext, R.layout.item_groupbuy_frg_applied, mTList);
                ((GroupGoodsAdapterAppied) commonAdapter).setListener(mListener);
                break;
            case 1:
                commonAdapter = new GroupGoodsAdapterFinish(mContext, R.layout.item_groupbuy_frg_finish, mTList);
                ((GroupGoodsAdapterFinish) commonAdapter).setListener(mListener);
                break;
            case 2:
                commonAdapter = new GroupGoodsAdapterForApplication(mContext, R.layout.item_groupbuy_frg_for_application, mTList);
                ((GroupGoodsAdapterForApplication) commonAdapter).setListener(mListener);
                break;
        }
        return commonAdapter;
    }


    public GroupBuyAdapterListener getListener() {
        return mListener;
    }

    public void setListener(GroupBuyAdapterListener mListener) {
        // The cast below must match the adapter setUpAdapter created, so getType has to return the
        // same value on every call. A value outside 0 to 2 only stores the listener.
        this.mListener = mListener;
        if (mAdapter != null) {
            switch (getType()) {
                case 0:
                    ((GroupGoodsAdapterAppied) mAdapter).setListener(mListener);
                    break;
                case 1:
                    ((GroupGoodsAdapterFinish) mAdapter).setListener(mListener);
                    break;
                case 2:
                    ((GroupGoodsAdapterForApplication) mAdapter).setListener(mListener);
                    break;
            }
        }

    }

    /**
     * 设置类型的目的，用于区分不同的条目创建
     */
    public abstract int getType();
}
