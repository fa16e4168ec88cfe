/*
 * Drives a phone-binding screen. The user enters a mobile number, requests an SMS code, types the
 * six-digit code, and the code is verified on the server and then used to bind the number. UI
 * events call the PhoneContract presenter, and its results come back through the View callbacks
 * here; checkSMSCodeSuccess chains straight into bindMobile when the saved type is "bind_mobile".
 * A WeakHandler message loop runs a 60-second resend countdown on the send button. On a successful
 * bind, an AccountEvent carrying the new number is posted on EventBus and the screen closes.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.base.basesdk.data.cache.UserEntity;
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
import com.zalverio.store.ui.account.CountryActivity;
import com.zalverio.store.ui.account.FreezeActivity;
import com.zalverio.store.ui.account.LoginChooseHelper;
import com.zalverio.store.ui.account.PhoneActivity;
import com.zalverio.store.ui.account.PhoneRegisterActivity;
import com.zalverio.store.ui.account.SignedServiceActivity;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机
 */
public class CollegePhoneActivity extends UBaseActivity<PhoneContract.Presenter> implements PhoneContract.View, Handler.Callback {

    /**
     * Delivers messages back to handleMessage on this activity; what 1000 is used only as the
     * countdown tick.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * mMobile is read from the input both when the SMS is sent and again when the code is checked;
     * the bind request uses the value from the check.
     */
    private String mMobile, mVerfiyCode, mCurrentSNSType, mPhone;

    //当前的国家编码
    private int mCurrentCountryCode = 86;
    //当前的国家名
    private String mCurrentCountryName = "中国";
    /**
     * Filled by checkVerifyCode; checkSMSCodeSuccess binds the number only when this equals
     * "bind_mobile".
     */
    private String mTypedata = "";
    //60s倒计时的剩余时间
    private int mRemainTime = 60;
    /**
     * Counts showAccount calls since the number was last edited: the first three show a toast, and
     * the fourth onward shows a register dialog.
     */
    int temp_account = 0;
    /**
     * Set to 1 once the server reports the number as an SNS account, so later focus changes
     * re-show the activation dialog instead of querying again; any edit to the number resets it to
     * 0.
     */
    private int temp_active = 0;

    private NavigationBarView nbv;
    private TextView tv_country_code;
    private TextView tv_verify_send, tv_next;
    private ClearEditText cet_mobile, cet_verify_code;
    private User mCurrentUser;
    private String phoneNunber;
    /**
     * Set to "bind_mobile" in initData and sent as the purpose of the SMS request.
     */
    String type;


    @Override
    public boolean handleMessage(final Message msg) {
        // Only what 1000 is handled; each tick decrements the counter and reschedules itself one
        // second later.
        switch (msg.what) {
            case 1000:
                // Starting from 60, the first tick shows 59 and the fifty-ninth shows 1; the
                // sixtieth tick reaches 0 and re-enables the button, so the wait lasts about 60
                // seconds.
                mRemainTime--;
                if (mRemainTime > 0) {
                    tv_verify_send.setEnabled(false);
                    tv_verify_send.setText(getString(R.string.verify_resend, mRemainTime));
                    Message message = mHandler.obtainMessage(1000);
                    mHandler.sendMessageDelayed(message, 1000);
                } else {
                    // Reset so the next successful send counts down from 60 again.
                    mRemainTime = 60;
                    tv_verify_send.setEnabled(true);
                    tv_verify_send.setText(getString(R.string.verify_enable));
                    if (tv_verify_send.isEnabled()) {
                    }
                    tv_verify_send.requestFocus();
                    // Drops any tick still queued, so a second loop cannot keep running after the
                    // button is re-enabled.
                    mHandler.removeMessages(1000);
                }
                break;
            default:
                break;
        }
        // Returning true tells the handler the message was consumed.
        return true;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.college_act_phone;
    }

    @Override
    protected String setMobClickPagerName() {
        return "PhoneActivity";
    }


