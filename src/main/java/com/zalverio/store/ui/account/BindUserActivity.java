/*
 * Links a social sign-in account (qq, wechat or weibo, passed in the intent) to an existing
 * account, using the username, email or phone number and password the user enters. bind sends the
 * request through the presenter. A success saves the id and token in the application and requests
 * user info, which is cached and passed to LoginChooseHelper.filter. getLibraryBaseInfoSuccess
 * sends the user to a web page, FreezeActivity, MainActivity or SignedServiceActivity, based on
 * the store info. Focus listeners check an 11-character phone number and prompt for activation
 * when the server reports a social-only account. temp_active, the failure counters and one reused
 * progress dialog are shared between these callbacks.
 */
package com.zalverio.store.ui.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.param.BindUserParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.contract.BindUserContract;
import com.zalverio.store.ui.account.presenter.BindUserPresenter;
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
import com.umeng.analytics.MobclickAgent;

public class BindUserActivity extends UBaseActivity<BindUserContract.Presenter> implements BindUserContract.View {
    /**
     * Read from "it_sns_type". bindUserSuccess switches on it, so it must be non-null by then: a
     * switch on a null String throws NullPointerException.
     */
    private String mCurrentSNSType;
    private ClearEditText mEt_username;
    private ClearEditText mEt_password;
    private ProgressDialog mLoginProgressDialog;
    /**
     * The social account read from "it_user_item". When it is null, bind shows a failure toast and
     * sends no request.
     */
    private User mCurrentUser;
    private NavigationBarView mNbv;
    private TextView mTv_confirm;
    /**
     * Kept from bindUserSuccess so that getLibraryBaseInfoSuccess can save its id and token.
     */
    private UserEntity userEntity;
    private ImageView iv_hide;
    private ImageView iv_show;
    /**
     * Counts showPwdErr calls. It is only ever increased, so after three wrong passwords every
     * further one shows the recovery dialog.
     */
    int temp_pwd = 0;
    /**
     * Counts showAccount calls. The first three show a toast; the fourth and later ones offer
     * registration.
     */
    int temp_account = 0;
    /**
     * Set to 1 once checkSnsUsernameSuccess reports a social-only account. The focus listeners
     * then show the activation prompt again without a new request. Any edit to the username sets
     * it back to 0.
     */
    int temp_active = 0;

    @Override
    public int onSetLayoutId() {
        return R.layout.account_act_bind_user;
    }

    @Override
    protected String setMobClickPagerName() {
        return "account.bindZalverio";
    }

    @Override
    public BindUserContract.Presenter onSetPresent() {
        return new BindUserPresenter(this);
    }

