/*
 * Runs one phone-number, SMS-code and password form for four flows chosen by the "it_from_where"
 * extra: forgotten password, finishing a third-party user's registration, binding a new mobile,
 * and activating an account. initData picks the flow and its `type`, and bindEvent wires watchers
 * that enable the buttons and ask the presenter about the typed number. The send button checks the
 * number and may ask whether it is registered. It then requests an SMS, and on success a 60-second
 * countdown runs through handler message 1000. The next button checks the code and password, then
 * verifies the code, and checkSMSCodeSuccess chooses the follow-up request from mTypedata.
 */
package com.zalverio.store.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.param.ResetPwdParams;
import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.param.bindMobileParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.BindMobile;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.CommonMessage;
import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.base.basesdk.data.response.mineResponse.SendSMS;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.MD5utils;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.utils.WeakHandler;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.UmengEventUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.eventbusbean.AccountEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.contract.PhoneContract;
import com.zalverio.store.ui.account.presenter.PhonePresenter;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.CheckRegular;
import com.zalverio.store.utils.NetWorkUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, so every result arrives through the success and fail callbacks
 * below, and as a Handler.Callback so it can run the resend countdown.
 */
public class PhoneActivity extends UBaseActivity<PhoneContract.Presenter> implements PhoneContract.View, Handler.Callback {

    // 短信接口签名用的密钥
    private static final String PARAMS_CHECK_KEY = "YOUR_PARAMS_CHECK_KEY";

    private NavigationBarView nbv;
    private TextView tv_title;
    private LinearLayout ll_country;
    private TextView tv_country_code;
    private ClearEditText cet_mobile;
    private ClearEditText cet_verify_code;
    private TextView tv_verify_send;
    private ClearEditText cet_set_pwd;
    private TextView tv_next;
    private TextView tv_protocol;
    private LinearLayout mLl_protocol;
    private View mLine_below_pwd;
    private LinearLayout ll_pwd;
    private ImageView iv_hide;
    private ImageView iv_show;

    /**
     * Built with this activity as its callback, so the 1000 messages it posts come back to
     * handleMessage.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private int mFromWhere;                         //该界面来源
    private String mCurrentSNSType;               //当前第三方类型
    private User mCurrentUser;                      //存在第三方用户信息，如果未绑定
    private String phoneNunber;
    /**
     * Incremented by showAccount for each "not registered" answer and reset to 0 whenever the
     * number text changes; from the fourth answer on, a register dialog replaces the toast.
     */
    int temp_account = 0;                           //手机号未注册情况下
    /**
     * Set to 1 by checkSnsUsernameSuccess when the number belongs to a third-party user, so the
     * focus listeners show the activation dialog instead of asking again; reset to 0 on any edit
     * of the number.
     */
    int temp_active = 0;                            //手机号未激活情况下
    private int mCurrentCountryCode = 86;           //选择的国家码
    private String mCurrentCountryName = "中国";     //选择的国家
    /**
     * Chosen by initData for the current flow and sent with the SMS request; checkVerifyCode takes
     * its own type argument instead of reading this field.
     */
    String type;
    /**
     * Written by checkVerifyCode before the request goes out, so checkSMSCodeSuccess knows which
     * follow-up call to make.
     */
    private String mTypedata = ""; // 验证码的类型
    /**
     * Trimmed number captured when the SMS is sent and again when the code is verified; the reset,
     * activate, register and bind requests reuse it rather than re-reading the field.
     */
    private String mMobile;
    /**
     * Trimmed code captured in checkVerifyCode and reused by resetPwd and activateAccount.
     */
    private String mVerfiyCode;
    private String mPhone;
    /**
     * Seconds left before the code can be resent; handleMessage lowers it once per tick and puts
     * it back to 60 at zero.
     */
    private int mRemainTime = 60;

