/*
 * Splash screen that picks the next screen from the cached login state, fetching missing data
 * first when needed, and holds for one second, or three when a cached ad image exists. initData
 * lets JumpAppHelper take a deep link first. It then loads the ad, classifies the cached user
 * through enterWithUserInfo into a turnToType target, and starts presenter requests while
 * isToGetFromNet is set. The countdown and the network callbacks both lead to onCountDownFinish:
 * if the timer fires while data is missing, isCountDownNext records the wait and the arriving
 * callback navigates. Tapping the ad opens the target with the ad web page on top of it.
 */
package com.zalverio.store.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.StoreInfoBean;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.BaseApiHelper;
import com.zalverio.store.common.helper.JumpAppHelper;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.FreezeActivity;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.account.LoginEndChooseActivity;
import com.zalverio.store.ui.account.SignedServiceActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;
import com.zalverio.store.ui.promoter.view.CollegeMainActivity;
import com.zalverio.store.ui.readfamlily_client.RFCMainActivity;
import com.zalverio.store.ui.splash.contract.WelContract;
import com.zalverio.store.ui.splash.helper.PopUpAdHelper;
import com.zalverio.store.ui.splash.presenter.WelPresenterImpl;
import com.zalverio.store.utils.CacheUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.socks.library.KLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WelcomeActivity extends UBaseActivity<WelContract.Presenter> implements WelContract.View {

    /**
     * These codes are compared by value in onCountDownFinish and in the ad click handler; NO_USER
     * means the cached user is missing and must be fetched before a target can be chosen.
     */
    public static final int NO_USER = -1;     //未获取到相关信息
    public static final int COLLEGE_MAIN = 3;   //书院
    public static final int INDEX = 2; //首页（登录页）
    public static final int MAIN = 1; //小店
    public static final int COLLEGE_BUY = 4;   //书院购买
    public static final int CHOOSE_INDEX = 5;   //角色选择页
    public static final int RFC_MAIN = 6;   //读家长页

    private CountDownTimer countDownTimer;

    /**
     * Replaced in initData by INDEX when no user id is stored; otherwise enterWithUserInfo chooses
     * it, or it stays NO_USER until the user fetch returns.
     */
    private int turnToType = NO_USER; //默认的跳转页面（当无法获取用户信息时，用户干预）
    private TextView mTvJump;
    private LibraryBaseInfo libraryBaseInfo; //记录成功获取到的小店信息
    private User tempUser; //记录成功获取到的用户数据
    /**
     * Store URL data needed for the RFC_MAIN target; while a fetch is pending, onCountDownFinish
     * waits as long as this is null or has an empty store_url.
     */
    private StoreUrlResponse tempStoreUrl;

    private PopUpAdHelper popUpAdHelper;
    private boolean isNeedShowAd;   //根据本地缓存判断是否要展示广告图
    /**
     * While true, onCountDownFinish may defer, the skip label stays hidden and ad taps are
     * ignored; each user, library and store-URL callback sets it to false, and getUserInfoSuccess
     * can set it again through enterWithUserInfo.
     */
    private boolean isToGetFromNet; //是否还需要从网络获取数据

    /**
     * Set when the timer finishes while a request is still pending. Each network callback checks
     * it and, if set, navigates at once instead of waiting for a timer that has already fired.
     * The user-info callback clears it before acting on it; a further wait sets it again.
     */
    private AtomicBoolean isCountDownNext = new AtomicBoolean(false); //倒计时已结束，但仍在等待网络数据

    @Override
    public int onSetLayoutId() {
        return R.layout.act_welcome;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public WelContract.Presenter onSetPresent() {
        return new WelPresenterImpl(this);
    }

    private ImageView mAdImg;
    private AdPicBean mainAd;
    /**
     * Becomes true only after the ad bitmap has loaded, and is one of the two conditions for
     * showing the skip label.
     */
    private boolean isShowAd = false;

    @Override
    public void initView() {
        super.initView();
        mAdImg = (ImageView) findViewById(R.id.img_advertise);
        mTvJump = (TextView) findViewById(R.id.tv_jump);
    }

    @Override
    public void initData() {
        // Runs before the deep-link check, so it still happens when initData returns early.
        BaseApiHelper.initBaseApi();
        /**
         * 通过外部链接启动时，先交给 JumpAppHelper 处理
         */
        Intent intent = getIntent();

        // Only a non-MAIN launch carrying a data URI is offered to JumpAppHelper; if it reports
        // the link as handled, initData returns before loadAdsImg and before any timer is created.
        if (intent != null && !Intent.ACTION_MAIN.equals(intent.getAction())) {   //再次启动
            //不是通过 MAIN 打开的app
            Uri uri = intent.getData();
            if (uri != null) {
                KLog.d("ZZX", "JumpAppHelper.getInstance().triggerOrNot(mContext, data):", uri.toString());
                //判断是否已被处理
                if (JumpAppHelper.getInstance().triggerOrNot(mContext, uri)) {   //已处理
                    return;
                }
                //未处理
            }
        }


        // Must run before the timer is built, because it sets isNeedShowAd, which picks the 3000
        // or 1000 ms duration, and before the network block, which uses the popUpAdHelper it
        // creates.
        loadAdsImg();

        User user = null;
        // A non-positive user id means no login, so the login page is the target and nothing is
        // fetched.
        if (ZalveRioApplication.getUserId() <= 0) {
            turnToType = INDEX;
        } else {
            user = ZalveRioApplication.getUser();
            Baby currentBaby = ZalveRioApplication.getCurrentBaby();
            //先从缓存中取
            if (currentBaby == null) {
                // Babies are only requested when none is cached; both baby callbacks are empty, so
                // the result does not affect navigation here.
                presenter.GetBabies();
            }
            if (user == null) {
                //缓存中没有User信息，所以需要从网络获取
                isToGetFromNet = true;
                turnToType = NO_USER;
            } else {
                // Passing true leaves tempUser null, so a COLLEGE_BUY target still refreshes the
                // user before leaving.
                enterWithUserInfo(user, true);
            }
        }

        // NO_USER and COLLEGE_BUY fetch user info, whose callback re-runs the classification;
        // RFC_MAIN fetches the store URL; other targets fetch library info. Without a connection,
        // the target falls back to INDEX and nothing is awaited.
        if (isToGetFromNet) {
            if (checkHttp()) {
                popUpAdHelper.getPopUpAd();
                if (turnToType != NO_USER && turnToType != COLLEGE_BUY) {
                    if (turnToType == RFC_MAIN) {
                        presenter.getRealStoreUrl();
                    } else {
                        presenter.getLibraryBaseInfo();
                    }
                } else {
                    presenter.getUserInfo();   //去获取用户信息，拉取到用户信息之后再走跳转逻辑
                }
            } else {
                turnToType = INDEX;
                isToGetFromNet = false;
            }
        }

        // The start time is used only to log the elapsed time in onFinish.
        final long t = System.currentTimeMillis();
        // With a cached ad the screen holds for 3000 ms, otherwise 1000 ms; the 1000 ms ticks only
        // log.
        countDownTimer = new CountDownTimer(isNeedShowAd ? 3000 : 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                KLog.d("ZZX", "onTick+" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                long used = System.currentTimeMillis() - t;
                KLog.d("ZZX", "isNeedShowAd = " + isNeedShowAd + "   onFinish  =" + used);
                /**
                 * 跳转逻辑
                 */
                onCountDownFinish();

            }
        };
        countDownTimer.start();

    }

    /**
     * 按照不同的用户信息，初始化不同的变量
     *
     * @param user
     * @param considerRefresh :当类型为COLLEGE_BUY时，是否还需要从网络拉取最新数据
     */
    private void enterWithUserInfo(User user, boolean considerRefresh) {

        // With considerRefresh false, called after a fresh fetch, the fetched user is kept; with
        // true, tempUser is cleared so onCountDownFinish waits for new data in the COLLEGE_BUY
        // case.
        tempUser = considerRefresh ? null : user;

        //若账号角色还未选择则跳转至主角色选择页
        int account_role = SharedPreferencesUtils.getIntValue("account_role", -1);
        if (account_role == -1) {
            if (user.is_promoter == 1 || user.is_headmaster == 1 || user.is_consultant == 1
                    || user.college_apply_status == 6 || user.college_apply_status == 1) {
                turnToType = CHOOSE_INDEX;
            } else { //默认读家长
                turnToType = RFC_MAIN;
                StoreUrlResponse su = ZalveRioApplication.getStoreUrl();
                // RFC_MAIN needs a non-empty cached store_url; if it is present it is kept in
                // tempStoreUrl and the timer need not wait, otherwise a fetch is requested.
                if (su == null || TextUtils.isEmpty(su.store_url)) {
                    //当前缺少必要参数
                    isToGetFromNet = true;
                } else {
                    //保存此信息，ui专用
                    tempStoreUrl = su;
                }
            }
        } else if (account_role == 0
                || (account_role == 3 && user.is_consultant == 1)
                || (account_role == 2 && user.is_headmaster == 1)) {    //默认读家长
            turnToType = RFC_MAIN;
            StoreUrlResponse su = ZalveRioApplication.getStoreUrl();
            if (su == null || TextUtils.isEmpty(su.store_url)) {
                //当前缺少必要参数
                isToGetFromNet = true;
            } else {
                //保存此信息，ui专用
                tempStoreUrl = su;
            }
        } else if (user.college_apply_status == 6) {
            turnToType = COLLEGE_BUY;
            // A fetch is requested only on the first pass from cache; after a fresh user arrives,
            // no further request is made.
            isToGetFromNet = considerRefresh;
        } else if (user.college_apply_status == 1) {
            turnToType = COLLEGE_MAIN;
            tempUser = user;
            turnToType = COLLEGE_MAIN;
        } else if (user.is_promoter == 1) {
            // MAIN always refetches library info but seeds the cached copy, and onCountDownFinish
            // waits only while libraryBaseInfo is null, so a cached copy lets the timer navigate
            // without waiting.
            turnToType = MAIN;
            //来获取LibraryBaseUrl
            libraryBaseInfo = ZalveRioApplication.getLibraryBaseInfo();
            isToGetFromNet = true;
        } else {
            turnToType = INDEX;
        }
    }

    /**
     * 倒计时结束，开始跳转
     */
    private void onCountDownFinish() {
        // Each wait applies only while a fetch is pending and the target needs that data; it sets
        // isCountDownNext and returns. Example: for RFC_MAIN with no store_url, the timer fires at
        // 1000 ms and returns here; onGetRealStoreUrlNext then clears isToGetFromNet and calls
        // back, and the switch runs.
        if (isToGetFromNet) {
            if (tempUser == null) {
                if (turnToType == NO_USER || turnToType == COLLEGE_BUY) {
                    isCountDownNext.set(true);
                    return;
                }
            }
            if (libraryBaseInfo == null) {
                if (turnToType == MAIN) {
                    isCountDownNext.set(true);
                    return;
                }
            }
            if (tempStoreUrl == null || TextUtils.isEmpty(tempStoreUrl.store_url)) {
                if (turnToType == RFC_MAIN) {
                    isCountDownNext.set(true);
                    return;
                }
            }
        }
        //执行跳转
        switch (turnToType) {
            case MAIN:
                KLog.d("turnToWhereByInfo");
                turnToWhereByInfo(libraryBaseInfo, libraryBaseInfo.getStore_info());
                break;
            case INDEX: //首页（登录页）
                KLog.d("IndexActivity");
                turnToAct(IndexActivity.class);
                finish();
                break;
            case COLLEGE_MAIN:
                KLog.d("realTurnToCollegeMain");
                realTurnToCollegeMain();
                break;
            case COLLEGE_BUY:
                KLog.d("goToCollegeBuy");
                goToCollegeBuy();
                break;
            case CHOOSE_INDEX:
                //进入跳转角色选择页
                KLog.d("LoginEndChooseActivity");
                turnToAct(LoginEndChooseActivity.class);
                finish();
                break;
            case RFC_MAIN: //读家长主页
                KLog.d("RFC_MAIN");
                int account_role = SharedPreferencesUtils.getIntValue("account_role", -1);
                // The stored role is read again, so the no-role RFC_MAIN default from
                // enterWithUserInfo opens the role chooser here. With a role, the cached user's id
                // is set before the RFC main screen opens and every tracked activity is finished.
                if (account_role == -1) {
                    //进入跳转角色选择页
                    turnToAct(LoginEndChooseActivity.class);
                } else {
                    User user = ZalveRioApplication.getUser();
                    ZalveRioApplication.setUserId(Integer.parseInt(user.user_id));
                    turnToAct(RFCMainActivity.class);
                    //釋放所有頁面
                    ActivityPageManager.getInstance().finishAllActivity();
                }
                finish();
                break;
        }
    }


    private void loadAdsImg() {
        // The helper is created even when no ad is cached, because initData later calls getPopUpAd
        // on it; getMainAd returning null selects the short countdown.
        popUpAdHelper = new PopUpAdHelper();
        mainAd = popUpAdHelper.getMainAd();
        if (mainAd == null) {
            isNeedShowAd = false;
        } else {
            String local_path = mainAd.local_path;
            isNeedShowAd = true;
            // The ad is loaded from its local path; alpha is set to 0 when loading starts so the
            // image stays hidden until the 500 ms fade posted on the view's queue begins.
            ImageLoadUtils.loadImage(local_path, mAdImg, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    mAdImg.setAlpha(0);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (mAdImg != null) {
                        isShowAd = true;
                        mAdImg.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mAdImg != null) {
                                    AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
                                    a.setDuration(500);
                                    a.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animator) {
                                            if (mAdImg != null) {
                                                // The skip-label decision is made here because
                                                // isShowAd has just become true; the alpha value
                                                // uses the 0 to 255 scale of
                                                // ImageView.setAlpha(int).
                                                isShouldShowJumpIcon();
                                                mAdImg.setAlpha(255); //设为不透明
                                            }
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animator) {
                                            if (mAdImg != null) mAdImg.setAlpha(255); //设为不透明
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    mAdImg.startAnimation(a);
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * 满足所有条件才能展示图标
     * 1.广告图加载成功
     * 2.不需从网络获取数据
     */
    private void isShouldShowJumpIcon() {
        // This is rechecked by each user, library and store-URL callback that arrives before the
        // countdown ends, so the label can appear once pending data lands.
        if (isShowAd && !isToGetFromNet) {
            mTvJump.setVisibility(View.VISIBLE);
        } else {
            mTvJump.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume and pause are forwarded to the JPush SDK in pairs.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        JPushInterface.onPause(this);
    }

    @Override
    public void bindEvent() {
        // Acts only when an ad exists and no fetch is pending. It chooses the target like
        // onCountDownFinish, with these differences: incomplete store data for MAIN goes to
        // IndexActivity, and RFC_MAIN opens RFCMainActivity without the role check.
        mAdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainAd != null && !isToGetFromNet) {
                    Intent content = new Intent();
                    switch (turnToType) {
                        case MAIN:  //小店

                            // Checks go in the same order as turnToWhereByInfo after a null guard;
                            // for example, store_id "0" opens RFCMainActivity, and status "1"
                            // opens FreezeActivity.
                            if (libraryBaseInfo == null || libraryBaseInfo.getStore_info() == null
                                    || libraryBaseInfo.getUrls() == null) {
                                content.setClass(mContext, IndexActivity.class);
                                //判断字符串是否有效 是否不能转换为int
                            } else if (TextUtils.isEmpty(libraryBaseInfo.getStore_info().getStore_id())
                                    || Integer.parseInt(libraryBaseInfo.getStore_info().getStore_id()) == 0) {
                                content.setClass(mContext, RFCMainActivity.class);
                                //判断是否可用
                            } else if (!libraryBaseInfo.getStore_info().getStatus().equals("0")) {
                                content.setClass(mContext, FreezeActivity.class);
                                //判断是否签署 感谢信
                            } else if (libraryBaseInfo.getStore_info().getHas_agreement().equals("1") && libraryBaseInfo.getStore_info().getHas_information().equals("1")) {
                                content.setClass(mContext, MainActivity.class);
                            } else {
                                //跳转签署协议 页面
                                content.setClass(mContext, SignedServiceActivity.class);

                            }
                            break;
                        case INDEX: //首页（登录页）或 用户干预
                            content.setClass(mContext, IndexActivity.class);
                            break;

                        case COLLEGE_MAIN:  //书院正式用户
                            // The preference is keyed by user id and defaults to true; the first
                            // tap sets it to false, so the intro page shows once per user and
                            // later taps open the college main page.
                            boolean isFirstGo = SharedPreferencesUtils.getBooleanValue("college_main_open" + ZalveRioApplication.getUserId(), true);
                            if (isFirstGo) {
                                SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
                                //进入书院介绍页
                                content.setClass(mContext, CollegeIntroActivity.class);
                            } else {
                                //进入书院主页
                                content.setClass(mContext, CollegeMainActivity.class);
                            }
                            break;
                        case COLLEGE_BUY:
                            content.putExtra("it_apply_status", 6);
                            content.setClass(mContext, CollegeIntroActivity.class);
                            break;
                        case CHOOSE_INDEX:
                            //进入角色选择页
                            content.setClass(mContext, LoginEndChooseActivity.class);
                            break;
                        case RFC_MAIN: //读家长
                            content.setClass(mContext, RFCMainActivity.class);
                            break;
                    }

                    Intent adIntent = new Intent(mContext, WebViewActivity.class);
                    String url = mainAd.link;
                    adIntent.putExtra("it_url", url);

                    // startActivities puts the last intent on top, so leaving the ad web page
                    // returns to the target screen; the timer is then cancelled so onFinish cannot
                    // navigate a second time.
                    startActivities(new Intent[]{content, adIntent});
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    finish();
                }
            }
        });
        // Cancelling first stops the timer from calling onCountDownFinish again; the call may
        // still defer if a fetch is pending.
        mTvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                onCountDownFinish();
            }
        });
    }

    /**
     * Fills the given intent to open the store URL in WebViewActivity, adding the store name as
     * title only when it is non-empty, and registers JPush; tempStoreUrl must be non-null.
     */
    private void getWebViewIntent(Intent intent) {
        String storeName = tempStoreUrl.store_name;
        if (!TextUtils.isEmpty(storeName)) {
            intent.putExtra("it_title", storeName);
        }
        intent.putExtra("it_url", tempStoreUrl.store_url);
        intent.putExtra("it_from_u", true);
        intent.setClass(mContext, WebViewActivity.class);
        registerJPush();
    }

    /**
     * 跳转(书院报名)
     */
    private void goToCollegeBuy() {
        Bundle extras = new Bundle();
        // Apply status 6 is passed the same way as in the ad click path for COLLEGE_BUY.
        extras.putInt("it_apply_status", 6);
        turnToAct(CollegeIntroActivity.class, extras);
        finish();
    }

    /**
     * 跳转角色选择页
     */
    private void goToChooseRole() {
        Bundle extras = new Bundle();
        turnToAct(LoginEndChooseActivity.class, extras);
        finish();
    }


    /**
     * 向服务端注册JPUSH
     */
    private void registerJPush() {
        presenter.setJPush();
    }

    /**
     * 转到书院介绍页或者书院主页
     */
    private void realTurnToCollegeMain() {
        // Uses the same per-user first-visit preference as the ad click path: intro the first
        // time, main page afterwards.
        boolean isFirstGo = SharedPreferencesUtils.getBooleanValue("college_main_open" + ZalveRioApplication.getUserId(), true);
        if (isFirstGo) {
            SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
            //进入书院介绍页
            turnToAct(CollegeIntroActivity.class);
        } else {
            //进入书院主页
            turnToAct(CollegeMainActivity.class);
        }
        finish();
    }

    /**
     * 通过请求各状态信息，判断跳转至哪个页面(默认跳转到我的小店)
     */

    private void turnToWhereByInfo(LibraryBaseInfo result, StoreInfoBean wzfInfo) {

        //判断字符串是否有效 是否不能转换为int
        if (TextUtils.isEmpty(wzfInfo.getStore_id()) || Integer.parseInt(wzfInfo.getStore_id()) == 0) {
            turnToAct(RFCMainActivity.class);
            finish();
        } else if (!wzfInfo.getStatus().equals("0")) {   //是否可用
            //跳转冻结页
            turnToAct(FreezeActivity.class);
            finish();
        } else {
            //判断是否签署 感谢信 是否可用
            if (wzfInfo.getHas_agreement().equals("1") && wzfInfo.getHas_information().equals("1")) {
                KLog.d("turnToWhereByInfo  MainActivity");
                turnToAct(MainActivity.class);
            } else {
                //跳转签署协议 页面
                KLog.d("turnToWhereByInfo  SignedServiceActivity");
                turnToAct(SignedServiceActivity.class);
            }
            //关闭所有页面
            ActivityPageManager.getInstance().finishAllActivity();
        }
    }


    /**
     * 获取用户信息-成功
     *
     * @param result
     */
    @Override
    public void getUserInfoSuccess(User result) {

        // The fresh user is cached and reclassified with considerRefresh false, which may start a
        // second request; for example, no role and no flags gives RFC_MAIN, and if store_url is
        // missing the store URL is fetched next.
        tempUser = result;
        //存入缓存
        CacheUtils.get(this).put("user", result);
        //更行最新信息
        ZalveRioApplication.setUser(result);
        //已拿到需要信息，即停止请求
        isToGetFromNet = false;

        enterWithUserInfo(result, false);
        if (isToGetFromNet) {
            if (checkHttp()) {
                if (turnToType == RFC_MAIN) {
                    presenter.getRealStoreUrl();
                } else {
                    presenter.getLibraryBaseInfo();
                }
            } else {
                turnToType = INDEX;
                isToGetFromNet = false;
            }
        }

        // getAndSet clears the flag before onCountDownFinish runs, so if a second fetch is
        // pending, that call can set it again and the next callback will navigate.
        if (isCountDownNext.getAndSet(false)) {
            //倒计时已经走完了 这里必须要保证倒计时走完后才触发这个事件
            onCountDownFinish();
        } else {
            isShouldShowJumpIcon();
        }
    }

    /**
     * 获取用户信息-失败
     */
    @Override
    public void getUserInfoFail(Exception errorEntity) {
        // The target falls back to login. If the timer already fired, stored user data is reset
        // and the login page opens directly; otherwise the timer later reaches INDEX through
        // onCountDownFinish.
        turnToType = INDEX;
        isToGetFromNet = false;

        if (isCountDownNext.get()) {
            //倒计时已经走完了但是没有得到用户数据
            ZalveRioApplication.setUseData(-1, "");
            turnToAct(IndexActivity.class);
            finish();
        } else {
            isShouldShowJumpIcon();
        }
    }

    @Override
    public void getLibraryBaseInfoSuccess(LibraryBaseInfo result) {
        // The result is kept and stored in the application; if the timer already fired, the MAIN
        // case runs with it now.
        libraryBaseInfo = result;
        ZalveRioApplication.setLibraryBaseInfo(result);
        isToGetFromNet = false;

        if (isCountDownNext.get()) {
            //倒计时已经走完了 这里必须要保证倒计时走完后才触发这个事件
            onCountDownFinish();
        } else {
            isShouldShowJumpIcon();
        }
    }

    @Override
    public void getLibraryBaseInfoFail(Exception errorEntity) {
        // Any library failure sends the user to the login page, either now or when the timer ends.
        turnToType = INDEX;
        isToGetFromNet = false;

        if (isCountDownNext.get()) {
            //倒计时已经走完了
            onCountDownFinish();
        } else {
            isShouldShowJumpIcon();
        }
    }

    /**
     * Baby results are requested in initData but not used by this screen.
     */
    @Override
    public void getBabyDataSuccessful(List<Baby> list, int pos) {

    }

    @Override
    public void getBabyDataFail() {

    }

    /**
     * 获取读家长信息
     */
    @Override
    public void onGetRealStoreUrlNext(StoreUrlResponse result) {
        tempStoreUrl = result;
        ZalveRioApplication.setStoreUrl(result);
        isToGetFromNet = false;

        if (isCountDownNext.get()) {
            //倒计时已经走完了 这里必须要保证倒计时走完后才触发这个事件
            onCountDownFinish();
        } else {
            isShouldShowJumpIcon();
        }
    }

    /**
     * 获取读家长信息失败
     */
    @Override
    public void onGetRealStoreError() {
        // turnToType stays RFC_MAIN and the pending flag is cleared, so onCountDownFinish skips
        // its wait and runs the RFC_MAIN case, which does not read the store URL.
        isToGetFromNet = false;

        if (isCountDownNext.get()) {
            //倒计时已经走完了 这里必须要保证倒计时走完后才触发这个事件
            onCountDownFinish();
        } else {
            isShouldShowJumpIcon();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelling after leaving stops onFinish from starting another screen once this one is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
