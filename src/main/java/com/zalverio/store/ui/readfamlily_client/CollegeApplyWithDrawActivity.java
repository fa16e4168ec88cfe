/*
 * Lets the user withdraw a balance to a bound Alipay account, confirmed by an SMS code. The
 * activity works with a presenter: initData asks it for the payment account, and the results come
 * back through the View callbacks (getPaymentAccountSuccess/Fail, HasNotAliPayError,
 * sendAccountSMSuccess, applyWihtdrawSuccess). Those callbacks set the shared fields mAccount,
 * mAccount_name and mHasNotAliPayAccount, and the click handlers read them later. Text watchers on
 * the amount and code fields keep the send-code, withdraw-all and submit controls enabled or
 * disabled. A Handler runs the resend countdown, and a RefreshWithDrawEvent reloads the account
 * after rebinding.
 */
package com.zalverio.store.ui.readfamlily_client;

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

import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.param.reward.ApplyWithdrawParams;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.data.response.colleage.CollegeCommission;
import com.base.basesdk.data.response.colleage.CommissionAccountResponse;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.utils.MD5utils;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshWithDrawEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeApplyWithDrawContract;
import com.zalverio.store.ui.readfamlily_client.dialog.ApplyDrawDialog;
import com.zalverio.store.ui.readfamlily_client.presenter.CollegeApplyWithDrawPresenterImpl;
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
 * The presenter comes from onSetPresent and is used as `presenter`, and the layout comes from
 * onSetLayoutId. The view fields are bound by ButterKnife before initData and bindEvent use them.
 */
public class CollegeApplyWithDrawActivity extends UBaseActivity<CollegeApplyWithDrawContract.Presenter> implements CollegeApplyWithDrawContract.View {
    @BindView(R.id.cet_act_verify_code_reward_act_apply)
    ClearEditText2 mCetActVerifyCodeRewardActApply;
    @BindView(R.id.rmb_num_reward_act_apply)
    ClearEditText2 mRmbNumRewardActApply;
    @BindView(R.id.tv_account_reward_act_apply)
    TextView mTvAccountRewardActApply;
    @BindView(R.id.tv_with_draw_all_reward_act_apply)
    TextView mTvWithDrawAllRewardActApply;
    @BindView(R.id.tv_get_sns_reward_act_apply)
    TextView mTvGetSnsRewardActApply;
    @BindView(R.id.btn_summit_reward_act_apply)
    Button mBtnSummitRewardActApply;
    @BindView(R.id.tv_name_reward_act_apply)
    TextView mTvNameRewardActApply;
    @BindView(R.id.rmb_total_reward_act_apply)
    TextView mRmbTotalRewardActApply;
    @BindView(R.id.sc_whole_reward_act_apply)
    ReboundScrollView mScWholeRewardActApply;
    @BindView(R.id.tv_outof_balance_reward_act_apply)
    TextView mTvOutofBalanceRewardActApply;
    @BindView(R.id.tv_notice_reward_act_apply)
    TextView mTvNoticeRewardActApply;
    @BindView(R.id.tv_notice_time_reward_act_apply)
    TextView mTvNoticeTimeRewardActApply;
    @BindView(R.id.tv_phone_verify_reward_act_apply)
    TextView mTvPhoneVerifyRewardActApply;
    @BindView(R.id.rl_to_bind_reward_act_apply)
    RelativeLayout mRlToBindRewardActApply;
    @BindView(R.id.rmb_symbol)
    TextView mRmbSymbol;
    @BindView(R.id.tv_none_account_reward_act_withdraw)
    TextView mTvNoneAccountRewardActWithdraw;
    @BindView(R.id.riv_act_user_info_reward_act_apply)
    ImageView mRivActUserInfoRewardActApply;
    @BindView(R.id.img_more_right_reward_act_withdraw)
    ImageView mImgMoreRightRewardActWithdraw;
    @BindView(R.id.ll_more_balance_reward_act_apply)
    LinearLayout mLlMoreBalanceRewardActApply;
    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    /**
     * Holds the account holder name from the last successful account load. It is null until then
     * and is sent along with every withdraw request.
     */
    private String mAccount_name;
    private String mPhone;
    /**
     * The most digits allowed after the decimal point in the amount field. The input filter in
     * bindEvent enforces it.
     */
    private final static int DECIMAL_DIGITS = 2;
    /**
     * The Message `what` value for each countdown tick. The amount watcher also checks it with
     * hasMessages, to tell whether a countdown is still running.
     */
    private final static int START_COUNT = 1000;
    private String mCountry_code;
    /**
     * Is true when the account number or holder name is empty. It sends the bind row to the
     * add-account screen instead of the rebind dialog, and it blocks requests for an SMS code.
     */
    private boolean mHasNotAliPayAccount;
    /**
     * Holds the role code sent in the withdraw request, mapped in initData from the stored
     * "account_role" value.
     */
    public int mRole;
    private String mAccount;
    /**
     * The balance passed in by the caller as a string. It fills both the total label and the
     * withdraw-all action.
     */
    private String mBalance;
    /**
     * The minimum withdrawal amount from the intent. A submitted amount must be strictly greater
     * than it.
     */
    private String mWithDrawMin;
    /**
     * The call-support dialog, created on first use and reused afterwards.
     */
    private AlertDialog mAlertCheckDialog;

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_applywithdraw;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeApplyWithDrawContract.Presenter onSetPresent() {
        return new CollegeApplyWithDrawPresenterImpl(this);
    }

