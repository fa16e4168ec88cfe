/*
 * Shows the amount of a submitted withdrawal, formatted to two decimals, and closes when the
 * submit view is tapped. It has no presenter. Its only outside effect is a RefreshRewardEvent
 * posted on EventBus each time finish is called on it.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.module.base.BasePresenter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshRewardEvent;
import com.zalverio.store.widget.NavigationBarView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class CollegeResultsWithDrawActivity extends UBaseActivity {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.apply_money)
    TextView mApplyMoney;
    @BindView(R.id.summit)
    TextView mSummit;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_resultswithdraw;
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
        // The extra must be present and numeric, because Double.parseDouble throws on null or on
        // text it cannot parse.
        String money = getIntent().getStringExtra("it_reward_with_draw_result");
        // The pattern 0.00 keeps at least one integer digit and exactly two decimals, so "12.5"
        // shows as 12.50 and ".5" as 0.50.
        DecimalFormat df = new DecimalFormat("0.00");
        mApplyMoney.setText("" + df.format(Double.parseDouble(money)));
    }

    @Override
    public void bindEvent() {
        mSummit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void finish() {
        // Posting in finish rather than in the click handler means every path that calls finish
        // tells listeners to refresh rewards.
        EventBus.getDefault().post(new RefreshRewardEvent());
        super.finish();
    }
}
