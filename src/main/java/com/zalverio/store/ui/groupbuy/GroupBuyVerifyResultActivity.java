/*
 * Shows a group-buy verification result: the reason text passed in the launching intent is put
 * into a single TextView, with no presenter and no event handlers.
 */
package com.zalverio.store.ui.groupbuy;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;

public class GroupBuyVerifyResultActivity extends UBaseActivity {

    @BindView(R.id.tv_reason_group_buy_verify_result) TextView mTvReasonGroupBuyVerifyResult;


    @Override
    public int onSetLayoutId() {
        return R.layout.group_buy_act_verify_result;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the extra is absent this yields null, which the TextView shows as empty text.
        String reason = intent.getStringExtra("it_group_buy_reason");
        mTvReasonGroupBuyVerifyResult.setText(reason);
    }

    @Override
    public void bindEvent() {

    }
}
