/*
 * Phone-verification step before changing the Alipay withdrawal account. It shows the stored phone
 * number masked, asks the presenter to send an SMS code, counts down before a resend is allowed,
 * and verifies the entered code together with the chosen country code. A Handler drives the
 * countdown through mRemainTime, one message per second, and onDestroy must clear it. When
 * verification passes it opens CollegeBindAlipayAccountActivity, and a later RefreshWithDrawEvent
 * closes this screen too. The country picker answers through onActivityResult, which sets the code
 * used by the next verify request.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.eventbusbean.RefreshWithDrawEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.CountryActivity;
import com.zalverio.store.ui.reward.contract.BindAlipayPhoneContract;
import com.zalverio.store.ui.reward.presenter.BindAlipayPhonePresenterImpl;
import com.zalverio.store.utils.CheckRegular;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeBindAlipayPhoneActivity extends UBaseActivity<BindAlipayPhoneContract.Presenter>implements BindAlipayPhoneContract.View {

    @BindView(R.id.nbv)
    NavigationBarView         mNbv;
    @BindView(R.id.tv_mobile)
    TextView                  tv_mobile;
    @BindView(R.id.sns_tips_reward_act_verify_send)
    TextView                  mSnsTipsRewardActVerifySend;
    @BindView(R.id.cet_act_verify_code)
    ClearEditText2            mCetActVerifyCode;
    @BindView(R.id.tv_act_verify_send)
    TextView                  mTVerifySend;
    @BindView(R.id.tv_next)
    Button                    mTvNext;
    @BindView(R.id.tv_phone_text)
    TextView                  mTvPhoneText;
    @BindView(R.id.tv_mobile_code)
    TextView                  tv_mobile_code;

    private String mPhone;

    /**
     * Seconds left before a resend is allowed. It counts down from 60 and is reset to 60 on
     * reaching 0, so the next countdown starts full.
     */
    private  int                    mRemainTime             = 60;

    /**
     * 获取验证码后，重新发送时间计时 mTvVerifySend
     */
    public  final  static   int      mStartTimeCount         = 1000;
    /**
     * 重发验证码倒计时
     */
    private          Handler        mHandler  = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mStartTimeCount:
                    // The counter is decremented before the test. The first tick after sending
                    // shows 59 and the text counts down to 1. The tick that reaches 0 resets the
                    // counter and re-enables the button, about 60 seconds after the send
                    // succeeded.
                    mRemainTime--;
                    if (mRemainTime > 0) {
                        mTVerifySend.setEnabled(false);
                        mTVerifySend.setText(getString(R.string.verify_resend, mRemainTime));
                        mTVerifySend.setTextColor(getResources().getColor(R.color.txt_light_gray));
                        Message message = mHandler.obtainMessage(mStartTimeCount);
                        mHandler.sendMessageDelayed(message, 1000);
                    } else {
                        mRemainTime = 60;
                        mTVerifySend.setEnabled(true);
                        mTVerifySend.setText(getString(R.string.verify_enable));
                        mTVerifySend.setTextColor(getResources().getColor(R.color.bg_blue));
                        mTVerifySend.requestFocus();// 抢夺
                        // 控制点击按钮
                        mHandler.removeMessages(mStartTimeCount);
                        mTVerifySend.setEnabled(true);
                    }
                    break;
            }
        }
    };


    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_bindalipay;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BindAlipayPhoneContract.Presenter onSetPresent() {
        return new BindAlipayPhonePresenterImpl(this);
    }

    @Override
    public void initData() {
        // With no extra, nothing is shown. An empty string skips masking and leaves both texts
        // with an empty number. The tip shows the full number, while tv_mobile shows the masked
        // one.
        mPhone = getIntent().getStringExtra("reward_phone");
        if (mPhone != null) {
            String mobile = mPhone;
            if (!TextUtils.isEmpty(mobile)) {
                mobile = replacePhoneMiddle(mobile);
            }
            tv_mobile.setText(mobile);
            mSnsTipsRewardActVerifySend.setText("短信验证码将发送到您的手机号" + mPhone + "，请注意查收");

        }
    }


    @Override
    public void bindEvent() {
        mCetActVerifyCode.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                mTvNext.setEnabled(s.toString().length() > 0);
            }
        });

        // Tapping the code field reopens the keyboard, which onTouchEvent and sendVerifySMS hide.
        mCetActVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleSystemServiceUtils.showSoftInput(mCetActVerifyCode);
            }
        });
        mTVerifySend.setOnClickListener(v -> {
            sendVerifySMS();
        });

        mTvNext.setOnClickListener(this);
        tv_mobile_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_next:
                if (!CheckRegular.checkSmsCodeValidate(mCetActVerifyCode)) {
                    DialogManager.getInstance().createInfoDialog(this, getString(R.string.please_input_correct_verify), getString(R.string.confirm), null).show();
                    return;
                }
                VertifySmsCodeParams params = new VertifySmsCodeParams(mCetActVerifyCode.getText().toString().trim(), "update_payment_account");
                    // Only the verify request carries the country code; for example, 86 becomes
                    // "+86". The send request carries only the purpose string.
                    params.country_code = "+" + mCurrentCountryCode;

                // The loading dialog is shown only when checkHttp passes, and both verify
                // callbacks hide it.
                if (checkHttp()) {
                    showLoadingDialog();
                    presenter.verifySmsCode(params);
                }
                break;
            case R.id.tv_mobile_code:
                onCountryClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SimpleSystemServiceUtils.showSoftInput(mCetActVerifyCode);
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed before the field is nulled, because a tick
        // running afterwards would call obtainMessage on a null mHandler.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    private void sendVerifySMS() {
        SimpleSystemServiceUtils.hideSoftInput(mCetActVerifyCode);
        if (checkHttp()){
            // The button is disabled before the request so repeated taps cannot send twice.
            // Failure re-enables it; success leaves it disabled until the countdown ends.
            mTVerifySend.setEnabled(false);
            AccountSMSParams params = new AccountSMSParams("update_payment_account");
            presenter.sendAccountSMS(params);

            showLoadingDialog();
        }
    }


    @Override
    public void sendAccountSMSuccess(AccountSMS result) {
        hideLoadingDialog();
        mSnsTipsRewardActVerifySend.setText("短信验证码已发送到您的手机号" + mPhone + "，请注意查收");
        // The countdown starts only after the send succeeds, with the first tick one second later.
        Message message = mHandler.obtainMessage(mStartTimeCount);
        mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void sendAccountSMSFail(Exception e) {
        hideLoadingDialog();
        mTVerifySend.setEnabled(true);
    }

    @Override
    public void verifySmsCodeSuccess(VertifySmsCodeResponse result) {
        hideLoadingDialog();
        // Only "pass" moves on to the account screen, and "fail" shows the same dialog as the
        // local format check. Any other result just hides the loading dialog.
        if ("pass".equals(result.getResult())) {//跳转到设置支付宝账号页面
            Intent intent = new Intent(this, CollegeBindAlipayAccountActivity.class);
            intent.getIntExtra("it_content_type", 0);
            startActivity(intent);
        } else if ("fail".equals(result.getResult())) {

            DialogManager.getInstance().createInfoDialog(this, getString(R.string.please_input_correct_verify), getString(R.string.confirm), null).show();
        }


    }

    @Override
    public void verifySmsCodeFail(Exception e) {
        hideLoadingDialog();
    }

    /**
     * Keeps characters 0 to 2 and everything from index 7 on, putting five asterisks in between;
     * for example, "abcdefghijk" becomes "abc*****hijk". A string shorter than 7 characters makes
     * substring throw, the exception is caught, and the result is the empty string.
     */
    public static String replacePhoneMiddle(String str) {
        String strResult = "";
        try {
            strResult = str.substring(0, 3) + "*****" + str.substring(7, str.length());
        } catch (Exception e) {
        }
        return strResult;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshWithDrawEvent event) {
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        SimpleSystemServiceUtils.hideSoftInput(mCetActVerifyCode);
        return super.onTouchEvent(event);
    }


    private void onCountryClick() {
        Intent intent = new Intent(this, CountryActivity.class);
        // The request code must match the check in onActivityResult.
        startActivityForResult(intent, Common.REQ_CODE_COUNTRY);
    }

    private int mCurrentCountryCode = 86;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three checks must pass; a cancelled picker or another request code leaves the
        // current country code unchanged.
        if (requestCode == Common.REQ_CODE_COUNTRY && resultCode == RESULT_OK && data != null) {
            CountryCode item = (CountryCode) data.getSerializableExtra("it_country_code_item");
            // The picked code becomes the "+" prefix on the label and on the next verify request.
            mCurrentCountryCode = item.getCode();

            tv_mobile_code.setText("+" + mCurrentCountryCode);
        }
    }

}
