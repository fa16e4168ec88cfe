/*
 * Drives a username-and-password login screen: it checks input, hands credentials to the presenter
 * and reacts to the presenter's callbacks by storing session data and opening the next screen. A
 * login runs login, then loginSuccess, which calls presenter.getUserInfo, then getUserInfoSuccess,
 * which persists the user and hands routing to LoginChooseHelper. Every method named with a Fail
 * suffix closes the progress dialog. Focus listeners on both fields ask the presenter whether an
 * 11-character phone number needs activation, sharing the temp_active flag with the text watcher
 * that resets it. Repeated wrong-password and unknown-account replies are counted, so from the
 * fourth one on a dialog replaces the toast.
 */
package com.zalverio.store.ui.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.basesdk.data.param.LoginParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.LoginResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.contract.LoginContract;
import com.zalverio.store.ui.account.presenter.LoginPresenterImpl;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.CheckRegular;
import com.zalverio.store.utils.NetWorkUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText;
import com.zalverio.store.widget.dialog.ActionSheetDialog;
import com.zalverio.store.widget.dialog.AlertDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends UBaseActivity<LoginContract.Presenter> implements LoginContract.View {

    /**
     * Activation prompt built by toAcitvieAccount; a new dialog is assigned on each call.
     */
    private AlertDialog mActiveDialog;
    /**
     * Progress dialog shown while a login request runs; dismissMessage dismisses it and sets it to
     * null, so a second call does nothing.
     */
    private ProgressDialog mLoggingDialog;
    private ClearEditText cet_username;
    private ClearEditText cet_pwd;
    private TextView tv_login;//登录
    private TextView tv_login_phone;
    private TextView tv_more;
    private ImageView iv_hide;
    private ImageView iv_show;
    /**
     * Login result kept so getUserInfoSuccess can read the token after the second request returns.
     */
    private LoginResponse response;
    /**
     * Counts wrong-password replies for the life of the activity and is never reset, so after
     * three toasts every later error shows the reset-password dialog.
     */
    int temp_pwd = 0;
    /**
     * Counts unknown-account replies the same way as temp_pwd, switching to the register dialog
     * from the fourth reply.
     */
    int temp_account = 0;
    /**
     * Set to 1 once the presenter reports the current username as needing activation; focus
     * changes then reopen the activation prompt without another request, and any edit of the
     * username puts it back to 0.
     */
    int temp_active = 0;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected String setMobClickPagerName() {
        return "account.login";
    }

    @Override
    public LoginContract.Presenter onSetPresent() {
        return new LoginPresenterImpl(this);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void initView() {
        // Permission request runs when the screen starts and again before each login attempt.
        SimpleSystemServiceUtils.requestPermissions(mContext);
        cet_username = (ClearEditText) findViewById(R.id.cet_username);
        cet_pwd = (ClearEditText) findViewById(R.id.cet_password);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login_phone = (TextView) findViewById(R.id.tv_login_phone);
        tv_more = (TextView) findViewById(R.id.tv_more);
        iv_hide = (ImageView) findViewById(R.id.iv_hide);
        iv_show = (ImageView) findViewById(R.id.iv_show);
    }

    @Override
    public void initData() {
        // Prefills the username saved by the last loginSuccess.
        String lastUserName = SharedPreferencesUtils.getStringValue("sp_username");
        cet_username.setText(lastUserName);

        // The back button shows only when the starting intent sets login_show_back to true;
        // INVISIBLE keeps its space in the layout.
        boolean isShowNavBack = getIntent().getBooleanExtra("login_show_back", false);
        findViewById(R.id.nbv).setVisibility(isShowNavBack ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void bindEvent() {
        cet_username.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void LoseFocus() {
                // When focus moves to the password field, that field's getFocus listener runs the
                // same check, so skipping it here avoids sending the request twice.
                if (!cet_pwd.hasFocus()) {
                    // The check runs only while temp_active is 0, the text is 11 characters long,
                    // passes the phone-number check and a network is up; for example an
                    // 11-character valid number sends checkSnsUsername, a 10-character one sends
                    // nothing.
                    if (temp_active == 0 && cet_username.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_username) && NetWorkUtils.isNetConnected()) {
                        presenter.checkSnsUsername(cet_username.getText().toString());
                    } else if (temp_active == 1) {
                        toAcitvieAccount();
                    }
                }
            }

            @Override
            public void getFocus() {

            }
        });
        cet_pwd.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void LoseFocus() {

            }

            @Override
            public void getFocus() {
                // Same condition as the username's LoseFocus, so moving from the username to the
                // password triggers exactly one request here.
                if (temp_active == 0 && cet_username.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_username) && NetWorkUtils.isNetConnected()) {
                    presenter.checkSnsUsername(cet_username.getText().toString());
                } else if (temp_active == 1) {
                    toAcitvieAccount();
                }
            }
        });
        // Selected state mirrors whether the field has text; set once here for the prefilled
        // username and kept current by the watcher below.
        cet_username.setSelected(cet_username.getText().length() > 0);
        cet_username.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A changed username must be checked again, so the activation flag is cleared on
                // every edit.
                temp_active = 0;
                cet_username.setSelected(cet_username.getText().length() > 0);
                // The login button is enabled only while both fields are non-empty.
                tv_login.setEnabled(s.length() > 0 && cet_pwd.getText().length() > 0);
            }
        });
        cet_pwd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                cet_pwd.setSelected(cet_pwd.getText().length() > 0);
                tv_login.setEnabled(s.length() > 0 && cet_username.getText().length() > 0);
            }
        });

        tv_login.setOnClickListener(v -> onLoginClick());
        tv_login_phone.setOnClickListener(v -> turnToAct(PhoneLoginActivity.class));
        iv_hide.setOnClickListener(this); //显示
        iv_show.setOnClickListener(this); //隐藏
        tv_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // iv_hide and iv_show are shown one at a time; tapping one hides it, shows the other and
        // switches the password between plain and masked text.
        switch (view.getId()) {
            case R.id.iv_hide:
                iv_hide.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                cet_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method resets the cursor, so it is put back at the
                // end of the text.
                cet_pwd.setSelection(cet_pwd.getText().length());
                break;
            case R.id.iv_show:
                iv_show.setVisibility(View.GONE);
                iv_hide.setVisibility(View.VISIBLE);
                cet_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                cet_pwd.setSelection(cet_pwd.getText().length());
                break;
            case R.id.tv_more:
                // Listeners for third-party account login, password recovery and phone
                // registration are passed in that order; each item has its own listener, so the
                // which index is not read.
                DialogManager.getInstance().createSheetDialog(this, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        turnToAct(ThirdAccountLoginActivity.class);
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //找回密码
                        Intent intent = new Intent(LoginActivity.this, PhoneActivity.class);
                        intent.putExtra("it_from_where", Common.FROM_FORGET_PASSWORD);
                        startActivity(intent);
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        turnToAct(PhoneRegisterActivity.class);
                    }
                }).show();
                break;
        }
    }

    private void onLoginClick() {
        checkValidate();
    }

    private void checkValidate() {
        // Only the username is checked here; an empty password cannot reach this point because the
        // login button stays disabled.
        if (!CheckRegular.checkUsername(cet_username)) {
            DialogManager.getInstance().createInfoDialog(LoginActivity.this, getString(R.string.please_input_correct_username), getString(R.string.confirm), null).show();
            return;
        }
        closeIME();
        // Passing null makes login read the password from the field.
        login(null);
    }

    /**
     * A non-empty pwd overrides the typed password; null or empty means the trimmed text of
     * cet_pwd is used. Without a network only a toast shows and no dialog opens.
     */
    private void login(String pwd) {
        SimpleSystemServiceUtils.requestPermissions(mContext);
        if (NetWorkUtils.isNetConnected()) {
            // The dialog stays open until a callback calls dismissMessage.
            mLoggingDialog = ProgressDialog.show(LoginActivity.this, null, getString(R.string.is_logging));
            String s;
            if (TextUtils.isEmpty(pwd)) {
                s = cet_pwd.getText().toString().trim();
            } else {
                s = pwd;
            }
            LoginParams params = new LoginParams(cet_username.getText().toString().trim(), s);
            presenter.login(params);
        }else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    public void dismissMessage() {
        if (mLoggingDialog != null) {
            mLoggingDialog.dismiss();
            mLoggingDialog = null;
        }
    }

    @Override
    public void loginSuccess(LoginResponse result) {
        response = result;
        // Saved as soon as login succeeds so initData can prefill it next time.
        SharedPreferencesUtils.setString("sp_username", cet_username.getText().toString());
        // user_id arrives as a string and is parsed to int; a non-numeric value throws
        // NumberFormatException here.
        ZalveRioApplication.setUseData(Integer.parseInt(result.getUser_id()), result.getToken());
        MobclickAgent.onProfileSignIn("u-android", String.valueOf(result.getUser_id()));
        // The progress dialog stays open; getUserInfoSuccess or getUserInfoFail closes it.
        presenter.getUserInfo();
    }

    @Override
    public void loginFail(Exception e) {
        dismissMessage();
    }

    @Override
    public void getUserInfoSuccess(User result) {
        SharedPreferencesUtils.setInt("sp_user_id", Integer.parseInt(result.getUser_id()));
        // The token comes from the stored login response, not from the User.
        SharedPreferencesUtils.setString("sp_token", response.getToken());
        CacheUtils.get(this).put("user", result);
        ZalveRioApplication.setUser(result);
        // Routing after login is handed to LoginChooseHelper, which opens LoginEndChooseActivity.
        LoginChooseHelper.filter(mContext, result);
        dismissMessage();
    }

    private void goToCollegeBuy() {
        Bundle bundle = new Bundle();
        bundle.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, bundle);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    private void goToCollegeMain() {
        boolean openIntro = SharedPreferencesUtils.getBooleanValue("college_main_open" + ZalveRioApplication.getUserId(), true);
        if (openIntro) {
            SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
            turnToAct(CollegeIntroActivity.class);
        } else {
            turnToAct(CollegeMainActivity.class);
        }
        ActivityPageManager.getInstance().finishAllActivity();
    }

    private void goToMain() {
        turnToAct(MainActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
        dismissMessage();
    }

    @Override
    public void getUserInfoFail(Exception e) {
        dismissMessage();
        ToastUtils.showShort("获取用户信息失败，请稍后重试！");
    }

    @Override
    public void checkSnsUsernameSuccess(CheckSnsUsername result) {
        // Only is_sns equal to 1 sets the flag and shows the prompt; a null result or any other
        // value leaves the screen unchanged.
        if (result != null && result.getIs_sns() == 1) {
            temp_active = 1;
            toAcitvieAccount();
        }
    }

    @Override
    public void loginFailToActive() {
        dismissMessage();
        toAcitvieAccount();
    }

    @Override
    public void showPwdErr() {
        temp_pwd++;
        // Example: wrong replies 1, 2 and 3 each show a toast; the 4th and every later one show
        // the reset dialog instead.
        if (temp_pwd <= 3) {
            ToastUtils.showShort("密码错误，请重新输入");
        } else {
            DialogManager.getInstance().createShowDialog(LoginActivity.this, "密码错误，找回并重置密码",
                    "找回密码", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //找回密码
                            Intent intent = new Intent(LoginActivity.this, PhoneActivity.class);
                            intent.putExtra("it_from_where", Common.FROM_FORGET_PASSWORD);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    @Override
    public void showAccount() {
        temp_account++;
        if (temp_account <= 3) {
            ToastUtils.showShort(R.string.account_not_registed);
        } else {
            DialogManager.getInstance().createShowDialog(LoginActivity.this, "帐号不存在，现在注册?",
                    "立即注册", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            turnToAct(PhoneRegisterActivity.class);
                        }
                    }).show();
        }
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        //识别状态
        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean storeInfo = result.getStore_info();
        // Only status "0" lets the user continue; any other value opens FreezeActivity and calls
        // finishAllActivity.
        if (!storeInfo.getStatus().equals("0")) {
            //店铺不可用
            turnToAct(FreezeActivity.class);
            ActivityPageManager.getInstance().finishAllActivity();
        } else {
            // Both flags must equal "1" to reach the main screen; otherwise the user is sent to
            // SignedServiceActivity.
            if (storeInfo.getHas_agreement().equals("1") &&          //has_agreement:是否签约协议
                    storeInfo.getHas_information().equals("1")) { //has_information:是否提交资料
                //正常状态
                CacheUtils.get(this).put("base_library_info", result);
                goToMain();
            } else {
                turnToAct(SignedServiceActivity.class);
                ActivityPageManager.getInstance().finishAllActivity();
            }
        }
    }

    @Override
    public void getLibraryBaseInfoFail(Exception e) {
        ToastUtils.showShort("获取童书馆失败，请稍后重试！");
        dismissMessage();
    }

    @Override
    public void getPromoterFail() {
        dismissMessage();
        ToastUtils.showShort("获取基础信息失败，请稍后重试！");
    }

    @Override
    public void onGetRealStoreUrlNext(StoreUrlResponse result) {
        KLog.d("ZZX", "LoginActivity---onGetRealStoreUrlNext = ");

        dismissMessage();
        Intent intent = new Intent();
        // The title extra is added only when non-empty, while the URL extra is always set.
        String store_name = result.store_name;
        if (!TextUtils.isEmpty(store_name)) {
            intent.putExtra("it_title", store_name);
        }
        intent.putExtra("it_url", result.store_url);
        intent.putExtra("it_from_u", true);
        intent.setClass(mContext, WebViewActivity.class);
        mContext.startActivity(intent);
        ActivityPageManager.getInstance().finishAllActivity();
    }


    private void toAcitvieAccount() {
        cet_pwd.removeFocus();
        // Each call builds and shows a new dialog; the activate button opens PhoneActivity in
        // activation mode with the trimmed username as the phone number, and the cancel listener
        // does nothing of its own.
        mActiveDialog = DialogManager.getInstance().createAlertCheckDialog(LoginActivity.this, getString(R.string.please_active_your_account),
                getString(R.string.active), getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //激活
                        Intent intent = new Intent(LoginActivity.this, PhoneActivity.class);
                        intent.putExtra("it_from_where", Common.FROM_ACTIVE_ACCOUNT);
                        intent.putExtra("it_phone_num", cet_username.getText().toString().trim());
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                    }
                });
        mActiveDialog.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity drop username focus and hide the keyboard, but only
        // while some view holds focus.
        if (getCurrentFocus() != null) {
            cet_username.removeFocus();
            closeIME();
        }
        return super.onTouchEvent(event);
    }

    private void closeIME() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏输入法键盘
        // The username field's window token serves both fields, since they share one window.
        inputMethodManager.hideSoftInputFromWindow(cet_username.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void onWebsiteClick(String url, String title) {
        KLog.d("ZZX", "LoginActivity---onWebsiteClick = ");
        Bundle bundle = new Bundle();
        bundle.putString("it_url", url);
        bundle.putString("it_title", title);
        turnToAct(WebViewActivity.class, bundle);
    }

}
