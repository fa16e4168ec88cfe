/*
 * Shows the result of a withdrawal request. It reads an ApplyInfo from the intent and displays its
 * amount with two decimals. Every exit that goes through finish(), including a tap on the summit
 * view, first posts a RefreshRewardEvent on the default EventBus, so subscribers such as the
 * reward screen reload their totals.
 */
package com.zalverio.store.ui.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.RewardResponse.ApplyInfo;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshRewardEvent;
import com.zalverio.store.ui.reward.contract.ResultsWithDrawContract;
import com.zalverio.store.ui.reward.presenter.ResultsWithDrawPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class ResultsWithDrawActivity extends UBaseActivity<ResultsWithDrawContract.Presenter> implements ResultsWithDrawContract.View {


    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.iv_order_detail_item)
    ImageView mIvOrderDetailItem;
    @BindView(R.id.apply_money)
    TextView mApplyMoney;
    @BindView(R.id.summit)
    TextView mSummit;


    @Override
    public int onSetLayoutId() {
        return R.layout.act_resultswithdraw;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ResultsWithDrawContract.Presenter onSetPresent() {
		return new ResultsWithDrawPresenterImpl(this);
    }

    @Override
    public void initData() {
		// The caller must supply this extra. If it is missing, resultData is null and getMoney
		// throws.
		ApplyInfo resultData = (ApplyInfo) getIntent().getSerializableExtra("it_reward_with_draw_result");

		// money must parse as a double, or Double.parseDouble throws NumberFormatException.
		String money =  resultData.getMoney();
		// The "0.00" pattern gives at least one integer digit and exactly two decimals. For
		// example, "3" shows as "￥3.00" and "0.5" as "￥0.50".
		DecimalFormat df = new DecimalFormat("0.00");
		mApplyMoney.setText("￥" + df.format(Double.parseDouble(money)));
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
    public void onClick(View v) {

    }

	@Override
	public void finish() {
		// The event is posted before the activity closes, on every call to finish, not only from
		// the summit button.
		EventBus.getDefault().post(new RefreshRewardEvent());
		super.finish();
	}
}
