/*
 * Withdrawal form: the payment account is loaded through the presenter, then the user types an
 * amount, requests an SMS code and submits both, with results arriving through the overridden View
 * callbacks. Input watchers keep the send-code and submit buttons in step with the amount, the
 * balance passed in and a 60-second countdown run on mHandler, whose pending START_COUNT message
 * also serves as the sign that the countdown is running. The account callback fills mAccount,
 * mAccount_name and mHasNotAliPayAccount, which the click handlers read. A refresh event reloads
 * the account, and a successful submit moves on to the result screen.
 */
package com.zalverio.store.ui.reward;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.reward.ApplyWithdrawParams;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.PaymentAccount;
import com.base.basesdk.data.response.RewardResponse.ApplyInfo;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshWithDrawEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.readfamlily_client.dialog.ApplyDrawDialog;
import com.zalverio.store.ui.reward.contract.ApplyWithDrawContract;
import com.zalverio.store.ui.reward.presenter.ApplyWithDrawPresenterImpl;
import com.zalverio.store.utils.CheckRegular;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ReboundScrollView;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.zalverio.store.widget.dialog.PermissionsDialog;
import com.socks.library.KLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 奖励——申请提现(店铺端)。由奖励页“去提现”进入，intent 带可提现余额 reward_balance(String)。
 * 显示绑定的支付宝账号，输入提现金额和短信验证码后提交；成功后进入 ResultsWithDrawActivity。
 * 未绑定账号时点账号行去 BindAlipayAccountActivity 添加，已绑定时经底部菜单去
 * BindAlipayPhoneActivity 验证手机后更换；账号变更后收到 RefreshWithDrawEvent 重新获取账号。
 */