    @Override
    public PhoneContract.Presenter onSetPresent() {
        return new PhonePresenter(this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void initView() {
        nbv = (NavigationBarView) findViewById(R.id.nbv);
        tv_country_code = (TextView) findViewById(R.id.tv_country_code);
        cet_mobile = (ClearEditText) findViewById(R.id.cet_mobile);
        cet_verify_code = (ClearEditText) findViewById(R.id.cet_act_verify_code);
        tv_verify_send = (TextView) findViewById(R.id.tv_act_verify_send);
        tv_next = (TextView) findViewById(R.id.tv_next);

        // The label shows the current value of mCurrentCountryCode as "+<code>", for example "+86"
        // for the default.
        tv_country_code.setText("+".concat(String.valueOf(mCurrentCountryCode)));
    }

    @Override
    public void initData() {
        // All values come from the launching intent; the country code falls back to 86 when the
        // extra is absent.
        mCurrentSNSType = getIntent().getStringExtra("it_sns_type");
        mCurrentUser = (User) getIntent().getSerializableExtra("it_user_item");
        phoneNunber = getIntent().getStringExtra("it_phone_num");
        mCurrentCountryCode = getIntent().getIntExtra("it_country_code", 86);
        type = "bind_mobile";
    }


    @Override
    public void bindEvent() {
        // The send button starts enabled only if the trimmed number is non-empty; after that, the
        // text watcher toggles it by raw length.
        tv_verify_send.setEnabled(cet_mobile.getText().toString().trim().length() > 0);
        cet_mobile.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void getFocus() {
            }

            @Override
            public void LoseFocus() {
                // Runs only when focus leaves the number field for something other than the code
                // field. If the number has 11 characters, passes CheckRegular, the network is up
                // and it is not yet flagged, the server is asked whether it is an SNS account.
                if (!cet_verify_code.hasFocus()) {
                    if (temp_active == 0 && cet_mobile.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_mobile) && NetWorkUtils.isNetConnected()) {
                        presenter.checkSnsUsername(cet_mobile.getText().toString());
                    } else {
                        // A number already flagged as needing activation re-shows the activation
                        // prompt instead.
                        if (temp_active == 1) {
                            toAcitvieAccount();
                        }
                    }
                }
            }
        });
        cet_verify_code.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void getFocus() {
                // The same check fires when the code field gains focus, but here it also requires
                // country code 86.
                if (mCurrentCountryCode == 86 && temp_active == 0 && cet_mobile.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_mobile) && NetWorkUtils.isNetConnected()) {
                    presenter.checkSnsUsername(cet_mobile.getText().toString());
                } else {
                    if (temp_active == 1) {
                        toAcitvieAccount();
                    }
                }
            }

            @Override
            public void LoseFocus() {
            }
        });
        cet_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number clears both flags, so a new number gets checked again and
                // the not-registered count restarts.
                temp_account = 0;
                tv_verify_send.setEnabled(s.length() > 0);
                temp_active = 0;
            }
        });
        cet_verify_code.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while both the code field and the number field are
                // non-empty.
                tv_next.setEnabled(s.length() > 0 && cet_mobile.getText().length() > 0);
            }
        });
        tv_verify_send.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_act_verify_send:
                // Hides the keyboard before the request starts.
                SimpleSystemServiceUtils.hideSoftInput(cet_mobile);
                sendVerifySMS();
                break;
            case R.id.tv_next:
                // Disabled to stop double taps; checkSMSCodeFail, bindMobileFail and
                // checkSnsUsernameSuccess turn it back on, and so does the code field watcher on
                // the next edit.
                tv_next.setEnabled(false);
                onNextClick();
                break;
            case R.id.tv_country_code:
                onCountryClick();
                break;
        }
    }


    /**
     * 点击了下一步
     */
    private void onNextClick() {
        // The only local check is length, so "12345" shows the toast and sends nothing.
        if (!checkValidate()) {
            ToastUtils.showShort(R.string.please_input_correct_verify);
            return;
        }
        checkVerifyCode("bind_mobile");
    }

    private void onCountryClick() {
        //国家选择页面
        Intent intent = new Intent(this, CountryActivity.class);
        // The chosen country comes back in onActivityResult under Common.REQ_CODE_COUNTRY.
        startActivityForResult(intent, Common.REQ_CODE_COUNTRY);
    }

    /**
     * 检查本地的验证码是否输入正确
     */
    private boolean checkValidate() {
        boolean result = true;
        // The length is taken from the untrimmed text, so spaces count toward the six characters.
        if (cet_verify_code.getText().toString().length() != 6) {
            result = false;
        }
        return result;
    }

    /**
     * 请求后台，手机号是否已经被注册过
     */
    private void checkMobileRegister() {
        // The answer arrives in checkMobileSuccess: "yes" shows an already-bound dialog, and "no"
        // goes on to sendVerifySMS.
        if (CheckUtil.checkHttp()) {
            presenter.checkMobile(cet_mobile.getText().toString(), mCurrentCountryCode);
        } else {
            Toast.makeText(this, R.string.check_http_failure, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 发送验证码
     */
    private void sendVerifySMS() {
        // Disabled at once; sendSMSFail or showMessageMax re-enables it, and after a successful
        // send the countdown does.
        tv_verify_send.setEnabled(false);
        mMobile = cet_mobile.getText().toString().trim();
        if (CheckUtil.checkHttp()) {
            // The signature is the MD5 of the trimmed number wrapped between the same fixed string
            // on both sides; checkVerifyCode builds it with the same formula.
            SendSMSParams params = new SendSMSParams(mMobile, mCurrentCountryCode, type, MD5utils.getMD5Code("SMS_SIGN_KEY_PLACEHOLDER" + mMobile + "SMS_SIGN_KEY_PLACEHOLDER"));
            presenter.sendSMS(params);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * 检查验证码是否正确
     */
    private void checkVerifyCode(String type) {
        if (CheckUtil.checkHttp()) {
            // Both fields are re-read here, so the bind later uses the number shown at verify time
            // even if it was edited after sending.
            mMobile = cet_mobile.getText().toString().trim();
            mVerfiyCode = cet_verify_code.getText().toString().trim();
            SMSCodeParams params = new SMSCodeParams(mMobile, mCurrentCountryCode, mVerfiyCode, type, MD5utils.getMD5Code("SMS_SIGN_KEY_PLACEHOLDER" + mMobile + "SMS_SIGN_KEY_PLACEHOLDER"));
            //检测验证码时，把type保存下来
            mTypedata = type;
            // The result arrives in checkSMSCodeSuccess or checkSMSCodeFail.
            presenter.checkSMSCode(params);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    private void toAcitvieAccount() {
        cet_verify_code.removeFocus();
        DialogManager.getInstance().createAlertCheckDialog(this,
                getString(R.string.please_active_your_account),
                getString(R.string.active),
                getString(R.string.cancel),
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirm button opens PhoneActivity in active-account mode, passing
                        // the trimmed number and the current country code; the cancel button only
                        // closes the dialog.
                        Intent intent = new Intent(CollegePhoneActivity.this, PhoneActivity.class);
                        intent.putExtra("it_from_where", Common.FROM_ACTIVE_ACCOUNT);
                        intent.putExtra("it_phone_num", cet_mobile.getText().toString().trim());
                        intent.putExtra("it_country_code", mCurrentCountryCode);
                        startActivity(intent);
                    }
                }, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
    }

    @Override
    public void checkMobileSuccess(CheckMobile result) {
        if (result != null) {
            // The comparison ignores case; a null result or any other value of exist does nothing.
            if ("yes".equalsIgnoreCase(result.getExist())) {
                DialogManager.getInstance().createInfoDialog(this, getString(R.string.bind_mobile_has_binded), getString(R.string.confirm), null).show();
            } else if ("no".equalsIgnoreCase(result.getExist())) {
                sendVerifySMS();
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
        // For example, with the same number left unchanged, calls 1 to 3 show "not registered",
        // and call 4 offers to open PhoneRegisterActivity.
        temp_account++;
        if (temp_account <= 3) {
            ToastUtils.showShort(R.string.account_not_registed);
        } else {
            DialogManager.getInstance().createShowDialog(this, "手机号不存在，现在注册?", "立即注册", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            turnToAct(PhoneRegisterActivity.class);
                        }
                    }).show();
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
        // The user id string is parsed as an int, so a non-numeric id throws NumberFormatException
        // before anything is cached.
        SharedPreferencesUtils.setInt("sp_user_id", Integer.parseInt(result.getUser_id()));
        CacheUtils.get(this).put("user", result);
        ZalveRioApplication.setUser(result);
        // After the user is saved in preferences, the cache and the application, LoginChooseHelper
        // picks the next screen.
        LoginChooseHelper.filter(mContext, result);
    }


    private void goToCollegeBuy() {
        Bundle bundle = new Bundle();
        // Opens the intro screen with apply status 6 and closes this one.
        bundle.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, bundle);
        finish();
    }

    private void goToCollegeMain() {
        // The key is per user id and defaults to true, so the first visit shows the intro and
        // stores false; later visits go straight to the main screen.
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
        // Next is re-enabled whatever the answer; only is_sns == 1 flags the number and shows the
        // activation prompt.
        tv_next.setEnabled(true);
        if (result != null && result.getIs_sns() == 1) {
            temp_active = 1;
            toAcitvieAccount();
        }
    }

    @Override
    public void sendSMSSuccess(SendSMS result) {
        ToastUtils.showShort(R.string.send_ms);
        //启动倒计时
        Message message = mHandler.obtainMessage(1000);
        mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void sendSMSFail(Exception e) {
        tv_verify_send.setEnabled(true);
    }

    @Override
    public void checkSMSCodeSuccess(CheckSMSCode result) {
        // Only a result of exactly "pass" continues; anything else, including null, shows the
        // wrong-code toast.
        if (result != null && "pass".equals(result.getResult())) {
            //如果是绑定手机，就调用绑定手机接口
            if ("bind_mobile".equals(mTypedata)) {
                if (CheckUtil.checkHttp()) {
                    // The bind uses mMobile captured in checkVerifyCode and the current text of
                    // the code field.
                    bindMobileParams params = new bindMobileParams(mMobile, mCurrentCountryCode, cet_verify_code.getText().toString());
                    presenter.bindMobile(params);
                } else {
                    ToastUtils.showShort(R.string.check_http_failure);
                }
                return;
            }
        } else {
            ToastUtils.showShort(R.string.please_input_correct_verify);
        }
    }

    @Override
    public void checkSMSCodeFail(Exception e) {
        tv_next.setEnabled(true);
        ToastUtils.showShort("验证码校验失败，请稍后重试！");
    }

    @Override
    public void resetPwdSuccess(CommonMessage result) {

    }

    @Override
    public void resetPwdFail(Exception e) {

    }

    @Override
    public void activateAccountSuccess(CommonMessage result) {

    }

    @Override
    public void activateAccountFail(Exception e) {
        ToastUtils.showShort("激活失败");
    }

    @Override
    public void bindUserSuccess(UserEntity result) {
        // Saves the username, id and token in preferences and on the application before asking for
        // the full user info, which arrives in getUserInfoSuccess.
        UmengEventUtils.umengBindAccount("registerSuccess", "", mCurrentSNSType);
        SharedPreferencesUtils.setString("sp_username", cet_mobile.getText().toString().trim());
        SharedPreferencesUtils.setInt("sp_user_id", result.getUser_id());
        SharedPreferencesUtils.setString("sp_token", result.getToken());
        ZalveRioApplication.setUseData(result.getUser_id(), result.getToken());
        presenter.getUserInfo();
    }

    @Override
    public void bindUserFail(Exception e) {
    }

    @Override
    public void bindMobileSuccess(BindMobile result) {
        ToastUtils.showShort(R.string.modify_mobile_success);
        Bundle bundle = new Bundle();
        bundle.putString("modify_phone", cet_mobile.getText().toString());
        // Subscribers to AccountEvent receive "modify_phone" with the new number in the bundle
        // under the same key.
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
        DialogManager.getInstance()
                .createShowDialog(CollegePhoneActivity.this, "短信发送次数达到上限，请明天再试或联系客服", "联系客服", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The support number comes from the application, and the call dialog
                        // appears only if it is non-empty.
                        mPhone = ZalveRioApplication.getLibraryContactPhone();
                        if (!TextUtils.isEmpty(mPhone)) {
                            DialogManager.getInstance().createShowDialog(mContext, mPhone, "拨打", "取消", new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SimpleSystemServiceUtils.callServicePhone(CollegePhoneActivity.this);
                                }
                            }).setMsg(mPhone).show();
                        }
                    }
                }).show();
        // The send button is re-enabled as soon as the limit dialog is shown.
        tv_verify_send.setEnabled(true);
    }


    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        //缓存书架信息
        ZalveRioApplication.setLibraryBaseInfo(result);

        StoreInfoBean storeInfo = result.getStore_info();
        // An empty store id or one equal to 0 opens the store URL in a web view; a non-numeric id
        // makes parseInt throw.
        if (TextUtils.isEmpty(storeInfo.getStore_id()) || Integer.parseInt(storeInfo.getStore_id()) == 0) {
            Intent intent = new Intent();
            intent.putExtra("it_url", result.getUrls().getStore_url());
            intent.setClass(mContext, WebViewActivity.class);
            mContext.startActivity(intent);
            return;
        }

        // Any status other than "0" leads to FreezeActivity.
        if (!storeInfo.getStatus().equals("0")) {
            turnToAct(FreezeActivity.class);
            return;
        }

        // Both flags must be "1" to open MainActivity and finish every tracked activity; otherwise
        // SignedServiceActivity opens.
        if (storeInfo.getHas_agreement().equals("1") && storeInfo.getHas_information().equals("1")) {
            turnToAct(MainActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        } else {
            turnToAct(SignedServiceActivity.class);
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
        // Touches that reach the activity itself hide the keyboard whenever some view has focus.
        if (getCurrentFocus() != null) {
            closeIME();
        }
        return super.onTouchEvent(event);
    }

    private void closeIME() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // cet_mobile's window token identifies this activity's window, so the keyboard is hidden
        // whichever field opened it.
        imm.hideSoftInputFromWindow(cet_mobile.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold; a cancelled picker leaves the current country as it is.
        if (requestCode == Common.REQ_CODE_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            //选择了国家
            CountryCode item = (CountryCode) data.getSerializableExtra("it_country_code_item");
            mCurrentCountryCode = item.getCode();
            mCurrentCountryName = item.getVal();
            // The name is stored but only the numeric code is shown on the label.
            tv_country_code.setText("+" + mCurrentCountryCode);
        }
    }
}