    /**
     * The fields found here are used by bindEvent, so they must be assigned before it runs.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void initView() {
        SimpleSystemServiceUtils.requestPermissions(mContext);
        mNbv = (NavigationBarView) findViewById(R.id.nbv);
        mEt_username = (ClearEditText) findViewById(R.id.cet_username);
        mEt_password = (ClearEditText) findViewById(R.id.cet_password);
        mTv_confirm = (TextView) findViewById(R.id.tv_login);
        iv_hide = (ImageView) findViewById(R.id.iv_hide);
        iv_show = (ImageView) findViewById(R.id.iv_show);
    }

    @Override
    public void initData() {
        mCurrentUser = (User) getIntent().getSerializableExtra("it_user_item");
        mCurrentSNSType = getIntent().getStringExtra("it_sns_type");
    }

    @Override
    public void bindEvent() {
        mTv_confirm.setOnClickListener(this);

        mEt_username.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void LoseFocus() {
                // 如果在密码框则不操作
                if (!mEt_password.hasFocus()) {
                    // The lookup runs only for exactly 11 characters that also pass the phone
                    // check. A 10-character entry, or an email, sends no request.
                    if (temp_active == 0 && mEt_username.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(mEt_username)) {
                        // When offline, the check is skipped without any message.
                        if (NetWorkUtils.isNetConnected()) {
                            presenter.checkSnsUsername(mEt_username.getText().toString());
                        }
                    } else if (temp_active == 1) {
                        toAcitvieAccount();
                    }
                }
            }

            @Override
            public void getFocus() {

            }
        });

        mEt_password.setFocusChangeListener(new ClearEditText.FocousListener() {
            @Override
            public void LoseFocus() {
            }

            @Override
            public void getFocus() {
                // Gaining focus in the password field applies the same rule as the username field
                // losing focus.
                if (temp_active == 0 && mEt_username.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(mEt_username)) {
                    if (NetWorkUtils.isNetConnected()) {
                        presenter.checkSnsUsername(mEt_username.getText().toString());
                    }
                } else if (temp_active == 1) {
                    toAcitvieAccount();
                }
            }
        });

        mEt_username.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the username means the earlier social-account result may not
                // apply, so the next focus change checks again.
                temp_active = 0;
                mEt_username.setSelected(mEt_username.getText().length() > 0);

                if (mEt_username.getText().toString().length() > 0) {
                    // Both watchers use the same rule: confirm is enabled only when both fields
                    // are non-empty, whichever field was typed in last.
                    mTv_confirm.setEnabled((mEt_password.getText().toString().length() > 0));
                } else {
                    mTv_confirm.setEnabled((false));
                }
            }
        });

        mEt_password.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mEt_password.setSelected(mEt_password.getText().length() > 0);
                if (mEt_username.getText().toString().length() > 0) {
                    mTv_confirm.setEnabled((mEt_password.getText().toString().length() > 0));
                } else {
                    mTv_confirm.setEnabled((false));
                }
            }
        });
        iv_hide.setOnClickListener(this);
        iv_show.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hide:
                // Tapping iv_hide shows the password as plain text and swaps in iv_show. iv_show
                // does the reverse.
                iv_hide.setVisibility(View.GONE);
                iv_show.setVisibility(View.VISIBLE);
                mEt_password.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                // The cursor is put back after the last character once the display changes.
                mEt_password.setSelection(mEt_password.getText().length());
                break;
            case R.id.iv_show:
                iv_show.setVisibility(View.GONE);
                iv_hide.setVisibility(View.VISIBLE);
                mEt_password.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                mEt_password.setSelection(mEt_password.getText().length());
                break;
            case R.id.tv_login:
                onConfirmClick();
                break;
            default:
                break;
        }
    }

    private void onConfirmClick() {
        if (checkValidate()) {
            bind();
        }
    }


    private boolean checkValidate() {
        boolean result = true;

        // The input is rejected only when it fails all three checks. Passing any one of username,
        // email or phone format is enough.
        if (!CheckRegular.checkUsername(mEt_username) && !CheckRegular.checkEmailValidate(mEt_username) && !CheckRegular.checkPhoneNumberValidate(mEt_username)) {
            DialogManager.getInstance().createInfoDialog(this, getString(R.string.please_input_username), getString(R.string.confirm), null).show();
            result = false;
        }
        return result;
    }


    private void bind() {

        // dismissMessage does not clear this field, so the same dialog is shown again on later
        // attempts.
        if (null != mLoginProgressDialog) {
            mLoginProgressDialog.show();
        } else {
            mLoginProgressDialog = ProgressDialog.show(this, null, getString(R.string.is_binding));
        }

        if (mCurrentUser != null) {
            // The type is chosen in the order email, then phone, then username, and the first
            // match wins. checkValidate has already made sure at least one of them matches.
            String account_type = "";
            if (CheckRegular.checkEmailValidate(mEt_username)) {
                account_type = "email";
            } else if (CheckRegular.checkPhoneNumberValidate(mEt_username)) {
                account_type = "mobile_phone";
            } else if (CheckRegular.checkUsername(mEt_username)) {
                account_type = "user_name";
            }

            if (CheckUtil.checkHttp()) {
                // Sent in "bindonly" mode with the social user id, the social type, the typed
                // credentials and the social avatar. Two of the parameters are null.
                BindUserParams params = new BindUserParams("bindonly",
                        mCurrentUser.getSns_user_id(), mCurrentSNSType, account_type,
                        mEt_username.getText().toString(), mEt_password.getText().toString(),
                        null, null, mCurrentUser.getAvatar());
                presenter.bindThirdAccount(params);
            } else {
                ToastUtils.showShort(R.string.check_http_failure);
                // Both early exits close the progress dialog, since no callback will come.
                dismissMessage();
            }
        } else {
            ToastUtils.showShort(R.string.bind_third_account_fail);
            dismissMessage();
        }
    }

    @Override
    public void bindUserSuccess(UserEntity userEntity) {
        UserEntity result = userEntity;
        this.userEntity = userEntity;
        // Chooses the analytics label for the sign-in by social type. Any other type records no
        // sign-in.
        switch (mCurrentSNSType) {
            case "qq":
                MobclickAgent.onProfileSignIn("u-android-qq", String.valueOf(result.getUser_id()));
                break;
            case "wechat":
                MobclickAgent.onProfileSignIn("u-android-wechat", String.valueOf(result.getUser_id()));
                break;
            case "weibo":
                MobclickAgent.onProfileSignIn("u-android-weibo", String.valueOf(result.getUser_id()));
                break;
            default:
                break;
        }
        // The id and token are stored in the application before user info is requested.
        ZalveRioApplication.setUseData(result.getUser_id(),result.getToken());
        ToastUtils.showShort(R.string.bind_third_account_success);
        SharedPreferencesUtils.setString("sp_username",mEt_username.getText().toString());
        // The progress dialog stays open. getUserInfoSuccess or getUserInfoFail continues the
        // flow.
        presenter.getUserInfo();
    }

    @Override
    public void bindUserFail(Exception e) {
        dismissMessage();
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean storeInfoBean = result.getStore_info();
        dismissMessage();

        // An empty store id or "0" sends the user to the store web page. Any other id, for example
        // "125", goes on to the status checks.
        if (TextUtils.isEmpty(storeInfoBean.getStore_id()) || Integer.parseInt(storeInfoBean.getStore_id()) == 0) {
            //不是店主去店主网页
            Intent intent = new Intent();
            intent.putExtra("it_url", result.getUrls().getStore_url());
            intent.setClass(mContext, WebViewActivity.class);
            mContext.startActivity(intent);
        } else {
            // Any status other than "0" goes to FreezeActivity. With status "0", both flags must
            // be "1" to reach MainActivity. Otherwise the user goes to SignedServiceActivity.
            if (!storeInfoBean.getStatus().equals("0")) {
                turnToAct(FreezeActivity.class);
            } else if (storeInfoBean.getHas_agreement().equals("1") && storeInfoBean.getHas_information().equals("1")) {
                // The id and token are saved to preferences only on this branch. All other
                // activities are then finished so MainActivity starts a fresh stack.
                SharedPreferencesUtils.setInt("sp_user_id", userEntity.getUser_id());
                SharedPreferencesUtils.setString("sp_token", userEntity.getToken());
                turnToAct(MainActivity.class);
                ActivityPageManager.getInstance().finishAllActivity();
            } else {
                // 未签署协议或未填写资料
                turnToAct(SignedServiceActivity.class);
            }
        }
    }

    @Override
    public void getLibraryBaseInfoFail(Exception e) {
        dismissMessage();
    }

    @Override
    public void loginFailToActive() {
        // The dialog is closed before the activation prompt is shown.
        dismissMessage();
        toAcitvieAccount();
    }

    @Override
    public void getPromoterFail() {
        dismissMessage();
        ToastUtils.showShort("获取基础信息失败，请稍后重试！");

    }

    @Override
    public void showAccount() {
        // 未注册，账号不存在
        temp_account = temp_account + 1;
        if (temp_account <= 3) {
            ToastUtils.showShort(R.string.account_not_registed);
        } else {
            DialogManager.getInstance().createShowDialog(this, "帐号不存在，现在注册?",
                    "立即注册",
                    "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            turnToAct(PhoneRegisterActivity.class);
                        }
                    }).show();
        }

    }

    @Override
    public void showPwdErr() {
        // 密码错误
        temp_pwd = temp_pwd + 1;

        // From the fourth wrong password on, the dialog offers PhoneActivity with "it_from_where"
        // FROM_FORGET_PASSWORD.
        if (temp_pwd <= 3) {
            ToastUtils.showShort("密码错误,请重新输入");
        } else {
            DialogManager.getInstance().createShowDialog(
                    this,
                    "密码错误，找回并重置密码",
                    "找回密码", "取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BindUserActivity.this,
                                    PhoneActivity.class);
                            intent.putExtra("it_from_where", Common.FROM_FORGET_PASSWORD);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    @Override
    public void checkSnsUsernameSuccess(CheckSnsUsername result) {
        // A null result, or an is_sns value other than 1, leaves temp_active unchanged.
        if (result != null && result.getIs_sns() == 1) {
            temp_active = 1;
            toAcitvieAccount();
        }
    }

    @Override
    public void getUserInfoFail(Exception e) {
        dismissMessage();
        ToastUtils.showShort("获取用户信息失败，请稍后重试！");
    }

    @Override
    public void getUserInfoSuccess(User user) {
        User result = user;
        // The server sends the user id as a string, so it is parsed to an int before being stored.
        // The user is also put in the cache under "user" and in the application before
        // LoginChooseHelper.filter receives it.
        SharedPreferencesUtils.setInt("sp_user_id", Integer.parseInt(result.getUser_id()));
        CacheUtils.get(this).put("user", result);
        ZalveRioApplication.setUser(result);
        LoginChooseHelper.filter(mContext, result);
    }

    //跳转到学院介绍页面
    private void goToCollegeBuy() {
        Bundle bundle = new Bundle();
        bundle.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, bundle);
        finish();
    }

    //首次打开跳转到介绍页面，否则跳转学院主页
    private void goToCollegeMain() {
        boolean openIntro = SharedPreferencesUtils.getBooleanValue(("college_main_open" + ZalveRioApplication.getUserId()),
                true);
        if (openIntro) {
            SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(),
                    false);
            turnToAct(CollegeIntroActivity.class);
        } else {
            turnToAct(CollegeMainActivity.class);
        }
        finish();
    }

    @Override
    public void onGetRealStoreUrlNext(StoreUrlResponse response) {
        dismissMessage();
        Intent intent = new Intent();
        String store_name = response.store_name;
        // The store name becomes the page title only when it is non-empty; otherwise no title
        // extra is set.
        if (!TextUtils.isEmpty(store_name)) {
            intent.putExtra("it_title", store_name);
        }
        intent.putExtra("it_url", response.store_url);
        intent.putExtra("it_from_u", true);
        intent.setClass(mContext, WebViewActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onGetRealStoreUrlError() {
        dismissMessage();
    }

    // 提示激活账号
    private void toAcitvieAccount() {
        // Focus is taken from the password field before the activation dialog opens.
        mEt_password.removeFocus();
        DialogManager.getInstance().createAlertCheckDialog(this,
                getString(R.string.please_active_your_account),
                getString(R.string.active),
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Activation opens PhoneActivity with FROM_ACTIVE_ACCOUNT and the trimmed
                        // username as the phone number.
                        Intent intent = new Intent(BindUserActivity.this, PhoneActivity.class);
                        intent.putExtra("it_from_where", Common.FROM_ACTIVE_ACCOUNT);
                        intent.putExtra("it_phone_num", mEt_username.getText().toString().trim());
                        startActivity(intent);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager mInputMethodManager;
        // A touch outside the fields, while some view has focus, clears the username focus and
        // hides the keyboard. It returns the result of hiding the keyboard instead of the super
        // call. With no focused view, the event goes to super.
        if (this.getCurrentFocus() != null) {
            mEt_username.removeFocus();

            // 隐藏键盘
            mInputMethodManager = (InputMethodManager) this
                    .getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this
                    .getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    private void onWebsiteClick(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("it_url", url);
        bundle.putString("it_title", title);
        bundle.putBoolean("it_from_u", true);
        turnToAct(WebViewActivity.class, bundle);
    }

    /**
     * The dialog is dismissed but kept, so that bind can show it again.
     */
    public void dismissMessage() {
        if (mLoginProgressDialog != null)
            mLoginProgressDialog.dismiss();
    }
}
