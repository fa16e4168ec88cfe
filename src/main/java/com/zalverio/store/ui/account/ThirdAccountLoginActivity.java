/*
 * Third-party login screen for WeChat, QQ and Weibo built on the Umeng UMShareAPI. A click checks
 * that the client app is installed (QQ and WeChat), then requests the platform profile. On
 * completion it extracts the platform user id and passes it through oath to
 * presenter.checkThirdAccount. An unbound account opens ThirdAccountActivity with a User built
 * from the profile. A bound account stores its id and token and fetches user info, which is saved
 * and handed to LoginChooseHelper. The loading dialog is shown when a profile arrives and hidden
 * at each failure or hand-off point. onActivityResult must forward to UMShareAPI so the auth
 * callbacks are delivered.
 */
package com.zalverio.store.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.circle.LocationBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckThirdAccount;
import com.base.basesdk.data.response.mineResponse.SinaOauth;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.contract.ThirdAccountLoginContract;
import com.zalverio.store.ui.account.presenter.ThirdAccountLoginPresenter;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.utils.AppCheckUtils;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.NetWorkUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdAccountLoginActivity extends UBaseActivity<ThirdAccountLoginContract.Presenter> implements ThirdAccountLoginContract.View {

    /**
     * Obtained in initData with the application context; used both to start authorisation and to
     * receive activity results.
     */
    private UMShareAPI mUMShareAPI;

    @BindView(R.id.nbv)
    NavigationBarView mNbv;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_weibo)
    TextView mTvWeibo;

    /**
     * Check response kept between checkThirdAccountSuccess and getUserInfoSuccess, which persists
     * the id and token from it rather than from the user info.
     */
    private CheckThirdAccount checkThirdAccount;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_third_login;
    }

    @Override
    protected String setMobClickPagerName() {
        return "account.home";
    }

    @Override
    public ThirdAccountLoginContract.Presenter onSetPresent() {
        return new ThirdAccountLoginPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        SimpleSystemServiceUtils.requestPermissions(mContext);
    }

    @Override
    public void initData() {
        mUMShareAPI = UMShareAPI.get(ZalveRioApplication.getInstance());
    }

    @Override
    public void bindEvent() {
        mTvWechat.setOnClickListener(this);
        mTvQq.setOnClickListener(this);
        mTvWeibo.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                // QQ and WeChat need their client installed, so a toast replaces the login attempt
                // when it is missing. Weibo goes straight to authorisation.
                if (!AppCheckUtils.isQQClientAvailable(ZalveRioApplication.getInstance())) {
                    ToastUtils.showShort("请安装QQ客户端");
                } else {
                    onQQClick();
                }
                break;
            case R.id.tv_wechat:
                if (!AppCheckUtils.isWeixinAvilible(ZalveRioApplication.getInstance())) {
                    ToastUtils.showShort("请安装微信客户端");
                } else {
                    onWechatClick();
                }
                break;
            case R.id.tv_weibo:
                onWeiboClick();
                break;
        }
    }

    private void onQQClick() {
        mUMShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                // The dialog opens as soon as the profile arrives and stays up until oath's
                // offline branch or a presenter callback hides it.
                showLoadingDialog(getString(R.string.is_logging));
                if (stringStringMap != null) {
                    // QQ identifies the user by "openid", WeChat by "unionid" and Weibo by "uid";
                    // this id is what the server checks for binding.
                    String sns_user_id = stringStringMap.get("openid");
                    oath(sns_user_id, "qq", stringStringMap, null);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }
        });
    }

    private void onWechatClick() {
        mUMShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {
                showLoadingDialog(getString(R.string.is_logging));
                if (stringStringMap != null) {           //微信的unionid
                    String sns_user_id = stringStringMap.get("unionid");
                    oath(sns_user_id, "wechat", stringStringMap, null);
                } else {
                    // A null profile map ends the attempt here with the same failure toast as an
                    // error or cancel.
                    hideLoadingDialog();
                    ToastUtils.showShort(R.string.login_fail);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }
        });
    }

    private void onWeiboClick() {
        mUMShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> stringStringMap) {

                showLoadingDialog(getString(R.string.is_logging));
                if (stringStringMap != null) {
                    // Weibo profile fields are copied into a SinaOauth, and
                    // checkThirdAccountSuccess reads only the Weibo avatar, name, location and
                    // signature from it. QQ and WeChat pass null and are read from the raw map
                    // instead.
                    SinaOauth data = new SinaOauth();
                    data.setProfile_image_url(stringStringMap.get("profile_image_url"));
                    data.setScreen_name(stringStringMap.get("screen_name"));
                    data.setLocation(stringStringMap.get("location"));
                    data.setDescription(stringStringMap.get("description"));
                    oath(stringStringMap.get("uid"), "weibo", stringStringMap, data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }
        });
    }

    /**
     * 第三方登陆验证
     */
    private void oath(String sns_user_id, String type, Map<String, String> stringStringMap, SinaOauth data) {
        // When offline, nothing is sent: the user sees a toast and the loading dialog is closed.
        if (NetWorkUtils.isNetConnected()) {
            presenter.checkThirdAccount(sns_user_id, type, stringStringMap, data);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
            hideLoadingDialog();
        }
    }

    @Override
    public void checkThirdAccountSuccess(String sns_user_id, String type, CheckThirdAccount result, Map<String, String> stringStringMap, SinaOauth data) {
        // Binded "no" leads to the account-completion screen and "yes" to a normal login. Any
        // other value takes neither branch.
        checkThirdAccount = result;
        if ("no".equals(result.getBinded())) {
            Bundle mBundle = new Bundle();
            User info = new User();
            LocationBean mLocationBean = new LocationBean();
            info.setSns_user_id(sns_user_id);
            // QQ and WeChat read the same map keys for avatar, name, province and city, so their
            // branches differ only in the type stored in the bundle.
            switch (type) {
                case "qq":
                    mBundle.putString("it_sns_type", "qq");
                    info.setAvatar(stringStringMap.get("profile_image_url"));
                    info.setUser_name(stringStringMap.get("screen_name"));
                    mLocationBean.setProvince((stringStringMap.get("province")));
                    mLocationBean.setCity(stringStringMap.get("city"));
                    info.setLocation(mLocationBean);
                    break;
                case "wechat":
                    mBundle.putString("it_sns_type", "wechat");
                    info.setAvatar(stringStringMap.get("profile_image_url"));
                    info.setUser_name(stringStringMap.get("screen_name"));
                    mLocationBean.setProvince((stringStringMap.get("province")));
                    mLocationBean.setCity(stringStringMap.get("city"));
                    info.setLocation(mLocationBean);
                    break;
                case "weibo":
                    mBundle.putString("it_sns_type", "weibo");
                    info.setAvatar(data.getProfile_image_url());
                    info.setUser_name(data.getScreen_name());
                    // The location is split on spaces. For example, "Guangdong Shenzhen" gives
                    // province "Guangdong" and city "Shenzhen", and a third word is ignored. A
                    // single word or empty text leaves the user without a location.
                    if (!TextUtils.isEmpty(data.getLocation()) && data.getLocation().split(" ").length >= 2) {
                        mLocationBean.setProvince(data.getLocation().split(" ")[0]);
                        mLocationBean.setCity(data.getLocation().split(" ")[1]);
                        info.setLocation(mLocationBean);
                    }
                    info.setSignature(data.getDescription());
                    break;
            }
            hideLoadingDialog();
            mBundle.putSerializable("it_user_item", info);
            // The dialog is hidden before navigating, because the flow continues on
            // ThirdAccountActivity under REQ_CODE_THIRD_LOGIN.
            turnToActForResult(ThirdAccountActivity.class, mBundle, Common.REQ_CODE_THIRD_LOGIN);
        } else if ("yes".equals(result.getBinded())) {
            // The bound account's id and token are put on the application before getUserInfo is
            // requested.
            ZalveRioApplication.setUseData(result.getUser_id(), result.getToken());
            // If the network is gone at this point, the login stops with only the dialog hidden;
            // getUserInfo is not requested.
            if (checkHttp()) {
                presenter.getUserInfo();
            } else {
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void checkThirdAccountFail(HttpExceptionBean e) {
        hideLoadingDialog();
    }

    @Override
    public void getUserInfoSuccess(User result) {
        // The id and token stored in preferences come from the earlier check response kept in
        // checkThirdAccount.
        SharedPreferencesUtils.setInt("sp_user_id", checkThirdAccount.getUser_id());
        SharedPreferencesUtils.setString("sp_token", checkThirdAccount.getToken());
        CacheUtils.get(this).put("user", result);
        ZalveRioApplication.setUser(result);
        // Where the user goes after login is decided by LoginChooseHelper from the fetched user.
        LoginChooseHelper.filter(mContext, result);
    }

    private void goToCollegeBuy() {
        Bundle bundle = new Bundle();
        bundle.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, bundle);
        finish();
    }

    private void goToCollegeMain() {
        boolean openIntro = SharedPreferencesUtils.getBooleanValue("college_main_open" + ZalveRioApplication.getUserId(), true);
        if (openIntro) {
            SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
            turnToAct(CollegeIntroActivity.class);
        } else {
            turnToAct(CollegeMainActivity.class);
        }
        finish();
    }

    /**
     * MainActivity is started before the dialog is hidden and the tracked activities are finished.
     */
    private void gotoMain() {
        turnToAct(MainActivity.class);
        hideLoadingDialog();
        ActivityPageManager.getInstance().finishAllActivity();
    }


    @Override
    public void getUserInfoFail(Exception e) {
        hideLoadingDialog();
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        hideLoadingDialog();
        ZalveRioApplication.setLibraryBaseInfo(result);
        StoreInfoBean store_info = result.getStore_info();

        // A store id that is empty or parses to 0 counts as no store, and the store URL opens in a
        // WebViewActivity. For example, "" and "0" both open the web page, while "12" goes on to
        // the status check.
        if (TextUtils.isEmpty(store_info.getStore_id()) || Integer.parseInt(store_info.getStore_id())==0){
            Intent mIntent = new Intent();
            mIntent.putExtra("it_url", result.getUrls().getStore_url());
            mIntent.setClass(mContext, WebViewActivity.class);
            mContext.startActivity(mIntent);
        }else{
            // Any status other than "0" leads to FreezeActivity. With status "0", both flags must
            // be "1" to reach MainActivity; otherwise SignedServiceActivity is shown.
            if (!store_info.getStatus().equals("0")){
                turnToAct(FreezeActivity.class);
            }else{
                if (store_info.getHas_agreement().equals("1") && store_info.getHas_information().equals("1")) {
                    gotoMain();
                } else {
                    turnToAct(SignedServiceActivity.class);
                }
            }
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
    public void onGetRealStoreUrlError() {

    }

    @Override
    public void onGetRealStoreUrlNext(StoreUrlResponse result) {
        hideLoadingDialog();
        Intent mIntent = new Intent();
        String store_name = result.store_name;
        // A title extra is added only when the response has a non-empty store name.
        if (!TextUtils.isEmpty(store_name)) {
            mIntent.putExtra("it_title", store_name);
        }
        mIntent.putExtra("it_url", result.store_url);
        // it_from_u is set to true on this launch, unlike the store-URL launch in
        // getLibraryBaseInfoSuccess.
        mIntent.putExtra("it_from_u", true);
        mIntent.setClass(mContext, WebViewActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the platform login screens come back through this activity, and forwarding
        // them to UMShareAPI lets the UMAuthListener callbacks fire.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
