/*
 * Phone-number registration screen driven by presenter callbacks. The send button first checks
 * whether the number exists: an existing number leads to a login prompt, and a new one to a signed
 * SMS request and a 60-second resend countdown run by WHAT_VERIFY messages. Next validates the
 * number, code and password, then registers. On success the token and id are saved and user info
 * is fetched. Later callbacks route by store state to a store web page, a freeze page, the main
 * page or the signed-service page.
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

import com.base.basesdk.data.http.common.CommonUrl;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.CountryCode;
import com.base.basesdk.data.response.mineResponse.Login;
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
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.common.constants.UmengKey;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.contract.PhoneRegisterContract;
import com.zalverio.store.ui.account.presenter.PhoneRegisterPresenter;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.DialogManager;

/**
 * 手机号注册：选国家码、填手机号，先查号码是否已注册，未注册才发送验证码；再填验证码和密码，
 * 注册成功后保存登录信息、拉取用户信息，交给 LoginChooseHelper 进入角色选择。
 * 验证码由注册接口本身校验（PhoneRegisterPresenter 不单独调 checkSMSCode）。
 */
public class PhoneRegisterActivity extends UBaseActivity<PhoneRegisterContract.Presenter> implements PhoneRegisterContract.View, Handler.Callback {

    // 短信接口签名用的密钥
    private static final String PARAMS_CHECK_KEY = "YOUR_PARAMS_CHECK_KEY";
    /**
     * Message code for the one-second countdown ticks. handleMessage reschedules it until
     * mRemainTime reaches zero.
     */
    private static final int WHAT_VERIFY = 1000;
    /**
     * Request code for CountryActivity; onActivityResult reads the chosen code back.
     */
    private static final int REQUEST_COUNTRY = 1008;
    /**
     * SMS type sent with every code request from this screen.
     */
    private static final String SMS_TYPE = "register";

    private NavigationBarView nbv;
    private LinearLayout ll_country;
    private TextView tv_country_code;
    private ClearEditText cet_mobile;
    private ClearEditText cet_verify_code;
    private TextView tv_verify_send;
    private ClearEditText cet_set_pwd;
    private ImageView iv_hide;
    private ImageView iv_show;
    private TextView tv_next;
    private TextView tv_protocol;
    private TextView tv_to_login;