    /**
     * Each 1000 message takes a second off mRemainTime. While time is left, it keeps the send
     * button disabled, shows the remaining seconds and posts the next tick 1000 ms later. At zero
     * it restores 60 and re-enables the button. Example: sendSMSSuccess posts the first tick,
     * which shows 59 after one second; the sixtieth tick reaches 0 and the button becomes usable.
     * Returns true so the message counts as handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                mRemainTime--;
                if (mRemainTime > 0) {
                    tv_verify_send.setEnabled(false);
                    tv_verify_send.setText(getString(R.string.verify_resend, mRemainTime));
                    Message message = mHandler.obtainMessage(1000);
                    mHandler.sendMessageDelayed(message, 1000);
                } else {
                    mRemainTime = 60;
                    tv_verify_send.setEnabled(true);
                    tv_verify_send.setText(getString(R.string.verify_enable));
                    if (tv_verify_send.isEnabled()) {
                    }
                    tv_verify_send.requestFocus();
                    // Drops any tick still queued, so the countdown stays stopped once the button
                    // is enabled again.
                    mHandler.removeMessages(1000);
                }
                break;
        }

        return true;
    }


    @Override
    public int onSetLayoutId() {
        return R.layout.act_phone;
    }

    @Override
    protected String setMobClickPagerName() {
        return "PhoneActivity";
    }

    @Override
    public PhoneContract.Presenter onSetPresent() {
        return new PhonePresenter(this);
    }


    /**
     * Looks up every view and sets the defaults: "+86", protocol row hidden, and the password
     * shown as plain text with the show icon visible.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void initView() {
        SimpleSystemServiceUtils.requestPermissions(mContext);   //android 6.0 运行时权限调用
        nbv = (NavigationBarView) findViewById(R.id.nbv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        tv_country_code = (TextView) findViewById(R.id.tv_country_code);
        cet_mobile = (ClearEditText) findViewById(R.id.cet_mobile);
        cet_verify_code = (ClearEditText) findViewById(R.id.cet_act_verify_code);
        tv_verify_send = (TextView) findViewById(R.id.tv_act_verify_send);
        cet_set_pwd = (ClearEditText) findViewById(R.id.cet_act_set_pwd);
        tv_next = (TextView) findViewById(R.id.tv_next);
        mLl_protocol = (LinearLayout) findViewById(R.id.ll_protocol);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        mLine_below_pwd = findViewById(R.id.view_below_setpwd);
        ll_pwd = (LinearLayout) findViewById(R.id.ll_pwd);
        iv_hide = (ImageView) findViewById(R.id.iv_hide);
        iv_show = (ImageView) findViewById(R.id.iv_show);
        // Shows the default country code; of the flows set up in initData, only activation
        // rewrites this label with the code passed in the intent.
        tv_country_code.setText("+".concat(String.valueOf(mCurrentCountryCode)));
        mLl_protocol.setVisibility(View.GONE);
        iv_hide.setVisibility(View.GONE);
        iv_show.setVisibility(View.VISIBLE);
        // The password field starts readable; iv_hide and iv_show switch between this and masked
        // text in onClick.
        cet_set_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void initData() {
        // With no extra the screen falls back to the forgotten-password flow and country code 86;
        // the third-party user is read here and later used by perfectUserInfo.
        mFromWhere = getIntent().getIntExtra("it_from_where", Common.FROM_FORGET_PASSWORD);
        mCurrentSNSType = getIntent().getStringExtra("it_sns_type");
        mCurrentUser = (User) getIntent().getSerializableExtra("it_user_item");
        phoneNunber = getIntent().getStringExtra("it_phone_num");
        mCurrentCountryCode = getIntent().getIntExtra("it_country_code", 86);
        // Each case sets the title and the SMS `type`; the bind flow also hides the password row,
        // which matches the shorter tv_next rule in bindEvent.
        switch (mFromWhere) {
            case Common.FROM_FORGET_PASSWORD:
                tv_title.setText(R.string.title_forget_password);
                type = "find_password";
                break;
            case Common.FROM_PERFECT_USER_INFO:
                mLl_protocol.setVisibility(View.VISIBLE);
                tv_title.setText(R.string.title_perfect_user_info);
                type = "register";
                break;
            case Common.FROM_BIND_PHONE_NUMBER:
                tv_title.setText(R.string.modify_mobile);
                ll_pwd.setVisibility(View.GONE);
                mLine_below_pwd.setVisibility(View.GONE);
                type = "bind_mobile";
                break;
            // Activation fills in and locks the number passed by toAcitvieAccount, and onClick
            // then sends the SMS without the registration check.
            case Common.FROM_ACTIVE_ACCOUNT:
                mLl_protocol.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(phoneNunber)) {
                    cet_mobile.setText(phoneNunber);
                    tv_country_code.setText("+" + mCurrentCountryCode);
                    cet_mobile.removeFocus();
                }
                cet_mobile.setCetEnable(false);
                tv_title.setText(R.string.title_active_account);
                tv_next.setText(R.string.title_active_login);
                type = "activate_account";
                break;
        }

    }

    @Override
    public void bindEvent() {
        // The send button starts enabled only if the number field already has text.
        tv_verify_send.setEnabled(cet_mobile.getText().toString().trim().length() > 0);
        cet_mobile.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void LoseFocus() {
                // Acts only when focus left the number field for somewhere other than the code or
                // password field. With no third-party match yet, an 11-character valid number and
                // a network, it asks checkSnsUsername; after a match it shows the activation
                // dialog again.
                if (!cet_verify_code.hasFocus() && !cet_set_pwd.hasFocus()) {
                    if (mFromWhere != Common.FROM_ACTIVE_ACCOUNT && temp_active == 0 && cet_mobile.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_mobile) && NetWorkUtils.isNetConnected())
                        presenter.checkSnsUsername(cet_mobile.getText().toString());
                    else if (mFromWhere != Common.FROM_ACTIVE_ACCOUNT && temp_active == 1)
                        toAcitvieAccount();
                }
            }

            @Override
            public void getFocus() {

            }
        });
        cet_verify_code.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void LoseFocus() {

            }

            @Override
            public void getFocus() {
                // Same probe as when the number field loses focus, but only for country code 86.
                if (mFromWhere != Common.FROM_ACTIVE_ACCOUNT && mCurrentCountryCode == 86 && temp_active == 0 && cet_mobile.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_mobile) && NetWorkUtils.isNetConnected())
                    presenter.checkSnsUsername(cet_mobile.getText().toString());
                else if (mFromWhere != Common.FROM_ACTIVE_ACCOUNT && temp_active == 1)
                    toAcitvieAccount();
            }
        });
        cet_set_pwd.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void LoseFocus() {

            }

            @Override
            public void getFocus() {
                if (mFromWhere != Common.FROM_ACTIVE_ACCOUNT && mCurrentCountryCode == 86 && temp_active == 0 && cet_mobile.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_mobile) && NetWorkUtils.isNetConnected())
                    presenter.checkSnsUsername(cet_mobile.getText().toString());
                else if (mFromWhere != Common.FROM_ACTIVE_ACCOUNT && temp_active == 1)
                    toAcitvieAccount();
            }
        });
        cet_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the number clears both counters, so a new number is counted and
                // probed from scratch; the send button follows whether the field is empty.
                temp_account = 0;
                tv_verify_send.setEnabled(s.length() > 0);
                temp_active = 0;
                if (tv_verify_send.isEnabled()) {

                }
            }
        });

        // Binding needs only number and code to enable tv_next; the other flows also need a
        // password. Each watcher runs only when its own field changes, so editing the number alone
        // does not change tv_next.
        if (mFromWhere == Common.FROM_BIND_PHONE_NUMBER) {
            cet_verify_code.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    tv_next.setEnabled(s.length() > 0 && cet_mobile.getText().length() > 0);
                }
            });
        } else {
            cet_verify_code.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    tv_next.setEnabled(s.length() > 0 && cet_mobile.getText().length() > 0 && cet_set_pwd.getText().length() > 0);
                }
            });
            cet_set_pwd.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    tv_next.setEnabled(s.length() > 0 && cet_mobile.getText().length() > 0 && cet_verify_code.getText().length() > 0);
                }
            });
        }
        iv_hide.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        ll_country.setOnClickListener(this);
        tv_verify_send.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        // The protocol link uses its own lambda; the other clickable views go through onClick.
        tv_protocol.setOnClickListener(view -> onProtocolClick());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_country:
                onCountryClick();
                break;
            case R.id.tv_act_verify_send://激活账号时直接发送验证码，否则先检查该手机号是否已注册
                SimpleSystemServiceUtils.hideSoftInput(cet_mobile);
                // An invalid number gets a dialog, and no request is made.
                if (checkMobileValidate()) {
                    if (mFromWhere == Common.FROM_ACTIVE_ACCOUNT) {
                        sendVerifySMS();
                    } else {
                        checkMobileRegister();
                    }

                } else {
                    DialogManager.getInstance().createInfoDialog(PhoneActivity.this, getString(R.string.please_input_correct_phone_number), getString(R.string.confirm), null).show();
                }
                break;
            case R.id.tv_next:
                // Disabled before any checks so a second tap cannot send a duplicate request;
                // invalid input and most failure callbacks enable it again.
                tv_next.setEnabled(false);
                onNextClick();
                break;
            case R.id.iv_hide:
                iv_hide.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                cet_set_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case R.id.iv_show:
                iv_show.setVisibility(View.GONE);
                iv_hide.setVisibility(View.VISIBLE);
                cet_set_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                break;
        }
    }

    /**
     * The code must be exactly 6 characters. After that, every flow except binding also needs a
     * 6–30 character password, and each flow passes its own type string to checkVerifyCode.
     */
    private void onNextClick() {
        UmengEventUtils.umengAccount(mFromWhere, "inputMobile", "", mCurrentSNSType);
        if (!checkValidate()) {
            ToastUtils.showShort(R.string.please_input_correct_verify);
            tv_next.setEnabled(true);
        } else {
            switch (mFromWhere) {
                case Common.FROM_ACTIVE_ACCOUNT:
                    if (checkPwdValidate()) {
                        checkVerifyCode("activate_account");
                    } else {
                        DialogManager.getInstance().createInfoDialog(PhoneActivity.this, getString(R.string.please_input_correct_password), getString(R.string.confirm), null).show();
                        tv_next.setEnabled(true);
                    }
                    break;
                case Common.FROM_PERFECT_USER_INFO:
                    if (checkPwdValidate()) {
                        checkVerifyCode("register");
                    } else {
                        DialogManager.getInstance().createInfoDialog(PhoneActivity.this, getString(R.string.please_input_correct_password), getString(R.string.confirm), null).show();
                        tv_next.setEnabled(true);
                    }
                    break;
                case Common.FROM_FORGET_PASSWORD:
                    if (checkPwdValidate()) {
                        checkVerifyCode("find_password");
                    } else {
                        DialogManager.getInstance().createInfoDialog(PhoneActivity.this, getString(R.string.please_input_correct_password), getString(R.string.confirm), null).show();
                        tv_next.setEnabled(true);
                    }
                    break;
                case Common.FROM_BIND_PHONE_NUMBER:
                    checkVerifyCode("bind_mobile");
                    break;
            }
        }
    }

