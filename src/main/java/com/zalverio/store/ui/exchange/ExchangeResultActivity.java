/*
 * Confirmation screen shown after a successful exchange; it has no presenter, since onSetPresent
 * returns null, and loads no data. Its one button opens the exchange record list and closes this
 * page.
 */
package com.zalverio.store.ui.exchange;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;

/**
 * 兑换结果页面
 */
public class ExchangeResultActivity extends UBaseActivity
{
    @BindView(R.id.btn_next)
    Button mBtnNext;

    @Override
    public int onSetLayoutId()
    {
        return R.layout.exchange_act_result;
    }

    @Override
    protected String setMobClickPagerName()
    {
        return null;
    }

    @Override
    public CollegeResultContract.Presenter onSetPresent()
    {
        return null;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void bindEvent()
    {
        mBtnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                turnToAct(ExchangeRecordActivity.class);
                // Finishing here means pressing back from the record list does not return to this
                // confirmation.
                finish();
            }
        });
    }
}