    /**
     * Constructed with this activity as its callback; onDestroy removes any pending ticks.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private int mCurrentCountryCode = 86;           //选择的国家码
    /**
     * Seconds left before the send button is enabled again; reset to 60 when the countdown ends.
     */
    private int mRemainTime = 60;
    private int temp_active = 0;                    //手机号未激活情况下
    /**
     * Number captured when the SMS is sent and again on register. registerSuccess saves it as the
     * username.
     */
    private String mMobile;
    private String mPhone;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_VERIFY:
                // Decrements first. Starting from 60, the first tick shows 59 and the sixtieth
                // tick reaches 0, so the button is enabled again about 60 seconds after
                // sendSMSSuccess schedules the first tick.
                mRemainTime--;
                if (mRemainTime > 0) {
                    // The button and number field are disabled again on every tick, which keeps
                    // the number fixed until the countdown ends.
                    tv_verify_send.setEnabled(false);
                    cet_mobile.setCetEnable(false);
                    tv_verify_send.setText(getString(R.string.verify_resend, mRemainTime));
                    Message message = mHandler.obtainMessage(WHAT_VERIFY);
                    mHandler.sendMessageDelayed(message, 1000);
                } else {
                    mRemainTime = 60;
                    tv_verify_send.setEnabled(true);
                    cet_mobile.setCetEnable(true);
                    tv_verify_send.setText(getString(R.string.verify_enable));
                    tv_verify_send.requestFocus();
                    // Removes any tick still queued, so no other countdown chain continues after
                    // the reset.
                    mHandler.removeMessages(WHAT_VERIFY);
                }
                break;
        }
        return true;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_phone_register;
    }

    @Override
    protected String setMobClickPagerName() {
        return UmengKey.PhoneRegisterActivity;
    }

    @Override
    public PhoneRegisterContract.Presenter onSetPresent() {
        return new PhoneRegisterPresenter(this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void initView() {
        SimpleSystemServiceUtils.requestPermissions(mContext);   //android 6.0 运行时权限调用
        nbv = (NavigationBarView) findViewById(R.id.nbv);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        tv_country_code = (TextView) findViewById(R.id.tv_country_code);
        cet_mobile = (ClearEditText) findViewById(R.id.cet_mobile);
        cet_verify_code = (ClearEditText) findViewById(R.id.cet_act_verify_code);
        tv_verify_send = (TextView) findViewById(R.id.tv_act_verify_send);
        cet_set_pwd = (ClearEditText) findViewById(R.id.cet_act_set_pwd);
        iv_hide = (ImageView) findViewById(R.id.iv_hide);
        iv_show = (ImageView) findViewById(R.id.iv_show);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        tv_to_login = (TextView) findViewById(R.id.tv_to_login);
        // Shows the default code as "+86" until the user picks another one.
        tv_country_code.setText("+".concat(String.valueOf(mCurrentCountryCode)));
        // 默认明文显示密码，点“隐藏”切换为密文
        iv_hide.setVisibility(View.GONE);
        iv_show.setVisibility(View.VISIBLE);
        cet_set_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        // The send button starts enabled only when the number field already has text. Next stays
        // disabled until canNext sees all three fields filled.
        tv_verify_send.setEnabled(cet_mobile.getText().toString().trim().length() > 0);
        tv_next.setEnabled(false);
        cet_mobile.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Editing the number clears temp_active, which checkSnsUsernameSuccess sets to 1.
                temp_active = 0;
                tv_verify_send.setEnabled(s.length() > 0);
                tv_next.setEnabled(canNext());
            }
        });
        cet_verify_code.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tv_next.setEnabled(canNext());
            }
        });
        cet_set_pwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tv_next.setEnabled(canNext());
            }
        });
        ll_country.setOnClickListener(this);
        tv_verify_send.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        iv_hide.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        tv_to_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_country:
                onCountryClick();
                break;
            case R.id.tv_act_verify_send://先检查该手机号是否已注册，未注册再发送验证码
                SimpleSystemServiceUtils.hideSoftInput(cet_mobile);
                // An invalid number shows a dialog and sends no request. A valid number goes
                // through checkMobileRegister, and checkMobileSuccess then decides whether the SMS
                // is sent.
                if (checkMobileValidate()) {
                    checkMobileRegister();
                } else {
                    DialogManager.getInstance().createInfoDialog(PhoneRegisterActivity.this, getString(R.string.please_input_correct_phone_number), getString(R.string.confirm), null).show();
                }
                break;
            case R.id.tv_next:
                onNextClick();
                break;
            // Clicking iv_hide switches to plain text and brings back iv_show. Clicking iv_show
            // masks the password and brings back iv_hide.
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
            case R.id.tv_protocol:
                onProtocolClick();
                break;
            case R.id.tv_to_login:
                toLoginPage();
                break;
            default:
                break;
        }
    }

    private boolean canNext() {
        // Only checks that each field is non-empty; onNextClick applies the format rules.
        return cet_mobile.getText().length() > 0 && cet_verify_code.getText().length() > 0 && cet_set_pwd.getText().length() > 0;
    }

    private void onNextClick() {
        // Checks run in a fixed order (number, then code, then password), so only the first one
        // that fails is reported.
        if (!checkMobileValidate()) {
            DialogManager.getInstance().createInfoDialog(PhoneRegisterActivity.this, getString(R.string.please_input_correct_phone_number), getString(R.string.confirm), null).show();
        } else if (!checkValidate()) {
            ToastUtils.showShort(R.string.please_input_correct_verify);
        } else if (!checkPwdValidate()) {
            DialogManager.getInstance().createInfoDialog(PhoneRegisterActivity.this, getString(R.string.please_input_correct_password), getString(R.string.confirm), null).show();
        } else {
            // mMobile is refreshed here, so the saved username is the number actually submitted,
            // even if the field changed after the SMS was sent.
            mMobile = cet_mobile.getText().toString().trim();
            // The password is sent untrimmed, matching checkPwdValidate, which counts its raw
            // length.
            presenter.register(mMobile, mCurrentCountryCode, cet_verify_code.getText().toString().trim(), cet_set_pwd.getText().toString());
        }
    }

    /*************************************** 点击事件  **********************************/

    private void onCountryClick() {
        Intent intent = new Intent(PhoneRegisterActivity.this, CountryActivity.class);
        startActivityForResult(intent, REQUEST_COUNTRY);
    }

    private void onProtocolClick() {
        Bundle bundle = new Bundle();
        bundle.putString("it_url", CommonUrl.URL_USER_PROTOCOL);
        turnToAct(WebViewActivity.class, bundle);
    }

    private void toLoginPage() {
        Bundle bundle = new Bundle();
        // Passed to LoginActivity as login_show_back. This screen finishes after starting it.
        bundle.putBoolean("login_show_back", true);
        turnToAct(LoginActivity.class, bundle);
        finish();
    }

    /*************************************** 验证合法性  **********************************/

    private boolean checkMobileValidate() {
        // 非中国号码只要求非空
        if (mCurrentCountryCode != 86 && !TextUtils.isEmpty(cet_mobile.getText().toString())) {
            return true;
        }
        // For code 86, or an empty number, the trimmed text must be 1, then a digit from 3 to 9,
        // then nine more digits. "13812345678" passes; "12812345678" and any 10-digit number fail.
        // For other codes, text of spaces only also passes.
        return cet_mobile.getText().toString().trim().matches("^1[3-9]\\d{9}$");
    }

    private boolean checkValidate() {
        // Exactly six characters after trimming; digits are not enforced here.
        return cet_verify_code.getText().toString().trim().length() == 6;
    }

    private boolean checkPwdValidate() {
        // Between 6 and 30 characters inclusive, counting spaces, because the text is not trimmed.
        return cet_set_pwd.getText().length() >= 6 && cet_set_pwd.getText().length() <= 30;
    }

    /*************************************** 网络请求  **********************************/

    private void checkMobileRegister() {
        // Without a connection the user sees only a toast, and no request is made.
        if (CheckUtil.checkHttp()) {
            // The final true marks this as a registration check, which checkMobileSuccess requires
            // before it sends an SMS.
            presenter.checkMobile(cet_mobile.getText().toString().trim(), mCurrentCountryCode, true);
        } else {
            Toast.makeText(this, R.string.check_http_failure, Toast.LENGTH_SHORT).show();
        }
    }

    private void sendVerifySMS() {
        // Disabled before the request so that repeated taps cannot send twice. It is enabled again
        // on no network, in sendSMSFail or in showMessageMax, and stays disabled through the
        // countdown after a success.
        tv_verify_send.setEnabled(false);
        mMobile = cet_mobile.getText().toString().trim();
        if (CheckUtil.checkHttp()) {
            // The signature is the MD5 of the key, the number and the key again, so it changes
            // with each number.
            SendSMSParams params = new SendSMSParams(mMobile, mCurrentCountryCode, SMS_TYPE, MD5utils.getMD5Code(PARAMS_CHECK_KEY + mMobile + PARAMS_CHECK_KEY));
            presenter.sendSMS(params);
        } else {
            tv_verify_send.setEnabled(true);
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    private void toAcitvieAccount() {
        // Focus is dropped from the code field before the activation dialog opens.
        cet_verify_code.removeFocus();
        DialogManager.getInstance().createAlertCheckDialog(PhoneRegisterActivity.this, getString(R.string.please_active_your_account), getString(R.string.active), getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Activation continues in PhoneActivity with the current number and
                        // country code. The cancel listener does nothing.
                        Intent intent = new Intent(PhoneRegisterActivity.this, PhoneActivity.class);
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

    /*************************************** 回调  **********************************/

    @Override
    public void checkMobileSuccess(CheckMobile result, boolean isRegister) {
        if (result != null) {
            // "yes" in any case means the number is registered and leads to the login prompt. "no"
            // sends the code only for a registration check. Any other value, or a null result,
            // does nothing.
            if ("yes".equalsIgnoreCase(result.getExist())) {
                toLoginAccount();
            } else if ("no".equalsIgnoreCase(result.getExist()) && isRegister) {
                sendVerifySMS();
            }
        }
    }

    @Override
    public void checkMobileFail(Exception e) {
        // Enables sending again so the user can retry after a failed check.
        tv_verify_send.setEnabled(true);
    }

    @Override
    public void checkSnsUsernameSuccess(CheckSnsUsername result) {
        // is_sns equal to 1 marks the account for activation and opens the activation dialog;
        // other values are ignored.
        if (result != null && result.getIs_sns() == 1) {
            temp_active = 1;
            toAcitvieAccount();
        }
    }

    /**
     * 手机号已注册：提示去登录
     */
    @Override
    public void toLoginAccount() {
        hideLoadingDialog();
        tv_verify_send.setEnabled(true);
        // Confirming calls toLoginPage, which also finishes this screen.
        DialogManager.getInstance().createShowDialog(PhoneRegisterActivity.this, getString(R.string.perfect_mobile_has_registed) + "，现在登录?", "立即登录", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toLoginPage();
                    }
                }
        ).show();
    }

    @Override
    public void showMessageMax() {
        DialogManager.getInstance().createShowDialog(PhoneRegisterActivity.this,
                "短信发送次数达到上限，请明天再试或联系客服", "联系客服", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 调用客服电话
                        mPhone = ZalveRioApplication.getLibraryContactPhone();
                        // The dial dialog appears only when the application returns a non-empty
                        // contact phone; otherwise the tap does nothing.
                        if (!TextUtils.isEmpty(mPhone)) {
                            DialogManager.getInstance().createShowDialog(mContext,
                                    mPhone, "拨打", "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            SimpleSystemServiceUtils.callServicePhone(PhoneRegisterActivity.this);
                                        }
                                    }).setMsg(mPhone).show();
                        }
                    }
                }).show();
        // Runs as soon as the dialog is shown, not when it closes, so sending is possible again
        // straight away.
        tv_verify_send.setEnabled(true);
    }

    @Override
    public void loginFailToActive() {
        hideLoadingDialog();
        toAcitvieAccount();
    }

    @Override
    public void sendSMSSuccess(SendSMS sendSMS) {
        ToastUtils.showShort(R.string.send_ms);
        // Starts the countdown; the first tick arrives after one second.
        Message message = mHandler.obtainMessage(WHAT_VERIFY);
        mHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void sendSMSFail(Exception e) {
        tv_verify_send.setEnabled(true);
    }

    @Override
    public void registerSuccess(Login login) {
        // user_id is parsed from its string form so it can be stored and passed as an int. The
        // same id and token go to preferences and to the application-wide session, and only then
        // is user info requested.
        int userId = Integer.parseInt(login.getUser_id());
        SharedPreferencesUtils.setString("sp_username", mMobile);
        SharedPreferencesUtils.setInt("sp_user_id", userId);
        SharedPreferencesUtils.setString("sp_token", login.getToken());
        ZalveRioApplication.setUseData(userId, login.getToken());
        presenter.getUserInfo();
    }

    @Override
    public void registerFail(Exception e) {
        hideLoadingDialog();
    }

    @Override
    public void getUserInfoSuccess(User result) {
        // The user is cached under "user" and set on the application before LoginChooseHelper
        // picks the next screen.
        CacheUtils.get(PhoneRegisterActivity.this).put("user", result);
        ZalveRioApplication.setUser(result);
        LoginChooseHelper.filter(mContext, result);
    }

    @Override
    public void getUserInfoFail(Exception e) {
        hideLoadingDialog();
        ToastUtils.showShort("获取用户信息失败，请稍后重试！");
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        hideLoadingDialog();
        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean storeInfo = result.getStore_info();
        // Routes by store state. A store id that is empty or "0" fetches the store URL. A status
        // other than "0" opens FreezeActivity. Agreement and information both "1" open
        // MainActivity and then call finishAllActivity. Anything else opens SignedServiceActivity.
        if (TextUtils.isEmpty(storeInfo.getStore_id()) || "0".equals(storeInfo.getStore_id())) {
            presenter.getRealStoreUrl();
        } else if (!storeInfo.getStatus().equals("0")) {
            turnToAct(FreezeActivity.class);
        } else if (storeInfo.getHas_agreement().equals("1") && storeInfo.getHas_information().equals("1")) {
            turnToAct(MainActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        } else {
            turnToAct(SignedServiceActivity.class);
        }
    }

    @Override
    public void getLibraryBaseInfoFail(Exception e) {
        hideLoadingDialog();
    }

    @Override
    public void getPromoterFail() {
        hideLoadingDialog();
        ToastUtils.showShort("获取基础信息失败，请稍后重试！");
    }

    @Override
    public void onGetRealStoreUrlNext(StoreUrlResponse result) {
        hideLoadingDialog();
        Intent intent = new Intent();
        String store_name = result.store_name;
        // The title extra is added only for a non-empty store name, while the URL extra is always
        // added.
        if (!TextUtils.isEmpty(store_name)) {
            intent.putExtra("it_title", store_name);
        }
        intent.putExtra("it_url", result.store_url);
        intent.putExtra("it_from_u", true);
        intent.setClass(mContext, WebViewActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onGetRealStoreUrlError() {
        hideLoadingDialog();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, outside views that consume them, hide the
        // keyboard whenever some view has focus.
        if (getCurrentFocus() != null) {
            closeIME();
        }
        return super.onTouchEvent(event);
    }

    private void closeIME() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token identifies this window, so using cet_mobile's token hides the
        // keyboard whichever field has focus.
        inputMethodManager.hideSoftInputFromWindow(cet_mobile.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. The chosen CountryCode replaces the
        // code used for validation, SMS and registration.
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
            CountryCode item = (CountryCode) data.getSerializableExtra("it_country_code_item");
            mCurrentCountryCode = item.getCode();
            tv_country_code.setText("+" + mCurrentCountryCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops handleMessage from updating views after the activity is
        // destroyed.
        mHandler.removeMessages(WHAT_VERIFY);
        super.onDestroy();
    }
}