    /*************************************** 点击事件  **********************************/

    private void onCountryClick() {
        // The chosen country comes back in onActivityResult under Common.REQ_CODE_COUNTRY.
        Intent intent = new Intent(PhoneActivity.this, CountryActivity.class);
        startActivityForResult(intent, Common.REQ_CODE_COUNTRY);
    }

    private void onProtocolClick() {
        Bundle bundle = new Bundle();
        bundle.putString("it_url", CommonUrl.URL_USER_PROTOCOL);
        turnToAct(WebViewActivity.class, bundle);
    }


    /*************************************** 验证合法性  **********************************/

    private boolean checkMobileValidate() {
        // Numbers outside code 86 only need to be non-empty. Empty text falls through to the
        // pattern below, which rejects it.
        if (mCurrentCountryCode != 86 && !TextUtils.isEmpty(cet_mobile.getText().toString())) {
            return true;
        }
        // Mainland rule: 11 digits, "1" then 3–9, then nine more digits. For example,
        // "13800138000" passes and "12800138000" fails.
        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher matcher = pattern.matcher(cet_mobile.getText().toString());
        return matcher.matches();
    }

    private boolean checkValidate() {
        // Checks length only, not whether the characters are digits.
        return cet_verify_code.getText().toString().length() == 6;
    }

