/*
 * Shows the user's commission balances and the entry points to promotion, commission, withdrawal
 * and withdrawal-progress pages. initData turns the stored account role into the role code the
 * presenter expects, then asks the presenter for the commission profile and for the rules page
 * address. The answers come back through the view callbacks: onGetInfoNext fills the four amounts
 * and decides whether the withdrawal row can be tapped, and onGetCommissionRules_Success keeps the
 * rules URL for the top-right button. The click handlers read these cached values, so they do
 * nothing until the matching response has arrived. Closing the page posts a RefreshRewardEvent,
 * and a RefreshRewardEvent received here reloads the profile.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CommissionContentResponse;
import com.base.basesdk.data.response.colleage.CommissionProfileResponse;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshRewardEvent;
import com.zalverio.store.ui.readfamlily_client.contract.RFCCommissionContract;
import com.zalverio.store.ui.readfamlily_client.presenter.RFCCommissionPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RFCCommissionActivity extends UBaseActivity<RFCCommissionContract.Presenter> implements RFCCommissionContract.View {


    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.tv_available)
    TextView tv_available;
    @BindView(R.id.tv_to)
    TextView tv_to;
    @BindView(R.id.tv_already)
    TextView tv_already;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.rl_order)
    View rl_order;
    @BindView(R.id.rl_commission)
    View rl_commission;
    @BindView(R.id.rl_draw)
    View rl_draw;
    @BindView(R.id.tv_draw_dec)
    TextView tv_draw_dec;
    @BindView(R.id.iv_draw_arrow_right)
    ImageView iv_draw_arrow_right;
    @BindView(R.id.rl_reward_progress)
    View rl_reward_progress;

    //规则页面 url
    private String content_url;
    //提现可用余额
    private String commission_arrival;
    //最低提现金额
    private String min_withdraw_amount;
    //可申请提现时间 (1 已开通, 0 未开通)
    private int in_withdraw_time;
    //本月可申请次数
    private int withdraw_counts_left;
    //可申请提现时间
    private String withdraw_time = "200";
    //提现说明的初始文字
    private CharSequence mDrawDecDefault;
    //当前角色
    public int mRole;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_comission;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFCCommissionContract.Presenter onSetPresent() {
        return new RFCCommissionPresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtilWrapper.setColor(mContext, mContext.getResources().getColor(R.color.bg_light_origin), 0, true);
    }

    @Override
    public void initData() {
        //  界定身份: 将本地保存的角色转换为接口使用的角色
        mRole = SharedPreferencesUtils.getIntValue("account_role", 0);
        // Maps the stored role to the request role: 0 becomes 3, 3 becomes 2, 2 becomes 4, and 1
        // or any other value is kept. For example, a stored 3 is sent as 2.
        if (mRole == 0) {
            mRole = 3;
        } else if (mRole == 1) {
            // 角色 1 保持不变
        } else if (mRole == 3) {
            mRole = 2;
        } else if (mRole == 2) {
            mRole = 4;
        }

        // Both requests are issued together; each reports back through its own success or error
        // callback below.
        presenter.getCommissionInfo(mRole);
        presenter.GetCommissionRules(mRole);
    }

    @Override
    public void bindEvent() {
//        设置 右部的 模板 规则 按钮
        nbv.setRightIconVisible(true);
        nbv.setmRightIconResId(R.mipmap.commission_rule);
//        如果是豆老师
        if (mRole == 3) {
            //显示 推广 按钮
            rl_order.setVisibility(View.VISIBLE);
        } else {
            rl_order.setVisibility(View.GONE);
        }
//         顶部规则按钮 点击效果
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content_url stays null until the rules request succeeds, so a tap before then,
                // or after a rules error, opens nothing.
                if (!TextUtils.isEmpty(content_url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("it_url", content_url);
                    turnToAct(CommissionRulesActivity.class, bundle);
                }
            }
        });
        //重试部分
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                // Retry only reloads the profile; the rules address is not requested again.
                presenter.getCommissionInfo(mRole);
            }
        });

//        点击跳转 推广列表
        rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                turnToAct(CollegePopularizeActivity.class, bundle);
            }
        });

//        点击跳转 提成列表
        rl_commission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(CollegeCommissionListActivity.class);
            }
        });
        //        提现 动作
        rl_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commission_arrival is null until the first profile response, so the withdrawal
                // page cannot open before the balance is known; the minimum amount is passed as
                // received and may still be null.
                if (commission_arrival != null) {
                    Intent intent = new Intent(mContext, CollegeApplyWithDrawActivity.class);
                    intent.putExtra("reward_balance", commission_arrival);
                    intent.putExtra("reward_withdraw_min", min_withdraw_amount);
                    mContext.startActivity(intent);
                }
            }
        });

//        提现列表
        rl_reward_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToAct(CollegeCommissionDrawListActivity.class);
            }
        });
    }

    @Override
    public void onGetInfoError() {
        // Shows the error overlay, whose retry reloads the profile through the callback set in
        // bindEvent.
        showOverLay("error");
    }

    @Override
    public void onGetInfoNext(CommissionProfileResponse res) {
        showOverLay("content");
        //提现可用余额
        commission_arrival = res.commission_arrival;
//        待确认余额
        String commission_coming = res.commission_coming;
//        累计收益
        String commission_total = res.commission_total;
//        已提现收益
        String commission_withdrew = res.commission_withdrew;
//        最低提现金额
        min_withdraw_amount = res.min_withdraw_amount;
//       (1 已开通, 0 未开通)
        in_withdraw_time = res.in_withdraw_time;
//        本月可申请次数
        withdraw_counts_left = res.withdraw_counts_left;
//        可申请提现时间
        withdraw_time = res.withdraw_time;


        // Every response first restores the tappable state, so a row disabled by an earlier
        // response becomes usable again when a refresh allows it.
        iv_draw_arrow_right.setVisibility(View.VISIBLE);
        rl_draw.setClickable(true);
        // The layout's original description is captured only once, before any response overwrites
        // it, so later refreshes can put it back.
        if (mDrawDecDefault == null) {
            mDrawDecDefault = tv_draw_dec.getText();
        }
        tv_draw_dec.setText(mDrawDecDefault);
        // Withdrawal limits apply only to mapped roles 2 and 4, which come from stored roles 3 and
        // 2; other roles keep the default description and a tappable row.
        if (mRole == 2 || mRole == 4) {

            // A value of 0 means the withdrawal window is closed: the row shows the allowed date
            // and cannot be tapped.
            if (in_withdraw_time == 0) {
                iv_draw_arrow_right.setVisibility(View.GONE);
                tv_draw_dec.setText("可提现日期为" + withdraw_time);
                rl_draw.setClickable(false);
            } else {
                // -1 表示不显示次数
                if (withdraw_counts_left != -1) {
                    tv_draw_dec.setText("本月可提现次数为" + withdraw_counts_left);
                    if (withdraw_counts_left == 0) {
                        iv_draw_arrow_right.setVisibility(View.GONE);
                        rl_draw.setClickable(false);
                    }
                }
            }
        }

        // Each amount string is parsed and shown with exactly two decimals, e.g. "3" becomes
        // "3.00". Double.valueOf throws on a null or non-numeric value, so every amount field must
        // hold a number.
        DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
        tv_available.setText(df.format(Double.valueOf(commission_arrival)));
        tv_to.setText(df.format(Double.valueOf(commission_coming)));
        tv_total.setText(df.format(Double.valueOf(commission_total)));
        tv_already.setText(df.format(Double.valueOf(commission_withdrew)));
    }

    /**
     * A rules failure is ignored; content_url keeps its previous value.
     */
    @Override
    public void onGetCommissionRules_Error() {

    }

    @Override
    public void onGetCommissionRules_Success(CommissionContentResponse res) {
        content_url = res.content;
    }

    /**
     * Runs on the main thread because it starts a reload that ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshRewardEvent event) {
        presenter.getCommissionInfo(mRole);
    }

    @Override
    public void finish() {
        // Posted before the page closes so that other subscribers can refresh their reward
        // figures.
        EventBus.getDefault().post(new RefreshRewardEvent());
        super.finish();
    }
}
