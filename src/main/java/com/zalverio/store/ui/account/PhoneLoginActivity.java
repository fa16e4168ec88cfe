/*
 * Runs an SMS-code phone login screen and routes the user onward once the login succeeds. The user
 * picks a country code, enters a mobile number and taps send. The presenter then checks that the
 * number exists, checks whether it is an SNS account, and sends a signed SMS request; a confirmed
 * send starts a 60-second countdown driven by mHandler. Tapping next opens a progress dialog and
 * runs verify code, login and fetch user info in that order, each step started from the previous
 * success callback. temp_account and temp_active carry the server's answers between callbacks, and
 * both reset whenever the mobile text changes.
 */
package com.zalverio.store.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.basesdk.data.cache.UserEntity;
import com.base.basesdk.data.param.PhoneLoginParams;
import com.base.basesdk.data.param.SMSCodeParams;
import com.base.basesdk.data.param.SendSMSParams;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.mineResponse.CheckMobile;
import com.base.basesdk.data.response.mineResponse.CheckSMSCode;
import com.base.basesdk.data.response.mineResponse.CheckSnsUsername;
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
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleTextWatcher;
import com.zalverio.store.ui.account.contract.PhoneLoginContract;
import com.zalverio.store.ui.account.presenter.PhoneLoginPresenter;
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

public class PhoneLoginActivity extends UBaseActivity<PhoneLoginContract.Presenter>implements PhoneLoginContract.View, Handler.Callback {