    private boolean checkPwdValidate() {
        // Counts every character, so both 6 and 30 are accepted and 31 is not.
        return cet_set_pwd.getText().length() >= 6 && cet_set_pwd.getText().length() <= 30;
    }


    /*************************************** 网络请求  **********************************/

    private void checkMobileRegister() {
        if (CheckUtil.checkHttp()) {
            // The answer arrives in checkMobileSuccess, which decides whether to send the SMS.
            presenter.checkMobile(cet_mobile.getText().toString(), mCurrentCountryCode);
        } else {
            Toast.makeText(this, R.string.check_http_failure, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendVerifySMS() {
        // Disabled at once; it comes back through the countdown end, sendSMSFail, showMessageMax
        // or the no-network branch below.
        tv_verify_send.setEnabled(false);
        mMobile = cet_mobile.getText().toString().trim();
        if (CheckUtil.checkHttp()) {
            // The signature is the MD5 of the key, the trimmed number and the key again, so it
            // changes with the number only.
            SendSMSParams params = new SendSMSParams(mMobile, mCurrentCountryCode, type, MD5utils.getMD5Code(PARAMS_CHECK_KEY + mMobile + PARAMS_CHECK_KEY));
            presenter.sendSMS(params);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
            tv_verify_send.setEnabled(true);
        }

    }

    /**
     * The `type` argument hides the field of the same name. The request is signed the same way as
     * sendVerifySMS.
     */
    private void checkVerifyCode(String type) {
        if (CheckUtil.checkHttp()) {
            mMobile = cet_mobile.getText().toString().trim();
            mVerfiyCode = cet_verify_code.getText().toString().trim();
            SMSCodeParams params = new SMSCodeParams(mMobile, mCurrentCountryCode,
                    mVerfiyCode, type, MD5utils.getMD5Code(PARAMS_CHECK_KEY + mMobile + PARAMS_CHECK_KEY));
            // Stored before the request so the success callback can tell which follow-up to run.
            mTypedata = type;
            presenter.checkSMSCode(params);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
            tv_next.setEnabled(true);
        }
    }

    private void resetPwd() {
        if (CheckUtil.checkHttp()) {
            // Uses the number and code captured in checkVerifyCode, plus the password exactly as
            // typed.
            ResetPwdParams params = new ResetPwdParams(mMobile, mCurrentCountryCode, mVerfiyCode, cet_set_pwd.getText().toString());
            presenter.resetPwd(params);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    private void activateAccount() {
        if (CheckUtil.checkHttp()) {
            // Same parameter shape as the password reset, but sent through the presenter's
            // activation call.
            ResetPwdParams params = new ResetPwdParams(mMobile, mCurrentCountryCode, mVerfiyCode, cet_set_pwd.getText().toString());
            presenter.activateAccount(params);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    private void perfectUserInfo() {
        if (CheckUtil.checkHttp()) {
            // Creates an account and binds it to the third-party identity, using the SNS id, name
            // and avatar from mCurrentUser, which must have come in the intent.
            BindUserParams params = new BindUserParams("create_and_bind", mCurrentUser.getSns_user_id(), mCurrentSNSType, "mobile_phone", this.mMobile, cet_set_pwd.getText().toString(), mCurrentUser.getUser_name(), null, mCurrentUser.getAvatar());
            presenter.bindThirdAccount(params);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }


    private void toAcitvieAccount() {
        // Clears focus from the code field before the dialog opens.
        cet_verify_code.removeFocus();
        DialogManager.getInstance().createAlertCheckDialog(PhoneActivity.this, getString(R.string.please_active_your_account), getString(R.string.active), getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a fresh copy of this screen in activation mode with the current
                        // number and country code; this instance stays open underneath.
                        Intent intent = new Intent(PhoneActivity.this, PhoneActivity.class);
                        intent.putExtra("it_from_where", Common.FROM_ACTIVE_ACCOUNT);
                        intent.putExtra("it_phone_num", cet_mobile.getText().toString().trim());
                        intent.putExtra("it_country_code", mCurrentCountryCode);
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }
        ).show();
    }

    @Override
    public void checkMobileSuccess(CheckMobile result) {
        // Number exists: the forgotten-password flow sends the SMS, binding reports it as already
        // bound, registration reports it as taken, and any other flow checks for a third-party
        // account. Number missing: forgotten password goes to showAccount and the others send the
        // SMS. A null result or any other answer does nothing.
        if (result != null) {
            if ("yes".equalsIgnoreCase(result.getExist())) {
                if (mFromWhere == Common.FROM_FORGET_PASSWORD) {
                    sendVerifySMS();
                } else if (mFromWhere == Common.FROM_BIND_PHONE_NUMBER) {
                    DialogManager.getInstance().createInfoDialog(PhoneActivity.this, getString(R.string.bind_mobile_has_binded), getString(R.string.confirm), null).show();
                } else if (mFromWhere == Common.FROM_PERFECT_USER_INFO) {
                    ToastUtils.showShort(R.string.perfect_mobile_has_registed);
                } else {
                    presenter.checkSnsUsername(cet_mobile.getText().toString());
                }
            } else if ("no".equalsIgnoreCase(result.getExist())) {
                if (mFromWhere == Common.FROM_FORGET_PASSWORD) {
                    showAccount();
                } else {
                    sendVerifySMS();
                }
            }
        }
    }

    @Override
    public void checkMobileFail(Exception e) {
    }

    @Override
    public void loginFailToActive() {
        toAcitvieAccount();
    }

    @Override
    public void showAccount() {
        // For example, a fourth send on the same unregistered number offers the register screen
        // instead of the toast.
        temp_account++;
        if (temp_account <= 3) {
            ToastUtils.showShort(R.string.account_not_registed);
        } else {
            DialogManager.getInstance().createShowDialog(PhoneActivity.this, "手机号不存在，现在注册?", "立即注册", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            turnToAct(PhoneRegisterActivity.class);
                        }
                    }
            ).show();
        }
    }

    @Override
    public void onGetRealStoreUrlError() {
        hideLoadingDialog();
    }

    @Override
    public void onGetRealStoreUrlNext(StoreUrlResponse result) {
        hideLoadingDialog();
        Intent intent = new Intent();
        // The title is passed only when the store name is non-empty; the URL is always passed.
        String store_name = result.store_name;
        if (!TextUtils.isEmpty(store_name)) {
            intent.putExtra("it_title", store_name);
        }
        intent.putExtra("it_url", result.store_url);
        intent.setClass(mContext, WebViewActivity.class);
        intent.putExtra("it_from_u", true);
        mContext.startActivity(intent);
    }

    @Override
    public void getUserInfoFail(Exception e) {

        hideLoadingDialog();
        ToastUtils.showShort("获取用户信息失败，请稍后重试！");
    }

    @Override
    public void getUserInfoSuccess(User result) {
        // The user id arrives as a string, and Integer.parseInt throws if it is not numeric.
        SharedPreferencesUtils.setInt("sp_user_id", Integer.parseInt(result.getUser_id()));
        CacheUtils.get(PhoneActivity.this).put("user", result);
        ZalveRioApplication.setUser(result);
        // After the user is cached and set on the application, LoginChooseHelper decides where to
        // go next.
        LoginChooseHelper.filter(mContext, result);
    }

    private void goToCollegeBuy() {
        Bundle bundle = new Bundle();
        bundle.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, bundle);
        finish();
    }

    private void goToCollegeMain() {
        // A flag kept per user id: the first visit opens the intro and clears the flag, and later
        // visits open the main college screen.
        boolean openIntro = SharedPreferencesUtils.getBooleanValue("college_main_open" + ZalveRioApplication.getUserId(), true);
        if (openIntro) {
            SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
            turnToAct(CollegeIntroActivity.class);
        } else {
            turnToAct(CollegeMainActivity.class);
        }
        finish();
    }

    @Override
    public void checkSnsUsernameSuccess(CheckSnsUsername result) {
        // Re-enabled first; only an is_sns value of 1 marks the number as a third-party user and
        // prompts for activation.
        tv_next.setEnabled(true);
        if (result != null && result.getIs_sns() == 1) {
            temp_active = 1;
            toAcitvieAccount();
        }
    }

    @Override
    public void sendSMSSuccess(SendSMS result) {
        ToastUtils.showShort(R.string.send_ms);
        // Starts the countdown, with the first tick one second from now.
        Message message = mHandler.obtainMessage(1000);
        mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void sendSMSFail(Exception e) {
        tv_verify_send.setEnabled(true);
    }

    @Override
    public void checkSMSCodeSuccess(CheckSMSCode result) {
        // Only a "pass" result continues. A "register" code continues only in the registration
        // flow, and binding sends the code read from the field again.
        if (result != null && "pass".equals(result.getResult())) {
            if ("register".equals(mTypedata)) {
                if (mFromWhere == Common.FROM_PERFECT_USER_INFO) {
                    perfectUserInfo();
                }
            } else if ("find_password".equals(mTypedata)) {
                resetPwd();
            } else if ("activate_account".equals(mTypedata)) {
                activateAccount();
            } else if ("bind_mobile".equals(mTypedata)) {
                if (CheckUtil.checkHttp()) {
                    bindMobileParams params = new bindMobileParams(mMobile, mCurrentCountryCode, cet_verify_code.getText().toString());
                    presenter.bindMobile(params);
                } else {
                    ToastUtils.showShort(R.string.check_http_failure);
                }
            }
        } else {
            ToastUtils.showShort(R.string.please_input_correct_verify);
        }
    }

    @Override
    public void checkSMSCodeFail(Exception e) {
        // HttpExceptionBean failures get no toast here; other exceptions get a generic retry
        // message.
        if (!(e instanceof HttpExceptionBean)) {
            ToastUtils.showShort("验证码校验失败，请稍后重试！");
        }
        tv_next.setEnabled(true);
    }

    @Override
    public void resetPwdSuccess(CommonMessage result) {
        if (result != null) {
            // Only the exact message "success" in the forgotten-password flow opens the success
            // dialog, whose confirm button closes this screen.
            if ("success".equals(result.getMessage()) && mFromWhere == Common.FROM_FORGET_PASSWORD) {
                DialogManager.getInstance().createInfoDialog(PhoneActivity.this, getString(R.string.find_pwd_success), getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
            }
        }
    }

    @Override
    public void resetPwdFail(Exception ex) {
        if (!(ex instanceof HttpExceptionBean)) {
            ToastUtils.showShort("重置密码失败，请稍后重试！");
        }
        tv_next.setEnabled(true);
    }

    @Override
    public void activateAccountSuccess(CommonMessage result) {
        // Starts the login screen, then closes the activities tracked by ActivityPageManager.
        if (mFromWhere == Common.FROM_ACTIVE_ACCOUNT) {
            ToastUtils.showShort(R.string.active_success);
            turnToAct(LoginActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        }
    }

    @Override
    public void activateAccountFail(Exception e) {
        ToastUtils.showShort("激活失败");
    }

    @Override
    public void bindUserSuccess(UserEntity result) {
        // Saves the username, id and token and sets the application session before getUserInfo,
        // whose result goes to getUserInfoSuccess.
        UmengEventUtils.umengBindAccount("registerSuccess", "", mCurrentSNSType);
        SharedPreferencesUtils.setString("sp_username", cet_mobile.getText().toString().trim());
        SharedPreferencesUtils.setInt("sp_user_id", result.getUser_id());
        SharedPreferencesUtils.setString("sp_token", result.getToken());
        ZalveRioApplication.setUseData(result.getUser_id(), result.getToken());
        presenter.getUserInfo();
    }

    @Override
    public void bindUserFail(Exception ex) {
        if (!(ex instanceof HttpExceptionBean)) {
            ToastUtils.showShort("注册失败，请稍后重试！");
        }
        tv_next.setEnabled(true);
    }

    @Override
    public void bindMobileSuccess(BindMobile result) {
        ToastUtils.showShort(R.string.modify_mobile_success);
        Bundle bundle = new Bundle();
        bundle.putString("modify_phone", cet_mobile.getText().toString());
        // Posts the new number to AccountEvent subscribers under "modify_phone", then closes this
        // screen.
        EventBus.getDefault().post(new AccountEvent("modify_phone", bundle));
        finish();
    }

    @Override
    public void bindMobileFail(Exception e) {
        tv_next.setEnabled(true);
        ToastUtils.showShort("绑定手机失败，请稍后重试！");
    }

    @Override
    public void showMessageMax() {
        // Shown when the daily SMS limit is reached. The contact button reads the support number
        // and opens a call dialog only if that number is non-empty.
        DialogManager.getInstance().createShowDialog(PhoneActivity.this,
                "短信发送次数达到上限，请明天再试或联系客服", "联系客服", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 调用客服电话
                        mPhone = ZalveRioApplication.getLibraryContactPhone();
                        if (!TextUtils.isEmpty(mPhone)) {
                            DialogManager.getInstance().createShowDialog(mContext,
                                    mPhone, "拨打", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SimpleSystemServiceUtils.callServicePhone(PhoneActivity.this);

                                        }
                                    }).setMsg(mPhone).show();
                        }
                    }
                }).show();
        // No countdown starts in this case, so the send button is enabled again at once.
        tv_verify_send.setEnabled(true);
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {

        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean storeInfo = result.getStore_info();
        // An empty or "0" store id opens the store URL in a web page; isEmpty short-circuits
        // first, so parseInt sees only non-empty ids and throws if one is not numeric. A status
        // other than "0" opens FreezeActivity. Otherwise both agreement and information must be
        // "1" to reach MainActivity. For example, id "12", status "0", agreement "1", information
        // "0" leads to SignedServiceActivity.
        if (TextUtils.isEmpty(storeInfo.getStore_id()) || (Integer.parseInt(storeInfo.getStore_id()) == 0)) {
            Intent intent = new Intent();
            intent.putExtra("it_url", result.getUrls().getStore_url());
            intent.setClass(mContext, WebViewActivity.class);
            mContext.startActivity(intent);

        } else if (!storeInfo.getStatus().equals("0")) {
            turnToAct(FreezeActivity.class);
        } else {
            if (storeInfo.getHas_agreement().equals("1") && storeInfo.getHas_information().equals("1")) {
                turnToAct(MainActivity.class);
                ActivityPageManager.getInstance().finishAllActivity();
            } else {
                turnToAct(SignedServiceActivity.class);
            }
        }

    }

    @Override
    public void getLibraryBaseInfoFail(Exception e) {

    }

    @Override
    public void getPromoterFail() {
        ToastUtils.showShort("获取基础信息失败，请稍后重试！");
    }


    private void onWebsiteClick(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("it_url", url);
        bundle.putString("it_title", title);
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gets touches that no child view consumed, so tapping empty space hides the keyboard
        // while any view has focus.
        if (getCurrentFocus() != null) {
            closeIME();
        }

        return super.onTouchEvent(event);
    }

    private void closeIME() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Every field shares this window, so the number field's token hides the keyboard whichever
        // field is focused; HIDE_NOT_ALWAYS leaves a keyboard the user explicitly opened in place.
        inputMethodManager.hideSoftInputFromWindow(cet_mobile.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the country screen that carries data changes the code, the
        // name and the "+code" label.
        if (requestCode == Common.REQ_CODE_COUNTRY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                CountryCode item = (CountryCode) data.getSerializableExtra("it_country_code_item");
                mCurrentCountryCode = item.getCode();
                mCurrentCountryName = item.getVal();
                tv_country_code.setText("+" + mCurrentCountryCode);
            }
        }
    }

}