    @Override
    public void initData() {
        // Both extras are kept as strings. Later code parses them as doubles, and the amount
        // watcher reads the total back from the label set below.
        mBalance = getIntent().getStringExtra("reward_balance");
        mWithDrawMin = getIntent().getStringExtra("reward_withdraw_min");
        // The loading dialog stays up until one of the payment-account callbacks hides it.
        showLoadingDialog();
        presenter.getPaymentAccount();
        // The send-code control starts disabled. Only the amount watcher enables it, once the
        // amount is above 0 and no larger than the balance.
        mTvGetSnsRewardActApply.setEnabled(false);
        mRmbTotalRewardActApply.setText(mBalance);
        // Maps the stored role to the request's role code: 0 (also the default when nothing is
        // stored) becomes 1, 1 becomes 3, 3 becomes 2, and 2 becomes 4. Any other value passes
        // through unchanged.
        mRole = SharedPreferencesUtils.getIntValue("account_role", 0);
        if (mRole == 0) {
            mRole = 1;
        } else if (mRole == 1) {
            mRole = 3;
        } else if (mRole == 3) {
            mRole = 2;
        } else if (mRole == 2) {
            mRole = 4;
        }
        // The phone number and country code are read once here. onGetSnsClick and the notice text
        // use them later.
        mPhone = ZalveRioApplication.getUser().mobile_phone;
        mCountry_code = ZalveRioApplication.getUser().country_code;
    }