	private ProgressDialog mLoggingDialog;
	private NavigationBarView nbv;//导航栏
	private LinearLayout ll_country;//国家
	private TextView tv_country_code;
	private ClearEditText cet_mobile;
	private ClearEditText cet_verify_code;
	private TextView tv_verify_send;
	private TextView tv_next;
	private String mMobile;//手机号码
	private String mVerfiyCode;//验证码
	/**
	 * Built with this activity as its callback, so the countdown ticks it posts arrive in
	 * handleMessage.
	 */
	private final WeakHandler mHandler = new WeakHandler(this);
	private static final int WHAT_VERIFY = 1000;
	// 签名密钥
	private static final String AUTH_APPID = "YOUR_SIGN_KEY";
	/**
	 * Defaults to 86; only with this code do the 11-digit format check and the automatic
	 * SNS-account check on focus changes apply.
	 */
	private int mCurrentCountryCode = 86;
	/**
	 * Seconds left before the send button comes back; handleMessage resets it to 60 when it
	 * reaches zero.
	 */
	private int mRemainTime = 60;
	private String mPhone;
	/**
	 * Sent as the purpose value in both the SMS send and the SMS verify requests.
	 */
	String type = "login";
	/**
	 * Counts "not registered" replies since the mobile text last changed; the first three show a
	 * toast and later ones offer registration.
	 */
	int temp_account = 0;
	/**
	 * Set to 1 once the server reports an SNS account, after which focus changes show the
	 * activation prompt instead of querying again.
	 */
	int temp_active = 0;
	/**
	 * Kept from loginSuccess so getLibraryBaseInfoSuccess can persist the user id and token.
	 */
	private UserEntity userEntity;

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case WHAT_VERIFY:
			// Each tick decrements first, so starting from 60 the first tick, one second after the
			// send, shows 59; the sixtieth tick reaches 0 and takes the else branch.
			mRemainTime--;
			if (mRemainTime > 0) {
				tv_verify_send.setEnabled(false);
				cet_mobile.setCetEnable(false);
				tv_verify_send.setText(getString(R.string.verify_resend, mRemainTime));
				Message message = mHandler.obtainMessage(WHAT_VERIFY);
				// Reschedules itself, so the chain runs until the count reaches zero.
				mHandler.sendMessageDelayed(message, 1000);
			} else {
				// Reset so the next successful send counts down from 60 again.
				mRemainTime = 60;
				tv_verify_send.setEnabled(true);
				cet_mobile.setCetEnable(true);
				tv_verify_send.setText(getString(R.string.verify_enable));
				if (tv_verify_send.isEnabled()) {
				}
				tv_verify_send.requestFocus();//将光标会聚在之后要完成顶置的控件上去
				// Drops any tick still queued, so a stale message cannot restart the countdown.
				mHandler.removeMessages(WHAT_VERIFY);
			}
			break;

		}
		return true;
	}

	@Override
	public int onSetLayoutId() {
		return R.layout.act_phone_login;
	}

	@Override
    protected String setMobClickPagerName() {
        return "phone.login";
    }

	@Override
	public PhoneLoginContract.Presenter onSetPresent() {
		return new PhoneLoginPresenter(this);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void initView() {
		SimpleSystemServiceUtils.requestPermissions(mContext);
		nbv = (NavigationBarView) findViewById(R.id.nbv);
		ll_country = (LinearLayout) findViewById(R.id.ll_country);
		tv_country_code = (TextView) findViewById(R.id.tv_country_code);
		cet_mobile = (ClearEditText) findViewById(R.id.cet_mobile);
		cet_verify_code = (ClearEditText) findViewById(R.id.cet_act_verify_code);
		tv_verify_send = (TextView) findViewById(R.id.tv_act_verify_send);
		tv_next = (TextView) findViewById(R.id.tv_next);
		// Shows the default code, for example "+86".
		tv_country_code.setText("+".concat(String.valueOf(mCurrentCountryCode)));
	}

	@Override
	public void initData() {
	}

	@Override
	public void bindEvent() {
		// When the mobile field loses focus to anything other than the code field, which has its
		// own getFocus check, a plausible Chinese number triggers the SNS check; passing false
		// means no SMS is sent afterwards.
		cet_mobile.setFocusChangeListener(new ClearEditText.FocousListener() {
			@Override
			public void LoseFocus() {
				if (!cet_verify_code.hasFocus()) {
					if (mCurrentCountryCode == 86 && temp_active == 0 && cet_mobile.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_mobile) && NetWorkUtils.isNetConnected()) {
						presenter.checkSnsUsername(cet_mobile.getText().toString(), false);
					} else if (temp_active == 1) {
						toAcitvieAccount();
					}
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
				// Same check as when the mobile field loses focus, run when the user moves into
				// the code field.
				if (mCurrentCountryCode == 86 && temp_active == 0 && cet_mobile.getText().length() == 11 && CheckRegular.checkPhoneNumberValidate(cet_mobile) && NetWorkUtils.isNetConnected()) {
					presenter.checkSnsUsername(cet_mobile.getText().toString(), false);
				} else if (temp_active == 1) {
					toAcitvieAccount();
				}
			}
		});
		cet_mobile.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// A new number starts with fresh counters, so earlier "not registered" or SNS
				// answers no longer apply.
				temp_account = 0;
				temp_active = 0;
				// Enabled whenever there is any text; the countdown disables the button separately
				// while it runs.
				tv_verify_send.setEnabled(s.length() > 0);
				if (tv_verify_send.isEnabled()) {
				}
			}
		});
		cet_verify_code.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Next needs both fields non-empty; the six-character rule is enforced only on
				// click.
				tv_next.setEnabled(s.length() > 0 && cet_mobile.getText().length() > 0);
			}
		});
		ll_country.setOnClickListener(this);
		tv_verify_send.setOnClickListener(this);
		tv_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_country:
			onCountryClick();
			break;
		case R.id.tv_act_verify_send:
			// Hides the keyboard before a dialog or request can follow.
			SimpleSystemServiceUtils.hideSoftInput(cet_mobile);
			if (!checkMobileValidate()) {
				DialogManager.getInstance().createInfoDialog(this, getString(R.string.please_input_correct_phone_number), getString(R.string.confirm), null).show();
			} else {
				checkMobileRegister();
			}
			break;
		case R.id.tv_next:
			onNextClick();
			break;

		}
	}


	/**
	 * 检查手机号码是否存在
	 */
	private void checkMobileRegister() {
		// Without a connection only a toast is shown and the button stays as it was.
		if (CheckUtil.checkHttp()) {
			presenter.checkMobile(cet_mobile.getText().toString(), mCurrentCountryCode);
		} else {
			Toast.makeText(PhoneLoginActivity.this, R.string.check_http_failure, Toast.LENGTH_SHORT).show();
		}
	}

	private void onNextClick() {
		// 验证校验失败直接返回
		if (!checkValidate()) {
			ToastUtils.showShort(R.string.please_input_correct_verify);
			return;
		}
		// 显示登录中提示信息
		mLoggingDialog = ProgressDialog.show(PhoneLoginActivity.this, null, getString(R.string.is_logging));
		checkVerifyCode(type);
	}

	/**
	 * 点击选择国家
	 */
	private void onCountryClick() {
		Intent intent = new Intent(PhoneLoginActivity.this, CountryActivity.class);
		startActivityForResult(intent, Common.REQ_CODE_COUNTRY);
	}

	/**
	 * 校验本地验证
	 */
	private boolean checkMobileValidate() {
		// 非手机号码默认不做规则校验
		if (mCurrentCountryCode != 86 && !TextUtils.isEmpty(cet_mobile.getText().toString())) {
			// Numbers for other country codes pass if non-empty. For 86, or for empty text, the
			// regex decides: "13812345678" passes, "12812345678" fails on the second digit, and
			// empty text always fails.
			return true;
		}
		// 区间校验并加号码有效性校验
		return cet_mobile.getText().toString().matches("^1[3-9]\\d{9}$");

	}

	private void closeIME() {
		// 隐藏输入法
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
		mInputMethodManager.hideSoftInputFromWindow(cet_mobile.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	private boolean checkValidate() {
		boolean result = true;
		// Counts the untrimmed text, so any six characters pass, while checkVerifyCode later trims
		// before sending.
		if (cet_verify_code.getText().toString().length() != 6) {
			result = false;
		}
		return result;
	}

	/**
	 * 发送验证码
	 */
	private void sendVerifySMS() {
		// Disabled at once to block repeated taps; sendSMSFail, showMessageMax and the no-network
		// branch enable it again.
		tv_verify_send.setEnabled(false);
		// Stored so the later login uses the same number the code was sent to.
		mMobile = cet_mobile.getText().toString().trim();
		String sign;
		if (CheckUtil.checkHttp()) {
			// The signature is the MD5 of the key placed on both sides of the trimmed number;
			// checkVerifyCode builds it the same way.
			sign = MD5utils.getMD5Code(AUTH_APPID + mMobile + AUTH_APPID);
			SendSMSParams sendSMSParams = new SendSMSParams(mMobile, mCurrentCountryCode,type, sign);
			presenter.sendSMS(sendSMSParams);
		} else {
			tv_verify_send.setEnabled(true);
			ToastUtils.showShort(R.string.check_http_failure);
		}
	}

	/**
	 * 校验验证码
	 *
	 * @param type
	 */
	private void checkVerifyCode(String type) {
		// Re-read here, so if the field changed after the SMS was sent, the new text is what gets
		// verified and used for login.
		mMobile = cet_mobile.getText().toString().trim();
		String sign;
		if (CheckUtil.checkHttp()) {
			// Saved for the PhoneLoginParams built in checkSMSCodeSuccess.
			mVerfiyCode = cet_verify_code.getText().toString().trim();
			sign = MD5utils.getMD5Code(AUTH_APPID + mMobile + AUTH_APPID);
			SMSCodeParams params = new SMSCodeParams(mMobile, mCurrentCountryCode, mVerfiyCode, type, sign);
			presenter.checkSMSCode(params);
		} else {
			// Closes the dialog opened in onNextClick, since no callback will arrive.
			dismissMessage();
			ToastUtils.showShort(R.string.check_http_failure);
		}
	}

	public void dismissMessage() {
		// The null check makes repeated calls harmless, since several callbacks in one chain can
		// call this.
		if (mLoggingDialog != null) {
			mLoggingDialog.dismiss();
			mLoggingDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or missing data leaves the current country code unchanged.
		if (requestCode == Common.REQ_CODE_COUNTRY && resultCode == Activity.RESULT_OK && data != null) {
			CountryCode countryCode = (CountryCode) data.getSerializableExtra("it_country_code_item");
			mCurrentCountryCode = countryCode.getCode();
			tv_country_code.setText(("+").concat(String.valueOf(mCurrentCountryCode)));
		}
	}

	@Override
	public void sendSMSSuccess(SendSMS result) {
		ToastUtils.showShort(R.string.send_ms);
		// The countdown starts only once the server confirms the send; the first tick comes one
		// second later.
		Message message = mHandler.obtainMessage(WHAT_VERIFY);
		mHandler.sendMessageDelayed(message, 1000);
	}

	@Override
	public void sendSMSFail(Exception e) {
		tv_verify_send.setEnabled(true);
	}

	@Override
	public void checkSMSCodeSuccess(CheckSMSCode result) {
		// Only the result "pass" continues to login, and the progress dialog stays open across
		// that call.
		if (result != null && "pass".equals(result.getResult())) {
			// The country code is passed as text, for example "86".
			PhoneLoginParams paramsPhone = new PhoneLoginParams(mMobile, mVerfiyCode, String.valueOf(mCurrentCountryCode));
			presenter.login(paramsPhone);
		} else {
			dismissMessage();
			ToastUtils.showShort(R.string.please_input_correct_verify);
		}
	}

	@Override
	public void checkSMSCodeFail(Exception e) {
		dismissMessage();
		ToastUtils.showShort(R.string.please_input_correct_verify);
	}

	@Override
	public void loginSuccess(UserEntity result) {
		userEntity = result;
		// The id and token are handed to the application before the user info request, which runs
		// after them.
		ZalveRioApplication.setUseData(result.getUser_id(), result.getToken());
		SharedPreferencesUtils.setString("sp_username", cet_mobile.getText().toString());
		MobclickAgent.onProfileSignIn("u-android", String.valueOf(result.getUser_id()));
		presenter.getUserInfo();
	}


	@Override
	public void loginFail(Exception e) {
		dismissMessage();
	}

	@Override
	public void getUserInfoSuccess(User result) {
		dismissMessage();
		CacheUtils.get(this).put("user", result);
		ZalveRioApplication.setUser(result);
		// The progress dialog closes here because fetching user info is the last step this
		// activity starts in the chain.
		LoginChooseHelper.filter(mContext, result);
	}

	/**
	 * 跳转至学院介绍页
	 */
	private void goToCollegeBuy() {
		Bundle bundle;
		bundle = new Bundle();
		// Opens the intro page with apply status 6, then closes this screen.
		bundle.putInt("it_apply_status", 6);
		turnToAct(CollegeIntroActivity.class, bundle);
		finish();
	}

	/**
	 * 跳转至学院主页
	 */
	private void goToCollegeMain() {
		// The flag is stored per user id and defaults to true, so the first call shows the intro
		// and stores false, and later calls open the main page.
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
	public void getUserInfoFail(Exception e) {
		dismissMessage();
	}

	@Override
	public void checkMobileSuccess(CheckMobile result) {
		if (result != null) {
			// "yes" leads to the SNS check with flag true, so an SMS follows unless activation is
			// needed; "no" feeds the counter, and any other value does nothing.
			if ("yes".equalsIgnoreCase(result.getExist())) {
				presenter.checkSnsUsername(cet_mobile.getText().toString(), true);
			} else if ("no".equalsIgnoreCase(result.getExist())) {
				// For example, the first three "no" replies each show a toast, and the fourth
				// opens the registration dialog.
				temp_account++;
				if (temp_account <= 3) {
					ToastUtils.showShort(R.string.account_not_registed);
				} else {
					DialogManager.getInstance().createShowDialog(this, "手机号不存在，现在注册?", "立即注册", "取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							turnToAct(PhoneRegisterActivity.class);
						}
					}).show();
				}
			}
		}
	}

	/**
	 * 检验手机号码是否注册
	 */
	@Override
	public void checkMobileFail(Exception error) {

	}

	/**
	 * 检验手机号码是否激活
	 */
	@Override
	public void checkSnsUsernameSuccess(CheckSnsUsername result, boolean flag) {
		// An SNS account needs activation and gets no SMS. Otherwise an SMS is sent only when the
		// call came from the send button (flag true); focus-triggered checks pass false and stop
		// here.
		if (result != null && result.getIs_sns() == 1) {
			temp_active = 1;
			toAcitvieAccount();
		} else if (flag) {
			sendVerifySMS();
		}
	}

	/**
	 * 获取店铺基础信息成功
	 */
	@Override
	public void getLibraryBaseInfoSuccess(LibraryBaseInfo libraryBaseInfo) {
		dismissMessage();
		ZalveRioApplication.setLibraryBaseInfo(libraryBaseInfo);
		StoreInfoBean store_info = libraryBaseInfo.getStore_info();
		// An empty store id or "0" opens the store URL in a web view. A status other than "0" goes
		// to FreezeActivity. Agreement and information both "1" reach the main page, and anything
		// else goes to signing.
		if (TextUtils.isEmpty(store_info.getStore_id()) || "0".equals(store_info.getStore_id())) {
			Intent intent = new Intent();
			intent.putExtra("it_url", libraryBaseInfo.getUrls().getStore_url());
			intent.setClass(mContext, WebViewActivity.class);
			mContext.startActivity(intent);
		} else {
			if (!store_info.getStatus().equals("0")) {
				turnToAct(FreezeActivity.class);
			} else {
				if (store_info.getHas_agreement().equals("1") && store_info.getHas_information().equals("1")) {
					// 把userId和token本地保存
					SharedPreferencesUtils.setInt("sp_user_id", userEntity.getUser_id());
					SharedPreferencesUtils.setString("sp_token", userEntity.getToken());
					// 进入首页
					turnToAct(MainActivity.class);
					// Runs after the main page is started, so the activity stack tracked by
					// ActivityPageManager is closed behind it.
					ActivityPageManager.getInstance().finishAllActivity();
				} else {
					// 进入签署信息
					turnToAct(SignedServiceActivity.class);
				}
			}
		}
	}

	@Override
	public void getLibraryBaseInfoFail(Exception e) {
		dismissMessage();
	}

	@Override
	public void getPromoterFail() {
		dismissMessage();
		ToastUtils.showShort("获取基础信息失败，请稍后重试！");
	}


	@Override
	public void loginFailToActive() {
		dismissMessage();
		toAcitvieAccount();
	}

	@Override
	public void showAccount() {
		// Shares temp_account with checkMobileSuccess, so replies from either path count toward
		// the same limit of three toasts.
		temp_account++;
		if (temp_account <= 3) {
			ToastUtils.showShort(R.string.account_not_registed);
		} else {
			DialogManager.getInstance().createShowDialog(this, "手机号不存在，现在注册?", "立即注册", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					turnToAct(PhoneRegisterActivity.class);
				}
			}).show();
		}
	}

	@Override
	public void showMessageMax() {
		DialogManager.getInstance().createShowDialog(this, "短信发送次数达到上限，请明天再试或联系客服", "联系客服", "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The contact number is read only when the user taps the button; the call dialog
				// opens only if it is non-empty.
				mPhone = ZalveRioApplication.getLibraryContactPhone();
				if (!TextUtils.isEmpty(mPhone)) {
					DialogManager.getInstance().createShowDialog(mContext, mPhone, "拨打", "取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SimpleSystemServiceUtils.callServicePhone(PhoneLoginActivity.this);
						}
					}).setMsg(mPhone).show();
				}
			}
		}).show();
		// sendVerifySMS disabled the button and no countdown was started, so it must be enabled
		// here or the user could not retry.
		tv_verify_send.setEnabled(true);
	}

	private void toAcitvieAccount() {
		// Clears focus from the code field before the prompt. Confirming opens PhoneActivity with
		// the activation origin, the trimmed number and the country code; cancelling does nothing.
		cet_verify_code.removeFocus();
		DialogManager.getInstance().createAlertCheckDialog(this, getString(R.string.please_active_your_account), getString(R.string.active), getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhoneLoginActivity.this, PhoneActivity.class);
				intent.putExtra("it_from_where", Common.FROM_ACTIVE_ACCOUNT);
				intent.putExtra("it_phone_num", cet_mobile.getText().toString().trim());
				intent.putExtra("it_country_code", mCurrentCountryCode);
				startActivity(intent);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}).show();
	}

	private void onWebsiteClick(String website, String title) {
		// The target page reads the URL and title from these two extras.
		Bundle bundle = new Bundle();
		bundle.putString("it_url", website);
		bundle.putString("it_title", title);
		turnToAct(WebViewActivity.class, bundle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getCurrentFocus() != null) {
			// Touching outside an input clears the mobile field's focus, which can fire its
			// LoseFocus check, and then hides the keyboard.
			cet_mobile.removeFocus();
			closeIME();
		}
		return super.onTouchEvent(event);
	}

}
