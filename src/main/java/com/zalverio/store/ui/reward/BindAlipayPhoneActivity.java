/*
 * Lets the user confirm an SMS code, sent to the phone number passed in the intent, before
 * changing the bound payment account. Tapping the send view hides the keyboard and asks the
 * presenter for a code. On success a Handler counts down once per second and keeps the send view
 * disabled until the count runs out. Typing enables the next button, and tapping it validates the
 * code and asks the presenter to verify it; a "pass" result opens BindAlipayAccountActivity with
 * the code. Both requests use the same "update_payment_account" scene string, and every presenter
 * callback hides the loading dialog that the requests show.
 */
package com.zalverio.store.ui.reward;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.param.reward.VertifySmsCodeParams;
import com.base.basesdk.data.param.storeset.AccountSMSParams;
import com.base.basesdk.data.response.AccountSMS;
import com.base.basesdk.data.response.RewardResponse.VertifySmsCodeResponse;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshWithDrawEvent;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.reward.contract.BindAlipayPhoneContract;
import com.zalverio.store.ui.reward.presenter.BindAlipayPhonePresenterImpl;
import com.zalverio.store.utils.CheckRegular;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改绑定支付宝信息页面
 */
public class BindAlipayPhoneActivity extends UBaseActivity<BindAlipayPhoneContract.Presenter> implements BindAlipayPhoneContract.View {

    @BindView(R.id.nbv)
    NavigationBarView mNbv;

    @BindView(R.id.tv_phone_text)
    TextView mTvPhoneText;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    @BindView(R.id.cet_act_verify_code)
    ClearEditText2 mCetActVerifyCode;

    @BindView(R.id.tv_act_verify_send)
    TextView mTVerifySend;

    @BindView(R.id.tv_next)
    Button mTvNext;

    @BindView(R.id.sns_tips_reward_act_verify_send)
    TextView mSnsTipsRewardActVerifySend;

    private String mPhone;

    /**
     * Seconds left in the resend countdown. Each tick decrements it first, so the view shows 59
     * down to 1, and reaching 0 resets it to 60 for the next send.
     */
    private int mRemainTime = 60;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself, rather than being consumed by a child view,
        // hides the soft keyboard of the code field.
        SimpleSystemServiceUtils.hideSoftInput(mCetActVerifyCode);
        return super.onTouchEvent(event);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_bindalipay;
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
        // The phone number is only displayed here; if the extra is absent, the two text views keep
        // their layout text.
        mPhone = getIntent().getStringExtra("reward_phone");
        if (mPhone != null) {
            tv_mobile.setText(mPhone);
            mSnsTipsRewardActVerifySend.setText("短信验证码将发送到您的手机号" + mPhone + "，请注意查收");
        }
    }

    @Override
    public void bindEvent() {
        mCetActVerifyCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked here; the code's format is checked again by
                // CheckRegular when next is tapped.
                mTvNext.setEnabled(editable.toString().length() > 0);
            }
        });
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // An invalid code shows an info dialog and nothing is sent to the presenter.
                if (!CheckRegular.checkSmsCodeValidate(mCetActVerifyCode)) {
                    DialogManager.getInstance().createInfoDialog(this, getString(R.string.please_input_correct_verify),
                            getString(R.string.confirm),
                            null).show();
                    return;
                }
                VertifySmsCodeParams params = new VertifySmsCodeParams(mCetActVerifyCode.getText().toString().trim(),
                        "update_payment_account");
                // When checkHttp returns false the tap does nothing further, and no loading dialog
                // appears.
                if (checkHttp()) {
                    showLoadingDialog();
                    presenter.verifySmsCode(params);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is shown on every resume, so returning from the next page reopens it on the
        // code field.
        SimpleSystemServiceUtils.showSoftInput(mCetActVerifyCode);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the countdown, so no tick touches views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * 点击发送验证码
     */
    private void sendVerifySMS() {
        SimpleSystemServiceUtils.hideSoftInput(mCetActVerifyCode);
        if (checkHttp()) {
            // The send view is disabled before the request so repeated taps cannot start a second
            // one. It is re-enabled only by sendAccountSMSFail or by the end of the countdown.
            mTVerifySend.setEnabled(false);
            AccountSMSParams params = new AccountSMSParams("update_payment_account");
            presenter.sendAccountSMS(params);
            showLoadingDialog();
        }
    }

    // 计时
    public static final int mStartTimeCount = 1000;

    @Override
    public void sendAccountSMSuccess(AccountSMS result) {
        hideLoadingDialog();
        mSnsTipsRewardActVerifySend.setText("短信验证码已发送到您的手机号" + mPhone + "，请注意查收");
        // Starts the countdown: the first tick fires one second later, and each tick schedules the
        // next.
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
        // A result other than "pass" or "fail" only hides the loading dialog and does nothing
        // else.
        if ("pass".equals(result.getResult())) {
            Intent intent = new Intent(this, BindAlipayAccountActivity.class);
            // The trimmed code is passed to the account page under the key reward_vertify_code.
            intent.putExtra("reward_vertify_code", mCetActVerifyCode.getText().toString().trim());
            startActivity(intent);
        } else if ("fail".equals(result.getResult())) {
            DialogManager.getInstance().createInfoDialog(this, getString(R.string.please_input_correct_verify),
                    getString(R.string.confirm),
                    null).show();
            return;
        }
    }

    @Override
    public void verifySmsCodeFail(Exception e) {
        hideLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshWithDrawEvent event) {
        finish();
    }

    /**
     * 发送信息计时器
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mStartTimeCount:
                    mRemainTime--;
                    // Example: after a send, successive ticks take mRemainTime from 60 to 59 and
                    // on down to 1, showing the resend text in gray. The sixtieth tick reaches 0,
                    // restores the blue enabled text and resets the count to 60.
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
                        mTVerifySend.requestFocus();

                        // Drops any tick still queued so the countdown cannot continue after the
                        // reset.
                        mHandler.removeMessages(mStartTimeCount);
                        mTVerifySend.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
