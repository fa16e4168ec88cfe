/*
 * Serves as the sign-in entry screen. It links to phone login and registration, and it runs
 * third-party sign-in for QQ, WeChat and Weibo through the Umeng social SDK. Each platform
 * callback passes its profile map to oath, which checks connectivity and asks the account API
 * whether that platform id is already bound. An unbound id opens ThirdAccountActivity with a
 * prefilled User. A bound id stores the returned user id and token, fetches the user and passes it
 * to LoginChooseHelper. All network subscriptions share one CompositeSubscription, which onDestroy
 * unsubscribes.
 */
package com.zalverio.store.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.AccountApiWrapper;
import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.circle.LocationBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.CheckThirdAccount;
import com.base.basesdk.data.response.mineResponse.SinaOauth;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.constants.Common;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.contract.LoginContract;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.utils.AppCheckUtils;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.NetWorkUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.dialog.ApiDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class IndexActivity extends UBaseActivity {

    /**
     * Typed as a plain View because it only needs the long-press listener set in bindEvent.
     */
    private View mIv_title;
    private TextView mTv_title;
    private Button mImg_icon;
    private ImageView mImg_zalverio;
    private TextView mTv_more;
    private RelativeLayout mTv_login_wx;
    private TextView mTv_login;
    private ImageView mImg_qq;
    private ImageView mImg_weibo;

    /**
     * The QQ, WeChat and Weibo handlers and onActivityResult all dereference this field, so it
     * must be set in initData before any of them runs.
     */
    private UMShareAPI mUMShareAPI;
    /**
     * Keeps the last bind-check result, so getUserInfoSuccess can read the user id and token after
     * the separate user-info request returns.
     */
    private CheckThirdAccount checkThirdAccount;
    /**
     * Every API subscription in this activity is added here, so one unsubscribe in onDestroy
     * cancels any request still running.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public int onSetLayoutId() {
        return R.layout.act_index;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public LoginContract.Presenter onSetPresent() {
        // There is no presenter; this activity calls the API wrappers directly.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        //检测权限
        SimpleSystemServiceUtils.requestPermissions(mContext);

        bindViews();
    }

    @Override
    public void initData() {
        // Uses the application instance rather than the activity, so the SDK handle does not
        // depend on this activity's context.
        mUMShareAPI = UMShareAPI.get(ZalveRioApplication.getInstance());
    }

    @Override
    public void bindEvent() {
        //其它登录
        mTv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both "more" and the Zalverio icon open LoginActivity with the back button shown.
                bundle.putBoolean("login_show_back", true);
                turnToAct(LoginActivity.class, bundle);
            }
        });

        //注册用户
        mTv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到手机注册页
                turnToAct(PhoneRegisterActivity.class);
            }
        });

        //海报登录
        mImg_zalverio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("login_show_back", true);
                turnToAct(LoginActivity.class, bundle);
            }
        });

        //QQ登录
        mImg_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no QQ client is installed, the user gets a toast and the SDK is never
                // called.
                if (!AppCheckUtils.isQQClientAvailable(ZalveRioApplication.getInstance())) {
                    ToastUtils.showShort("请安装QQ客户端");
                } else {
                    onQQClick();
                }
            }
        });

        //微博登录
        mImg_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo starts without an installed-client check, unlike QQ and WeChat.
                onWeiboClick();
            }
        });

        //微信登录
        mTv_login_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as QQ: without a WeChat client only the toast is shown.
                if (!AppCheckUtils.isWeixinAvilible(ZalveRioApplication.getInstance())) {
                    ToastUtils.showShort("请安装微信客户端");
                } else {
                    onWechatClick();
                }

            }
        });

        //非正式版本长按弹出ApiDialog
        mIv_title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The debug dialog opens only when isCompleteProject is false.
                if (!ZalveRioApplication.isCompleteProject) {
                    ApiDialog dialog = new ApiDialog();
                    dialog.show(getSupportFragmentManager(), "loginDialog");
                }
                // Returning true consumes the long press in both cases, so no click event follows
                // it.
                return true;
            }
        });
    }

    private void bindViews() {
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIv_title = findViewById(R.id.iv_title);
        mTv_login = (TextView) findViewById(R.id.tv_login);
        mTv_login_wx = (RelativeLayout) findViewById(R.id.tv_login_wx);
        mImg_icon = (Button) findViewById(R.id.img_icon);
        mTv_more = (TextView) findViewById(R.id.tv_more);
        mImg_zalverio = (ImageView) findViewById(R.id.img_zalverio);
        mImg_qq = (ImageView) findViewById(R.id.img_qq);
        mImg_weibo = (ImageView) findViewById(R.id.img_weibo);
    }

    private void onQQClick() {
        // Asks the SDK for the QQ profile; the listener runs after the SDK result is delivered
        // through onActivityResult.
        mUMShareAPI.getPlatformInfo(IndexActivity.this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The dialog is shown before the null check, so the null branch below has to hide
                // it again.
                showLoadingDialog(getString(R.string.is_logging));
                if (data != null) {
                    // QQ uses openid as the platform id; the type string "qq" must match a case in
                    // checkThirdAccountSuccess for the profile to be copied.
                    String it_id = data.get("openid");
                    oath(it_id, "qq", data, null);

                } else {
                    hideLoadingDialog();
                    ToastUtils.showShort(R.string.login_fail);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }
        });
    }

    private void onWechatClick() {
        mUMShareAPI.getPlatformInfo(IndexActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                showLoadingDialog(getString(R.string.is_logging));
                if (data != null) {
                    // WeChat uses unionid rather than openid as the id sent to the bind check.
                    String it_id = data.get("unionid");
                    oath(it_id, "wechat", data, null);
                } else {
                    hideLoadingDialog();
                    ToastUtils.showShort(R.string.login_fail);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }
        });
    }

    private void onWeiboClick() {
        mUMShareAPI.getPlatformInfo(IndexActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                showLoadingDialog(getString(R.string.is_logging));
                if (data != null) {
                    // The Weibo fields are copied into a SinaOauth because the "weibo" case in
                    // checkThirdAccountSuccess reads them from sinaData, not from the map.
                    SinaOauth const_it_user = new SinaOauth();
                    const_it_user.setProfile_image_url(data.get("profile_image_url"));
                    const_it_user.setScreen_name(data.get("screen_name"));
                    const_it_user.setLocation(data.get("location"));
                    const_it_user.setDescription(data.get("description"));

                    // Weibo's id is uid; this is the only path that passes a non-null sinaData to
                    // oath.
                    String it_id = data.get("uid");
                    oath(it_id, "weibo", data, const_it_user);
                } else {
                    hideLoadingDialog();
                    ToastUtils.showShort(R.string.login_fail);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                hideLoadingDialog();
                ToastUtils.showShort(R.string.login_fail);
            }
        });
    }

    /**
     * Checks device connectivity first; offline, it shows a toast and hides the loading dialog
     * opened by the platform callback, and no request is made.
     */
    private void oath(String it_id, String type, Map<String, String> data, SinaOauth sinaData) {
        if (NetWorkUtils.isNetConnected()) {
            checkThirdAccount(it_id, type, data, sinaData);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
            hideLoadingDialog();
        }
    }

    /**
     * 检测账户是否已经与第三方绑定
     */
    private void checkThirdAccount(final String it_id, final String type, final Map<String, String> data, final SinaOauth sinaData) {
        // A second gate, from CheckUtil, sits after the connectivity check in oath; failing either
        // one ends in the same toast and hidden dialog.
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper
                    .getInstance()
                    .checkThirdAccount(it_id, type)
                    .subscribe(new SimpleCommonCallBack<CheckThirdAccount>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(CheckThirdAccount result) {
                            // Passes on the original id, type, map and Weibo data, because the
                            // response alone lacks the profile needed to prefill registration.
                            checkThirdAccountSuccess(it_id, type, result, data, sinaData);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
            hideLoadingDialog();
        }

    }

    private void checkThirdAccountSuccess(String it_id, String type, CheckThirdAccount result, Map<String, String> data, SinaOauth sinaData) {
        // Stored before branching; getUserInfoSuccess later reads the user id and token from this
        // field.
        checkThirdAccount = result;
        // A getBinded value other than "no" or "yes" matches neither branch.
        if ("no".equals(result.getBinded())) {
            Bundle bundle = new Bundle();
            User const_it_user = new User();
            LocationBean const_it_user_location = new LocationBean();
            // The platform id is set for every type; the profile fields below depend on the type.
            const_it_user.setSns_user_id(it_id);
            switch (type) {
                case "qq":
                    bundle.putString("it_sns_type", "qq");

                    // QQ and WeChat read the same map keys, so both cases fill avatar, name,
                    // province and city the same way.
                    const_it_user.setAvatar(data.get("profile_image_url"));
                    const_it_user.setUser_name(data.get("screen_name"));
                    const_it_user_location.setProvince(data.get("province"));
                    const_it_user_location.setCity(data.get("city"));
                    const_it_user.setLocation(const_it_user_location);
                    break;
                case "wechat":
                    bundle.putString("it_sns_type", "wechat");
                    const_it_user.setAvatar(data.get("profile_image_url"));
                    const_it_user.setUser_name(data.get("screen_name"));
                    const_it_user_location.setProvince(data.get("province"));
                    const_it_user_location.setCity(data.get("city"));
                    const_it_user.setLocation(const_it_user_location);
                    break;
                case "weibo":
                    bundle.putString("it_sns_type", "weibo");
                    // Relies on sinaData being non-null, which holds because only onWeiboClick
                    // sends type "weibo".
                    const_it_user.setAvatar(sinaData.getProfile_image_url());
                    const_it_user.setUser_name(sinaData.getScreen_name());
                    // Location is split on spaces: "Guangdong Shenzhen" gives province "Guangdong"
                    // and city "Shenzhen". A single word sets no location. "A B C" gives province
                    // "A" and city "B" and drops "C".
                    if (!TextUtils.isEmpty(sinaData.getLocation()) && sinaData.getLocation().split(" ").length >= 2) {
                        const_it_user_location.setProvince(sinaData.getLocation().split(" ")[0]);
                        const_it_user_location.setCity(sinaData.getLocation().split(" ")[1]);
                        const_it_user.setLocation(const_it_user_location);
                    }
                    // Only Weibo supplies a description, so only Weibo users get a prefilled
                    // signature.
                    const_it_user.setSignature(sinaData.getDescription());
                    break;
            }
            // The dialog is hidden before the binding screen opens, so it does not stay up behind
            // it.
            hideLoadingDialog();
            bundle.putSerializable("it_user_item", const_it_user);
            // ThirdAccountActivity gets the platform under it_sns_type and the prefilled User
            // under it_user_item.
            turnToActForResult(ThirdAccountActivity.class, bundle, Common.REQ_CODE_THIRD_LOGIN);

        } else if ("yes".equals(result.getBinded())) {
            // The id and token go to the application before getUserInfo runs. getUserInfoSuccess
            // later writes the same values to preferences from checkThirdAccount.
            ZalveRioApplication.setUseData(result.getUser_id(), result.getToken());
            // Uses the activity's own checkHttp; if it fails, only the dialog is hidden and no
            // user fetch happens.
            if (checkHttp()) {
                getUserInfo();
            } else {
                hideLoadingDialog();
            }
        }
    }

    /**
     * 获取基础信息
     */
    public void getLibraryBaseInfo() {
        // When offline, this shows the toast but does not hide the loading dialog.
        if (CheckUtil.checkHttp()) {
            Subscription subscription = LibrayApiWrapper.getInstance()
                    .getLibraryBaseInfo()
                    .subscribe(new SimpleCommonCallBack<LibraryBaseInfo>(mCompositeSubscription) {
                        @Override
                        public void onCallHttpException(HttpExceptionBean e) {
                            // Only a ValidationError code hides the dialog and shows a toast here;
                            // other HTTP error codes are handled only by SimpleCommonCallBack.
                            if (e.getCode().equals("ValidationError")) {
                                hideLoadingDialog();
                                ToastUtils.showShort("获取基础信息失败，请稍后重试！");
                            }
                        }

                        @Override
                        public void onCallError(Exception e) {
                            ToastUtils.showShort("获取童书馆信息失败，请稍后再试！");
                            hideLoadingDialog();
                        }

                        @Override
                        public void onCallNext(LibraryBaseInfo result) {
                            getLibraryBaseInfoSuccess(result);
                        }
                    });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    private void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        // The dialog is hidden and the base info stored on the application before routing, so
        // every target screen can read it.
        hideLoadingDialog();
        ZalveRioApplication.setLibraryBaseInfo(result);

        //根据店铺信息进行页面跳转
        StoreInfoBean storeInfo = result.getStore_info();
        // A store id that is empty or parses to 0 means there is no store, and the store URL opens
        // in a web view. For example, "0" opens the web view, while "12" continues to the status
        // checks.
        if (TextUtils.isEmpty(storeInfo.getStore_id()) || Integer.parseInt(storeInfo.getStore_id()) == 0) {
            //没有店铺时打开商城链接
            Intent intent = new Intent();
            intent.putExtra("it_url", result.getUrls().getStore_url());
            intent.setClass(mContext, WebViewActivity.class);
            mContext.startActivity(intent);
        } else {
            //先判断会员是否被冻结了
            if (!storeInfo.getStatus().equals("0")) {
                turnToAct(FreezeActivity.class);
            } else {
                // Both flags must be exactly "1". For example, a store id of "12" with status "0",
                // agreement "1" and information "0" goes to SignedServiceActivity.
                if (storeInfo.getHas_agreement().equals("1") && storeInfo.getHas_information().equals("1")) {
                    gotoMain();
                } else {
                    turnToAct(SignedServiceActivity.class);
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // When offline, this shows the toast without hiding the dialog; in the shown flow the
        // caller has already passed checkHttp.
        if (CheckUtil.checkHttp()) {
            Subscription subscription = AccountApiWrapper.getInstance().getUserInfo().subscribe(new SimpleCommonCallBack<User>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    hideLoadingDialog();
                }

                @Override
                public void onCallNext(User result) {
                    // The dialog is hidden before the user is saved, so it is already gone before
                    // LoginChooseHelper runs.
                    hideLoadingDialog();
                    getUserInfoSuccess(result);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
        }
    }

    /**
     * 获取用户信息成功
     */
    private void getUserInfoSuccess(final User result) {
        //保存用户信息
        SharedPreferencesUtils.setInt("sp_user_id", checkThirdAccount.getUser_id());
        // The id and token come from checkThirdAccount. In the shown code getUserInfo is only
        // reached from the "yes" branch, which sets that field first.
        SharedPreferencesUtils.setString("sp_token", checkThirdAccount.getToken());
        // The user is saved in three places: the disk cache under "user", the application, and
        // preferences for the id and token. Only after that does LoginChooseHelper get it.
        CacheUtils.get(this).put("user", result);
        ZalveRioApplication.setUser(result);
        LoginChooseHelper.filter(mContext, result);
    }

    private void goToCollegeBuy() {
        Bundle bundle = new Bundle();
        // Opens the intro with it_apply_status set to 6, then finishes this screen.
        bundle.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, bundle);
        this.finish();
    }

    private void goToCollegeMain() {
        // The intro flag is stored per user. For user id 42 the key is "college_main_open42"; it
        // defaults to true, so the first visit opens the intro and sets the flag to false.
        boolean openIntro = SharedPreferencesUtils.getBooleanValue("college_main_open" + ZalveRioApplication.getUserId(), true);
        if (openIntro) {
            SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
            turnToAct(CollegeIntroActivity.class);
        } else {
            // Once the flag for this user is false, later visits skip the intro and open
            // CollegeMainActivity.
            turnToAct(CollegeMainActivity.class);
        }
        // Finishes in both branches, so this screen does not stay under the college screens.
        this.finish();
    }

    /**
     * 获取会员的店铺地址
     */
    private void getRealStoreUrl() {
        // Unlike the other requests here, this one runs with no connectivity check first.
        Subscription subscription = AccountApiWrapper
                .getInstance()
                .getUserUrls()
                .subscribe(new SimpleCommonCallBack<StoreUrlResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(StoreUrlResponse result) {
                        // The store URL response is kept on the application before the web view
                        // opens.
                        ZalveRioApplication.setStoreUrl(result);

                        Intent intent = new Intent();
                        String store_name = result.store_name;
                        // it_title is added only when the store name is non-empty; it_url is
                        // always added.
                        if (!TextUtils.isEmpty(store_name))
                            intent.putExtra("it_title", store_name);
                        intent.putExtra("it_url", result.store_url);
                        intent.setClass(mContext, WebViewActivity.class);
                        // it_from_u is set to true on this web view intent only; the no-store path
                        // in getLibraryBaseInfoSuccess does not set it.
                        intent.putExtra("it_from_u", true);
                        mContext.startActivity(intent);
                        // Finishes the context after starting the web view, so back navigation
                        // does not return to the sign-in screen.
                        mContext.finish();
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 跳去主页
     */
    private void gotoMain() {
        // MainActivity is started first, then the dialog is hidden, and then the page manager
        // finishes the activities it tracks.
        turnToAct(MainActivity.class);
        hideLoadingDialog();
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the base class tears down, so pending callbacks do not show toasts
        // or dialogs on a destroyed screen; anything added to a composite after this is
        // unsubscribed at once.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK gets the result of the platform login through this call, and the
        // getPlatformInfo listeners for QQ, WeChat and Weibo depend on it. The request code
        // REQ_CODE_THIRD_LOGIN from the binding screen also arrives here.
        mUMShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
