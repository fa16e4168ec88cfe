/*
 * Shows a user's reward, commission and withdrawal totals, each in a section that stays hidden
 * until its request succeeds. initData asks the presenter for the reward and withdrawal totals,
 * and for the commission total only when the user is a partner. Results come back through the
 * get*Success and get*Fail callbacks. Every callback adds to the shared finishedCount, and the
 * loading dialog is hidden once all requested calls have answered, whether they succeeded or
 * failed. The withdrawal balance is kept as text for the apply-withdraw button, and OnRetry
 * restarts the whole sequence.
 */
package com.zalverio.store.ui.reward;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.RewardResponse.PlusTotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalCommissions;
import com.base.basesdk.data.response.RewardResponse.TotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalWithDraw;
import com.base.basesdk.module.base.OverLayoutActivity;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.contract.RewardContract;
import com.zalverio.store.ui.reward.presenter.RewardPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

/**
 * 我的奖励Activity
 */

public class RewardActivity extends OverLayoutActivity<RewardContract.Presenter> implements OverLayout.OnRetryCallback,RewardContract.View {
    /**
     * Section containers for rewards, commissions and withdrawals. initView hides all three, and
     * each success callback shows its own.
     */
    @BindView(R.id.ll_my_reward)LinearLayout ll_my_reward;
    @BindView(R.id.ll_my_divide)LinearLayout ll_my_divide;
    @BindView(R.id.reward_scan)TextView mRewardScan;
    @BindView(R.id.reward_divide_scan)TextView mRewardDivideScan;
    @BindView(R.id.nbv)NavigationBarView mNbv;
    /*
     提现记录
     */
    @BindView(R.id.ll_my_withdraw)LinearLayout ll_my_withdraw;
    @BindView(R.id.apply_withdraw)TextView apply_withdraw;//去提现
    @BindView(R.id.consumption_withdraw)TextView consumption_withdraw;//消费记录
    @BindView(R.id.record_withdraw)TextView record_withdraw;//提现记录
    /**
     * Withdrawable balance as text. It is set in getWithDrawTotalSuccess and parsed as a number in
     * onClick before ApplyWithDrawActivity is opened.
     */
    private String mBalance="";
    //我的奖励---------------------------------------
    @BindView(R.id.reward_bonus)TextView mRewardBonus;
    //累计获得奖励
    @BindView(R.id.reward_into_account_num)TextView mRewardIntoAccountNum;
    //累计到账
    @BindView(R.id.reward_Coming_num)TextView mRewardComingNum;
    //即将到账
    //我的分成---------------------------------------
    @BindView(R.id.reward_divide_account_num)TextView mRewardDivideAccountNum;
    //累计到账
    @BindView(R.id.reward_divide)TextView mRewardDivide;
    //累计获得分成
    @BindView(R.id.reward_divide_Coming_num)TextView mRewardDivideComingNum;
    //即将到账
    @BindView(R.id.reward_withdraw)TextView mRewardWithdraw;
    //可提现金额
    @BindView(R.id.apply_money)TextView apply_money;//申请提现总钱数
    @BindView(R.id.paid_money)TextView paid_money;//已完成提现总钱数
    @BindView(R.id.has_consumption)TextView has_consumption;//已消费总钱数
    /**
     * Decides whether the commission total is requested, and whether the dialog waits for three
     * answers or for two.
     */
    private boolean hasPartner;
    /**
     * Number of requests that have answered, counting successes and failures alike. OnRetry sets
     * it back to zero.
     */
    int finishedCount = 0;
    @Override
    public int onSetLayoutId() {
        return R.layout.act_reward;
    }
    @Override
    protected String setMobClickPagerName() {
        return null;
    }
    @Override
    public RewardContract.Presenter onSetPresent() {
        return new RewardPresenterImpl(this);
    }
    @Override
    public void initView() {
        super.initView();
        // All sections start hidden, so a failed request leaves its section out instead of showing
        // empty values.
        ll_my_reward.setVisibility(View.GONE);
        ll_my_divide.setVisibility(View.GONE);
        ll_my_withdraw.setVisibility(View.GONE);
        setOverlayoutEmptyView();
    }

    @Override
    public void initData() {
        hasPartner = getIntent().getBooleanExtra("it_has_partner", false);
        // Overwrites the intent extra, so only ZalveRioApplication.hasPartner() decides.
        hasPartner = ZalveRioApplication.hasPartner();
        // When checkHttp() returns false, nothing is requested, the dialog is not shown and every
        // section stays hidden.
        if (checkHttp()) {
            showLoadingDialog();
            //获取奖励总数据
            presenter.getRewardTotal();
            if(hasPartner){
                //获取我的分成总数据
                presenter.getCommissionsTotal();
            }else{
                // Non-partners get no commission request, so the commission callbacks never add to
                // their count.
                ll_my_divide.setVisibility(View.GONE);
            }
            presenter.getWithDrawTotal();
        }
    }