    @Override
    public void bindEvent() {
        mCetActVerifyCodeRewardActApply.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only when both the code field and the amount field are
                // non-empty. The amount watcher applies the same rule from its side.
                mBtnSummitRewardActApply.setEnabled(s.length() > 0 && mRmbNumRewardActApply.getText().length() > 0);

            }
        });
        //保证金额小数点后边只能有两位
        InputFilter lengthfilter = new InputFilter() {
            // A deletion has an empty source and returns null, so it is allowed. When typing after
            // the dot, diff counts how many characters would go past DECIMAL_DIGITS, and that many
            // are cut from the end of the insert. Example: dest "12.34" plus "5" gives diff 2+1-2
            // = 1, so the result is empty and the key is rejected. Dest "12.3" gives diff 0, so
            // the key is accepted.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!"".equals(source.toString())) {
                    String[] splitArray = dest.toString().split("\\.");
                    // Inserts before the dot are not limited. A trailing "12." splits into a
                    // single part, so the first decimal digit is always allowed.
                    if (splitArray.length > 1 && dstart > dest.toString().indexOf(".")) {
                        String dotValue = splitArray[1];
                        int diff = dotValue.length() + 1 - DECIMAL_DIGITS;
                        if (diff > 0) {
                            return source.subSequence(start, end - diff);
                        }
                    }
                }
                return null;

            }
        };
        mRmbNumRewardActApply.setFilters(new InputFilter[]{lengthfilter});
        mRmbNumRewardActApply.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after each change, including the deletions below.
                // Those deletions edit s and fire this watcher again.
                mRmbNumRewardActApply.setSelection(s.length());
                String text = s.toString().trim();
                int len = s.toString().length();
                // Cuts everything after a leading zero unless a dot follows it. For example "05"
                // becomes "0", while "0.5" is kept.
                if (len > 1 && text.startsWith("0")) {
                    if (!".".equals(text.substring(1, 2))) { //第二个字符不等于 .
                        s.delete(1, len);
                    }
                }
                // An amount that starts with a dot is cleared completely.
                if (len >= 1 && text.startsWith(".")) {
                    s.delete(0, len);
                }
                double currentMoney = 0;
                double totalMoney = 0;
                // If the text cannot be parsed, the exception is ignored and the amount stays 0,
                // which disables the send-code control.
                try {
                    if (!TextUtils.isEmpty(s.toString())) {
                        currentMoney = Double.valueOf(s.toString());
                    }
                } catch (Exception e) {
                }
                // The balance is read from the label set in initData, not from mBalance, so the
                // comparison uses whatever that label shows.
                CharSequence totalRmb = mRmbTotalRewardActApply.getText();
                if (!TextUtils.isEmpty(totalRmb.toString())) {
                    totalMoney = Double.valueOf(totalRmb.toString());
                }
                // With a balance of 100, entering 50 enables send-code and withdraw-all. Entering
                // 100 disables withdraw-all because the field already holds the full amount.
                // Entering 120 disables send-code and shows the out-of-balance note in place of
                // the balance row.
                boolean getEnabled = currentMoney > 0 && currentMoney <= totalMoney;
                boolean withDrawEnable = currentMoney != totalMoney;
                // The send-code control stays disabled while a countdown message is queued.
                // Otherwise, editing the amount could re-enable it in the middle of the countdown.
                mTvGetSnsRewardActApply.setEnabled(getEnabled && !mHandler.hasMessages(START_COUNT));
                mTvWithDrawAllRewardActApply.setEnabled(withDrawEnable);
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
                        android.view.View currentFocusView = getWindow().getCurrentFocus();
                        SimpleSystemServiceUtils.hideSoftInput(currentFocusView);
                    }
                });
            }
        });
        mRmbNumRewardActApply.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                SimpleSystemServiceUtils.showSoftInput(v);
            }
        });
        mCetActVerifyCodeRewardActApply.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                SimpleSystemServiceUtils.showSoftInput(v);
            }
        });
    }

    /**
     * 申请提现
     */
    private void onBtnSummitClick(android.view.View v) {
        // The code is validated before the amount. An invalid code shows an info dialog and stops
        // the submit.
        if (!CheckRegular.checkSmsCodeValidate(mCetActVerifyCodeRewardActApply)) {
            DialogManager.getInstance().createInfoDialog(this, getString(R.string.please_input_correct_verify), getString(R.string.confirm), null).show();
            return;
        }
        String money = mRmbNumRewardActApply.getText().toString().trim();
        //匹配提现金额和最低提现金额大小
        if (!TextUtils.isEmpty(money)) {
            double moneyNum = Double.parseDouble(money);
            if (moneyNum <= Double.parseDouble(mWithDrawMin)) {
                ToastUtils.showShort("提现金额必须大于" + mWithDrawMin + "元");
                return;
            }
        }
        // The amount and code are trimmed again here. The request carries the account and holder
        // name loaded by getPaymentAccountSuccess, plus the mapped role.
        ApplyWithdrawParams params = new ApplyWithdrawParams(mRmbNumRewardActApply.getText().toString().trim(), mCetActVerifyCodeRewardActApply.getText().toString().trim(), mAccount, mAccount_name, mRole);
        presenter.applyWihtdraw(params);
    }

    /**
     * 获取短信验证码
     */
    private void onGetSnsClick(android.view.View v) {
        if (mHasNotAliPayAccount) {
            ToastUtils.showShort("请先绑定支付宝账号");
        } else {
            // The control is disabled before the request. sendAccountSMSFail and showMessageMax
            // enable it again, and on success the countdown keeps it disabled.
            v.setEnabled(false);
            // Uses 86 as the country code when the user has none, and otherwise parses the stored
            // code as an int.
            int mCurrentCountryCode = 86;
            if (!TextUtils.isEmpty(mCountry_code)) {
                mCurrentCountryCode = Integer.parseInt(mCountry_code);
            }
            // The signature is an MD5 digest of the phone number wrapped in the same fixed string
            // on both sides. "cash_apply" marks which kind of code is being requested.
            SendSMSParams params = new SendSMSParams(mPhone, mCurrentCountryCode, "cash_apply", MD5utils.getMD5Code("SMS_SIGN_SECRET_PLACEHOLDER" + mPhone + "SMS_SIGN_SECRET_PLACEHOLDER"));
            presenter.sendAccountSMS(params);
        }


    }

    /**
     * 提取全部
     */
    private void onWithAllClick(android.view.View v) {
        // Setting the text runs the amount watcher, which updates the enabled states and the
        // out-of-balance display for the full balance.
        mRmbNumRewardActApply.setText(mBalance);
    }

    /**
     * 填写新账号或者重新绑定
     */
    private void onBindRewardClick(android.view.View v) {
        // Disables the row for 800 ms so a quick second tap cannot open two screens or two
        // dialogs.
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
            drawDialog.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    turnToBindActivity();
                }
            });
            // If either field has the keyboard open, both are hidden and the dialog waits 500 ms.
            // Otherwise the dialog opens right away.
            boolean isSoftShow = SimpleSystemServiceUtils.isSoftInput(mRmbNumRewardActApply) || SimpleSystemServiceUtils.isSoftInput(mCetActVerifyCodeRewardActApply);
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
        // Opens the keyboard on the amount field whenever the screen comes back into view.
        SimpleSystemServiceUtils.showSoftInput(mRmbNumRewardActApply);
    }

    @Override
    protected void onDestroy() {
        KLog.d("onDestroy");
        // Removes pending countdown ticks so none arrive after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * 替换
     */
    private void turnToBindActivity() {
        Intent intent = new Intent(this, CollegeBindAlipayPhoneActivity.class);
        // The bind screen receives the user's phone number under "reward_phone".
        intent.putExtra("reward_phone", mPhone);
        startActivity(intent);
    }

    /**
     * addAlipayAccountActivity
     */
    private void turnToAddActivity() {
        Intent intent = new Intent(this, CollegeBindAlipayAccountActivity.class);
        // Opens the add-account screen with content type 1.
        intent.putExtra("it_content_type", 1);
        startActivity(intent);
    }

    /**
     * 倒计时
     */
    private int mRemainTime = 60;//验证码有效倒计时
    /**
     * Each START_COUNT message lowers the counter and queues the next tick one second later. The
     * first tick is queued by sendAccountSMSuccess. The resend label shows 59 down to 1, and at 0
     * the control is enabled again with its normal text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_COUNT: {
                    KLog.d("START_COUNT");
                    mRemainTime = mRemainTime - 1;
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
     * Masks a phone number by keeping the first three characters, adding five asterisks, and
     * keeping everything from index 7 onward. For example "13812345678" becomes "138*****5678".
     * Input shorter than 7 characters throws inside the try, so an empty string is returned.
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
    public void getPaymentAccountSuccess(CommissionAccountResponse result) {
        hideLoadingDialog();
        mAccount = result.account;
        mAccount_name = result.account_name;
        // The account counts as missing if either the account number or the holder name is empty.
        // Both branches show the account and name labels, but with different text.
        mHasNotAliPayAccount = TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mAccount_name);
        if (mHasNotAliPayAccount) {
            mTvNoneAccountRewardActWithdraw.setVisibility(View.GONE);
            mTvAccountRewardActApply.setVisibility(View.VISIBLE);
            mTvNameRewardActApply.setVisibility(View.VISIBLE);
            mTvAccountRewardActApply.setText("请先添加支付宝账号");
            mTvNameRewardActApply.setText("支付宝提现");
        } else {//已经有支付宝账号
            mTvNoneAccountRewardActWithdraw.setVisibility(View.GONE);
            mTvAccountRewardActApply.setVisibility(View.VISIBLE);
            mTvNameRewardActApply.setVisibility(View.VISIBLE);
            mTvAccountRewardActApply.setText(mAccount);
            mTvNameRewardActApply.setText(mAccount_name);
        }
        // The notice uses the masked number. An empty phone number is shown as it is, without
        // masking.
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
        // On failure, the flag is recomputed from whatever was loaded before. On the first load
        // both values are still null, so the flag becomes true.
        mHasNotAliPayAccount = TextUtils.isEmpty(mAccount) || TextUtils.isEmpty(mAccount_name);
    }

    @Override
    public void HasNotAliPayError() {
        // The same "no account" state as the empty case in getPaymentAccountSuccess, set directly
        // by the presenter.
        mHasNotAliPayAccount = true;
        mTvNoneAccountRewardActWithdraw.setVisibility(View.GONE);
        mTvAccountRewardActApply.setVisibility(View.VISIBLE);
        mTvNameRewardActApply.setVisibility(View.VISIBLE);
        mTvAccountRewardActApply.setText("请先添加支付宝账号");
        mTvNameRewardActApply.setText("支付宝提现");
    }

    @Override
    public void applyWihtdrawSuccess(CollegeCommission result) {
        // Passes the amount from the response to the results screen, then finishes this activity
        // so Back does not return to the filled-in form.
        Intent intent = new Intent(this, CollegeResultsWithDrawActivity.class);
        String money = result.money;
        intent.putExtra("it_reward_with_draw_result", money);
        startActivity(intent);
        finish();
    }

    @Override
    public void applyWihtdrawFail(Exception e) {

    }

    @Override
    public void sendAccountSMSuccess(SendSMS result) {
        ToastUtils.showShort(R.string.send_ms);
        // Starts the countdown, with the first tick one second from now.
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
        mTvGetSnsRewardActApply.setEnabled(true);
    }

    @Override
    public void showMessageMax() {
        // Tells the user the SMS limit has been reached and offers a call to support. The support
        // number comes from the application, and the call dialog is shown only when that number is
        // non-empty.
        DialogManager.getInstance().createShowDialog(this, "短信发送次数达到上限，请明天再试或联系客服", "联系客服", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mPhone = ZalveRioApplication.getLibraryContactPhone();
                if (!TextUtils.isEmpty(mPhone)) {
                    // The call dialog is built only once, but its message is updated with the
                    // current number each time it is shown.
                    if (mAlertCheckDialog == null) {
                        mAlertCheckDialog = DialogManager.getInstance().createAlertCheckDialog(mContext, mPhone, "拨打", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callPhone();
                            }
                        }, cancelView -> mAlertCheckDialog.dismiss());
                    }
                    mAlertCheckDialog.setMsg(mPhone);
                    mAlertCheckDialog.show();

                }

            }
        }).show();
        // Enables send-code again, since onGetSnsClick disabled it and no countdown was started.
        mTvGetSnsRewardActApply.setEnabled(true);
    }

    @Override
    public void verifySmsCodeSuccess(VertifySmsCodeResponse result) {

    }

    @Override
    public void verifySmsCodeFail(Exception e) {

    }


    public void callPhone() {
        // Without the CALL_PHONE permission, the permissions dialog is shown and no call is made.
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
        // Reloads the payment account on the main thread after a RefreshWithDrawEvent, so the
        // labels and mHasNotAliPayAccount reflect the new binding.
        showLoadingDialog();
        presenter.getPaymentAccount();
    }
}
