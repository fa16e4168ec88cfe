/*
 * Configures a pull-to-refresh search popup for college students, paged through BasePageResponse.
 * It sets the empty-result message for students and a user-name/phone hint. Each result list goes
 * into a student category adapter.
 */
package com.zalverio.store.widget.popup.impl;

import android.content.Context;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStudent;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.ui.readfamlily_client.adapter.CollegeStudentCategoryAdapter;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class CollegeStudentPtrSearchWindow extends BasePtrSearchPopViewWindow<CollegeStudent, BasePageResponse<CollegeStudent>> {

    public CollegeStudentPtrSearchWindow(Context mContext) {
        super(mContext);
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
        empty_layout_order_search.setShowImage(true);
        empty_layout_order_search.setShowTxt(true);
        empty_layout_order_search.setTv_empty_tips("抱歉，未找到相关学员");
        empty_layout_order_search.setIv_empty(R.mipmap.pic_zalverio5);
    }

    @Override
    protected String changeSearchBarHintTxt() {
        return "用户名/手机号";
    }

    @Override
    protected CommonAdapter<CollegeStudent> setUpAdapter(List<CollegeStudent> collegeOrders) {
        return new CollegeStudentCategoryAdapter(mContext, collegeOrders);

    }
}