    @Override
    public void bindEvent() {
        mRewardScan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                 // Each listener reports the click to the GrowingIO VdsAgent before acting on it.
                 VdsAgent.onClick(this, view);
                 turnToAct(MyRewardActivity.class);
            }
        });
        mRewardDivideScan.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                turnToAct(MyDivideActivity.class);
            }
        });
        // The withdraw button goes through this activity's own onClick, which checks the balance
        // first. The other buttons open their screens directly.
        apply_withdraw.setOnClickListener(this);
        record_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //提现记录，提现完成
                turnToAct(RecordWithdrawActivity.class);
            }
        });
        consumption_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //消费记录
                turnToAct(RecordConsumptionActivity.class);
            }
        });
    }
    /**
     * Sets the overlay's empty state to the reward image and message, and makes the go button
     * inside the "empty" key view visible.
     */
    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_reward,"暂无奖励，要加油哦~");
        Button button = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });
    }
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.apply_withdraw:
                // A withdrawal needs a balance strictly above 100. A balance of 100.0 gets the
                // toast, while 100.5 opens ApplyWithDrawActivity with the balance text in the
                // reward_balance extra.
                if (Double.parseDouble(mBalance) <= 100) {
                    ToastUtils.showShort("余额大于100元才能提现");
                    return;
                }
                Intent intent = new Intent(this, ApplyWithDrawActivity.class);
                intent.putExtra("reward_balance", mBalance);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void getRewardTotalSuccess(TotalReward result) {
        // The answer is counted before the threshold check, so whichever requested call answers
        // last is the one that hides the dialog.
        finishedCount++;
        ll_my_reward.setVisibility(View.VISIBLE);
        // Each value is joined into a String, so setText receives text.
        mRewardBonus.setText(""+result.getTotal_income());
        mRewardComingNum.setText(""+result.getComing_income());
        mRewardIntoAccountNum.setText(""+result.getArrived_income());
        // Partners wait for three responses; others hide the dialog once two are in.
        if(hasPartner&&finishedCount>= 3){
            hideLoadingDialog();
        }else if(!hasPartner&&finishedCount>=2){
            hideLoadingDialog();
        }
    }
    @Override
    public void getRewardTotalFail(Exception e) {
        // Failures count toward the threshold too, so one failed request does not leave the dialog
        // showing. Its section stays hidden.
        finishedCount++;
        if(hasPartner&&finishedCount>= 3){
            hideLoadingDialog();
        }else if(!hasPartner&&finishedCount>=2){
            hideLoadingDialog();
        }
    }
    @Override
    public void getCommissionsTotalSuccess(TotalCommissions result) {
        finishedCount++;
        ll_my_divide.setVisibility(View.VISIBLE);
        mRewardDivide.setText(""+result.getTotal_income());
        mRewardDivideComingNum.setText(""+result.getComing_income());
        mRewardDivideAccountNum.setText(""+result.getArrived_income());
        // Only the partner threshold of three is checked, because this call is made only when
        // hasPartner is true.
        if(finishedCount>= 3){
            hideLoadingDialog();
        }
    }
    @Override
    public void getCommissionsTotalFail(Exception e) {
        finishedCount++;
        if(finishedCount>= 3){
            hideLoadingDialog();
        }
    }
    @Override
    public void getWithDrawTotalSuccess(TotalWithDraw result) {
        finishedCount++;
        ll_my_withdraw.setVisibility(View.VISIBLE);
        // Stores the balance that onClick compares against 100.
        mBalance = result.getBalance()+"";
        mRewardWithdraw.setText("" + result.getBalance());
        apply_money.setText("" + result.getApply_money());
        paid_money.setText("" + result.getPaid_money());
        has_consumption.setText("" + result.getConsumed_money());
        if(hasPartner&&finishedCount>= 3){
            hideLoadingDialog();
        }else if(!hasPartner&&finishedCount>=2){
            hideLoadingDialog();
        }
    }
    @Override
    public void getWithDrawTotalFail(Exception e) {
        finishedCount++;
        if(hasPartner&&finishedCount>= 3){
            hideLoadingDialog();
        }else if(!hasPartner&&finishedCount>=2){
            hideLoadingDialog();
        }
    }
    // This screen never requests the plus-member total, so these two are never called.
    @Override
    public void getPlusRewardTotalSuccess(PlusTotalReward reward) {
    }
    @Override
    public void getPlusRewardTotalFail(Exception e) {
    }
    @Override
    public void OnRetry() {
        // Switches the overlay back to the content view before reloading.
        showOverLay("content");
        // The reset must come before initData. Take a non-partner whose two answers left the count
        // at 2. Without the reset, the first new answer would make it 3, which is at least 2, and
        // the dialog would hide while one request is still pending.
        finishedCount = 0;
        initData();
    }
}