public class ApplyWithDrawActivity extends UBaseActivity<ApplyWithDrawContract.Presenter> implements ApplyWithDrawContract.View {
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.riv_act_user_info_reward_act_apply)
    SimpleDraweeView mRivActUserInfoRewardActApply;
    @BindView(R.id.tv_name_reward_act_apply)
    TextView mTvNameRewardActApply;
    @BindView(R.id.img_more_right_reward_act_withdraw)
    ImageView mImgMoreRightRewardActWithdraw;
    @BindView(R.id.tv_account_reward_act_apply)
    TextView mTvAccountRewardActApply;
    @BindView(R.id.tv_none_account_reward_act_withdraw)
    TextView mTvNoneAccountRewardActWithdraw;
    @BindView(R.id.rl_to_bind_reward_act_apply)
    RelativeLayout mRlToBindRewardActApply;
    @BindView(R.id.rmb_symbol)
    TextView mRmbSymbol;
    /**
     * Amount field, limited to two decimals by the filter set in bindEvent.
     */
    @BindView(R.id.rmb_num_reward_act_apply)
    ClearEditText2 mRmbNumRewardActApply;
    /**
     * Shows the balance passed in; its text is the upper limit the amount is checked against.
     */
    @BindView(R.id.rmb_total_reward_act_apply)
    TextView mRmbTotalRewardActApply;
    @BindView(R.id.ll_more_balance_reward_act_apply)
    LinearLayout mLlMoreBalanceRewardActApply;
    @BindView(R.id.tv_outof_balance_reward_act_apply)
    TextView mTvOutofBalanceRewardActApply;
    @BindView(R.id.tv_with_draw_all_reward_act_apply)
    TextView mTvWithDrawAllRewardActApply;
    @BindView(R.id.tv_phone_verify_reward_act_apply)
    TextView mTvPhoneVerifyRewardActApply;
    @BindView(R.id.tv_get_sns_reward_act_apply)
    TextView mTvGetSnsRewardActApply;
    @BindView(R.id.tv_notice_reward_act_apply)
    TextView mTvNoticeRewardActApply;
    @BindView(R.id.tv_notice_time_reward_act_apply)
    TextView mTvNoticeTimeRewardActApply;
    @BindView(R.id.btn_summit_reward_act_apply)
    Button mBtnSummitRewardActApply;
    @BindView(R.id.sc_whole_reward_act_apply)
    ReboundScrollView mScWholeRewardActApply;
    @BindView(R.id.cet_act_verify_code_reward_act_apply)
    ClearEditText2 mCetActVerifyCodeRewardActApply;

    private final static int DECIMAL_DIGITS = 2;
    /**
     * Message code of the countdown, also checked through hasMessages to tell whether it is
     * running; the tick delay is set separately.
     */
    private final static int START_COUNT = 1000;
    /**
     * 提现短信的类型，发送验证码和提交提现时服务端按它核对验证码
     */
    private final static String SMS_TYPE_CASH_APPLY = "cash_apply";
    /**
     * These stay null until getPaymentAccountSuccess and are sent with the withdrawal request.
     */
    private String mAccount_name;
    private String mAccount;
    private String mPhone;
    private String mBalance;
    /**
     * True when either account value is empty; decides whether the account row adds or changes an
     * account, and whether a code may be requested.
     */
    private boolean mHasNotAliPayAccount;
    /**
     * Built on first use and reused, with only its message updated.
     */
    private AlertDialog mAlertCheckDialog;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_applywithdraw;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public ApplyWithDrawContract.Presenter onSetPresent() {
        return new ApplyWithDrawPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The balance text is shown as the total and parsed as a number by the amount watcher, so
        // it must be numeric or empty.
        mBalance = getIntent().getStringExtra("reward_balance");
        showLoadingDialog();
        presenter.getPaymentAccount();
        // Both stay off until the amount and code watchers turn them on.
        mTvGetSnsRewardActApply.setEnabled(false);
        mBtnSummitRewardActApply.setEnabled(false);
        mRmbTotalRewardActApply.setText(mBalance);
        // Read once here for the SMS notice and for the change-account page.
        mPhone = ZalveRioApplication.getUser().mobile_phone;
    }

    @Override
    public void bindEvent() {
        mCetActVerifyCodeRewardActApply.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Submit needs both a code and an amount; the amount watcher applies the same rule
                // from its side.
                mBtnSummitRewardActApply.setEnabled(s.length() > 0 && mRmbNumRewardActApply.getText().length() > 0);
            }
        });
        //保证金额小数点后边只能有两位
        InputFilter lengthfilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source and always pass.
                if (!"".equals(source.toString())) {
                    String[] splitArray = dest.toString().split("\\.");
                    // Only typing after the dot is limited: typing a digit at the end of 12.3
                    // gives diff 1 + 1 - 2 = 0 and is kept as 12.34; typing into 12.34 gives diff
                    // 1 and the source is cut to nothing. 12. splits into one part, so its first
                    // decimal passes.
                    if (splitArray.length > 1 && dstart > dest.toString().indexOf(".")) {
                        String dotValue = splitArray[1];
                        int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
                        if (diff > 0) {
                            return source.subSequence(start, end - diff);
                        }
                    }
                }
                // null keeps the input as typed.
                return null;
            }
        };
        mRmbNumRewardActApply.setFilters(new InputFilter[]{lengthfilter});
        mRmbNumRewardActApply.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end while the edits below change the text.
                mRmbNumRewardActApply.setSelection(s.length());
                String text = s.toString().trim();
                int len = s.toString().length();
                // A leading zero may only be followed by a dot: 05 is cut back to 0, while 0.5
                // stays.
                if (len > 1 && text.startsWith("0")) {
                    if (!".".equals(text.substring(1, 2))) { //第二个字符不等于 .
                        s.delete(1, len);
                    }
                }
                // An amount starting with a dot is cleared.
                if (len >= 1 && text.startsWith(".")) {
                    s.delete(0, len);
                }
                double currentMoney = 0;
                double totalMoney = 0;
                // Text that can't be parsed counts as 0, which keeps the send-code button off.
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        currentMoney = Double.valueOf(s.toString());
                    }
                } catch (Exception e) {
                }
                CharSequence totalRmb = mRmbTotalRewardActApply.getText();
                if (!TextUtils.isEmpty(totalRmb.toString())) {
                    totalMoney = Double.valueOf(totalRmb.toString());
                }
                // A code may be requested only for an amount above 0 and not above the balance,
                // and not while a countdown tick is pending.
                boolean getEnabled = currentMoney > 0 && currentMoney <= totalMoney;
                // Withdraw-all turns off once the amount equals the balance.
                boolean withDrawEnable = currentMoney != totalMoney;
                mTvGetSnsRewardActApply.setEnabled(getEnabled && !mHandler.hasMessages(START_COUNT));
                mTvWithDrawAllRewardActApply.setEnabled(withDrawEnable);
                // Above the balance, the balance line is swapped for the out-of-balance notice.
                if (currentMoney > totalMoney) {
                    mLlMoreBalanceRewardActApply.setVisibility(View.GONE);
                    mTvOutofBalanceRewardActApply.setVisibility(View.VISIBLE);
                } else {
                    mLlMoreBalanceRewardActApply.setVisibility(View.VISIBLE);
                    mTvOutofBalanceRewardActApply.setVisibility(View.GONE);
                }
                mBtnSummitRewardActApply.setEnabled(s.length() > 0 && mCetActVerifyCodeRewardActApply.getText().length() > 0);
            }
        });
        mRlToBindRewardActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBindRewardClick(v);
            }
        });
        mTvWithDrawAllRewardActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWithAllClick(v);
            }
        });
        mTvGetSnsRewardActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetSnsClick(v);
            }
        });
        mBtnSummitRewardActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBtnSummitClick(v);
            }
        });
        mScWholeRewardActApply.setOnScrollChangedListener(new ReboundScrollView.OnScrollChangedListener() {
            @Override
            public void onReboundMoved() {
                /*隐藏键盘 */
                mRmbNumRewardActApply.post(new Runnable() {
                    @Override
                    public void run() {
                        View currentFocusView = getWindow().getCurrentFocus();
                        SimpleSystemServiceUtils.hideSoftInput(currentFocusView);
                    }
                });
            }
        });
        mRmbNumRewardActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(v);
            }
        });
        mCetActVerifyCodeRewardActApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(v);
            }
        });
    }

    /**
     * 申请提现
     */
    private void onBtnSummitClick(View v) {
        // A code that fails the format check is stopped here with a dialog, before any request.
        if (!CheckRegular.checkSmsCodeValidate(mCetActVerifyCodeRewardActApply)) {
            DialogManager.getInstance().createInfoDialog(this, getString(R.string.please_input_correct_verify), getString(R.string.confirm), null).show();
            return;
        }
        // Amount and code are trimmed; account and name come from the last successful account
        // load.
        ApplyWithdrawParams params = new ApplyWithdrawParams(mRmbNumRewardActApply.getText().toString().trim(), mCetActVerifyCodeRewardActApply.getText().toString().trim(), mAccount, mAccount_name);
        presenter.applyWihtdraw(params);
    }

    /**
     * 获取短信验证码
     */
    private void onGetSnsClick(View v) {
        // With no account no code is sent; otherwise the button is turned off first and turned
        // back on by the fail callbacks or at the end of the countdown.
        if (mHasNotAliPayAccount) {
            ToastUtils.showShort("请先绑定支付宝账号");
        } else {
            v.setEnabled(false);
            presenter.sendAccountSMS(new AccountSMSParams(SMS_TYPE_CASH_APPLY));
        }
    }

    /**
     * 提取全部
     */
    private void onWithAllClick(View v) {
        // Setting the balance as text runs the amount watcher, which then turns this button off
        // and re-checks the others.
        mRmbNumRewardActApply.setText(mBalance);
    }

    /**
     * 填写新账号或者重新绑定
     */
    private void onBindRewardClick(final View v) {
        // Off for 800 ms so repeated taps open the next page or dialog once.
        v.setEnabled(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
            }
        }, 800);
        if (mHasNotAliPayAccount) {
            turnToAddActivity();
        } else {
            final ApplyDrawDialog drawDialog = new ApplyDrawDialog();
            drawDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    turnToBindActivity();
                }
            });
            boolean isSoftShow = SimpleSystemServiceUtils.isSoftInput(mRmbNumRewardActApply) || SimpleSystemServiceUtils.isSoftInput(mCetActVerifyCodeRewardActApply);
            // With the keyboard open, the dialog waits 500 ms for it to close; otherwise it shows
            // at once.
            if (isSoftShow) {
                SimpleSystemServiceUtils.hideSoftInput(mRmbNumRewardActApply);
                SimpleSystemServiceUtils.hideSoftInput(mCetActVerifyCodeRewardActApply);
            }
            mRmbNumRewardActApply.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawDialog.show(getSupportFragmentManager(), null);
                }
            }, isSoftShow ? 500 : 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The amount field asks for the keyboard each time the screen returns to the front.
        SimpleSystemServiceUtils.showSoftInput(mRmbNumRewardActApply);
    }

    @Override
    protected void onDestroy() {
        KLog.d("onDestroy");
        // Pending countdown ticks are removed so none runs on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * 更换账号：先验证手机
     */
    private void turnToBindActivity() {
        // Changing the account goes through phone verification on the next page, which gets the
        // stored phone.
        Intent intent = new Intent(this, BindAlipayPhoneActivity.class);
        intent.putExtra("reward_phone", mPhone);
        startActivity(intent);
    }

    /**
     * 添加支付宝账号
     */
    private void turnToAddActivity() {
        startActivity(new Intent(this, BindAlipayAccountActivity.class));
    }

    /**
     * 倒计时
     */
    private int mRemainTime = 60;//验证码有效倒计时
    /**
     * Each START_COUNT tick lowers mRemainTime by one and, while time remains, posts the next tick
     * a second later.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_COUNT: {
                    mRemainTime = mRemainTime - 1;
                    // Starting from 60, the button shows 59 down to 1; the sixtieth tick reaches
                    // 0, resets the counter to 60 and turns the button back on.
                    if (mRemainTime > 0) {
                        mTvGetSnsRewardActApply.setEnabled(false);
                        mTvGetSnsRewardActApply.setText(getString(R.string.verify_resend, mRemainTime));
                        Message m = mHandler.obtainMessage(START_COUNT);
                        mHandler.sendMessageDelayed(m, 1000);
                    } else {
                        mRemainTime = 60;
                        mTvGetSnsRewardActApply.setEnabled(true);
                        mTvGetSnsRewardActApply.setText(getString(R.string.verify_enable));
                        mHandler.removeMessages(START_COUNT);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces characters 3 to 6 with five stars: 12345678901 gives 123*****8901; null or fewer
     * than 7 characters give an empty string.
     */
    public static String replacePhoneMiddle(String str) {
        String s = "";
        try {
            s = str.substring(0, 3) + "*****" + str.substring(7, str.length());
        } catch (Exception e) {
        }
        return s;
    }

    @Override
    public void getPaymentAccountSuccess(PaymentAccount result) {
        hideLoadingDialog();
        mAccount = result.account;
        mAccount_name = result.account_name;
        // An account counts as missing when either value is empty, and the row then asks the user
        // to add one.
        mHasNotAliPayAccount = TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mAccount_name);
        mTvNoneAccountRewardActWithdraw.setVisibility(View.GONE);
        mTvAccountRewardActApply.setVisibility(View.VISIBLE);
        mTvNameRewardActApply.setVisibility(View.VISIBLE);
        if (mHasNotAliPayAccount) {
            mTvAccountRewardActApply.setText("请先添加支付宝账号");
            mTvNameRewardActApply.setText("支付宝提现");
        } else {//已经有支付宝账号
            mTvAccountRewardActApply.setText(mAccount);
            mTvNameRewardActApply.setText(mAccount_name);
        }
        String mobile = mPhone;
        if (!TextUtils.isEmpty(mobile)) {
            mobile = replacePhoneMiddle(mobile);
        }
        mTvNoticeRewardActApply.setText("短信验证码将发送至" + mobile + "，请注意查收");

        //自动弹出键盘
        SimpleSystemServiceUtils.showSoftInput(mRmbNumRewardActApply);
    }

    @Override
    public void getPaymentAccountFail(Exception e) {
        hideLoadingDialog();
        // On failure, earlier loaded values decide; before any success both are null and the
        // account counts as missing.
        mHasNotAliPayAccount = TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mAccount_name);
    }

    @Override
    public void applyWihtdrawSuccess(ApplyInfo result) {
        // The result goes to the next screen, and this one closes so back doesn't return to the
        // sent form.
        Intent intent = new Intent(this, ResultsWithDrawActivity.class);
        intent.putExtra("it_reward_with_draw_result", result);
        startActivity(intent);
        finish();
    }

    @Override
    public void applyWihtdrawFail(Exception e) {

    }

    @Override
    public void sendAccountSMSuccess(AccountSMS result) {
        ToastUtils.showShort(R.string.send_ms);
        // The first countdown tick arrives one second after the code is sent.
        Message m = mHandler.obtainMessage(START_COUNT);
        mHandler.sendMessageDelayed(m, 1000);
        /*改变短信验证码提示*/
        String mobile = mPhone;
        if (!TextUtils.isEmpty(mobile)) {
            mobile = replacePhoneMiddle(mPhone);
        }
        mTvNoticeRewardActApply.setText("短信验证码将发送至" + mobile + "，请注意查收");
        mTvNoticeRewardActApply.setVisibility(View.VISIBLE);
    }

    @Override
    public void sendAccountSMSFail(Exception e) {
        // Lets the user request a code again after a failed send.
        mTvGetSnsRewardActApply.setEnabled(true);
    }

    @Override
    public void showMessageMax() {
        // The limit dialog offers to call the contact phone when one is known.
        DialogManager.getInstance().createShowDialog(this, "短信发送次数达到上限，请明天再试或联系客服", "联系客服", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ZalveRioApplication.getLibraryContactPhone();
                if (!TextUtils.isEmpty(phone)) {
                    if (mAlertCheckDialog == null) {
                        mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, phone, "拨打", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone();
                            }
                        }, cancelView -> mAlertCheckDialog.dismiss());
                    }
                    mAlertCheckDialog.setMsg(phone);
                    mAlertCheckDialog.show();
                }
            }
        }).show();
        // Turns back on the send button that onGetSnsClick turned off.
        mTvGetSnsRewardActApply.setEnabled(true);
    }

    @Override
    public void verifySmsCodeSuccess(VertifySmsCodeResponse result) {

    }

    @Override
    public void verifySmsCodeFail(Exception e) {

    }

    public void callPhone() {
        // Without CALL_PHONE permission a permission dialog is shown instead of calling.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PermissionChecker.PERMISSION_GRANTED) {
            DialogManager.getInstance().showPermissionsDialog(this, PermissionsDialog.CALL_PHONE);
        } else {
            SimpleSystemServiceUtils.callZalverioServicePhone(this);
        }
    }

    /**
     * 接收支付宝账号更改后刷新提现页的通知.
     *
     * @param event 刷新提现页Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshWithDrawEvent event) {
        // Arrives after the account changes on another screen; reloading refreshes the shown
        // account and the flags read by the click handlers.
        showLoadingDialog();
        presenter.getPaymentAccount();
    }
}
