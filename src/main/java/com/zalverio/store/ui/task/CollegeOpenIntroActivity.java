/*
 * Shows a course intro page in a Tencent X5 WebView, with pay buttons, a countdown label and a
 * logout/exit menu, and drives them through CollegeIntroContract view callbacks. initData takes
 * the page URL from shared preferences, asks the presenter for order expiry and loads the page.
 * btn_not_pay stays hidden until loadedShow runs, either when a resource URL contains "lazy" or
 * after a 5-second fallback. order_id, isLoaded and showAllPay are shared between page loading and
 * order callbacks, and deadlineTime drives an Rx countdown that is stopped on pause or destroy and
 * rebuilt on resume. EventBus pay events lead to PayResultActivity or refresh the expiry.
 */
package com.zalverio.store.ui.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.TimeUtil;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.UpdateManager;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.WxPayErrorEvent;
import com.zalverio.store.eventbusbean.WxPayNextEvent;
import com.zalverio.store.hybrid.SimpleWebView2Client;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.hybrid.helper.HybridHelper;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.task.contract.CollegeIntroContract;
import com.zalverio.store.ui.task.dialog.PayActionSheetDialog;
import com.zalverio.store.ui.task.presenter.CollegeIntroPresenterImpl;
import com.zalverio.store.utils.NumberFormatterUtils;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.dialog.ActionSheetDialog;
import com.zalverio.store.widget.dialog.DialogManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class CollegeOpenIntroActivity extends UBaseActivity<CollegeIntroContract.Presenter> implements CollegeIntroContract.View {

    @BindView(R.id.webview)
    WebView mWvActDetail;
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.btn_all_pay)
    Button btn_all_pay;
    @BindView(R.id.btn_not_pay)
    Button btn_not_pay;
    @BindView(R.id.tv_remain)
    TextView tv_remain;

    private ActionSheetDialog actionSheetDialog;
    private String url;
    private String content;
    private int type;
    /**
     * Absolute deadline in epoch seconds, compared with System.currentTimeMillis()/1000; 0 means
     * no deadline has been received, which onResume checks before restarting the countdown.
     */
    private long deadlineTime;
    /**
     * Current interval subscription. It is unsubscribed before a replacement is made and on pause
     * or destroy, so at most one ticker writes to tv_remain.
     */
    private Subscription countDownTimer;
    /**
     * Set by loadedShow; onOrderCountDown uses it to choose between showing btn_all_pay at once
     * and deferring it through showAllPay.
     */
    private boolean isLoaded;
    /**
     * Deferred request to show btn_all_pay, read by loadedShow and cleared by noOderCurrent, so
     * the button only appears once both the page and an order are known.
     */
    private boolean showAllPay;
    /**
     * Empty or null means no order exists yet, so the pay sheet places a new order instead of
     * paying an existing one; it is also passed on to PayResultActivity.
     */
    private String order_id;
    private ProgressDialog mIsLoggingOutDialog;

    /**
     * Starts the screen with no extras, so initData's "it_article_type" lookup falls back to 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollegeOpenIntroActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_intro;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeIntroContract.Presenter onSetPresent() {
        return new CollegeIntroPresenterImpl(this);
    }

    @Override
    public void initData() {

        type = getIntent().getIntExtra("it_article_type", 0);
        nbv.setUnderLineShow(true);
        // If nothing is stored under "intro_url", configWebView returns at once, so no loading
        // dialog is shown and btn_not_pay is never hidden.
        url = SharedPreferencesUtils.getStringValue("intro_url");
        nbv.setmLeftIconShow(true);

        nbv.setmCenterText("购买课程");
        btn_not_pay.setText("加入学习 ￥199");

        // The expiry request is sent before the page load starts, so order callbacks may arrive
        // before or after loadedShow; isLoaded and showAllPay cover both orders.
        presenter.GetOrdersPayExpireTime();
        showOverLay("content");
        configWebView(url);

        // The version check runs only when the application-wide is_check flag is set.
        if (ZalveRioApplication.is_check) {
            UpdateManager bsfManager = new UpdateManager(this);
            bsfManager.checkApkVersion();
        }
    }

    @Override
    public void bindEvent() {

        // The right-hand nav button opens a two-item sheet; each item opens a second confirmation
        // dialog, and only its confirm click calls the presenter.
        nbv.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialog = DialogManager.getInstance().createSheetDialogGray(mContext, new String[]{"退出登录", "退出推广人申请"}, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{getString(R.string.logout)}, new String[]{getString(R.string.btn_logout)}, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.logout();
                            }
                        }).show();
                    }
                }, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{"确认退出推广人申请吗？退出后3天内不可再申请"}, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.exitApply();
                            }
                        }).show();
                    }
                });

                actionSheetDialog.show();

            }
        });

        btn_not_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToPay();
            }
        });

        // The full-pay button does not open the pay sheet itself; it only calls the presenter's
        // status check.
        btn_all_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.GetOrdersPayCheckStatus();
            }
        });

    }

    /**
     * Both sheet options follow the same rule and differ only in the int passed, 1 for the first
     * and 0 for the second. With no order_id a new order is placed; otherwise the stored order is
     * paid. Example: after onOrderCountDown stored "A1", the first option calls directPay("A1",
     * 1).
     */
    private void turnToPay() {

        PayActionSheetDialog payDialog = DialogManager.getInstance().createPaySheetDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(order_id)) {
                    presenter.orderOrder(1);
                } else {
                    presenter.directPay(order_id, 1);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(order_id)) {
                    presenter.orderOrder(0);
                } else {
                    presenter.directPay(order_id, 0);
                }
            }
        });
        payDialog.show();
    }

    /**
     * 配置 webview
     *
     * @param content
     */
    public void configWebView(String content) {

        // Null or empty input leaves the WebView unconfigured and shows no loading dialog.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // When the WebView is not bound, the content is only stored and nothing is loaded.
        if (mWvActDetail == null) {
            this.content = content;
        } else {
            mWvActDetail.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                    // Full progress only hides the loading dialog; the buttons wait for
                    // loadedShow.
                    if (i >= 100) {
                        configBtn();
                    }
                }
            });

            // The empty cookie string means the user agent is left unchanged and only the settings
            // are applied.
            sync(mContext, mWvActDetail, "");
            // Hidden here and made visible again only by loadedShow.
            btn_not_pay.setVisibility(View.GONE);

            HybridHelper.setWebFullScreen(mWvActDetail, false);
            HybridHelper.setWebViewClientNormal2(mWvActDetail);
            showLoadingDialog();

            mWvActDetail.setWebViewClient(new SimpleWebView2Client() {

                @Override
                public void onLoadResource(WebView webView, String s) {
                    super.onLoadResource(webView, s);
                    try {
                        // Any resource URL containing "lazy" counts as the page being shown. This
                        // can fire many times, but repeated loadedShow calls only set the same
                        // visibility again.
                        if (s.contains("lazy")) {
                            loadedShow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            HybridHelper.loadWebView(mContext, mWvActDetail, content);
            // Fallback after 5000 ms that reveals the buttons even if no "lazy" resource ever
            // loads.
            mWvActDetail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    loadedShow();
                }
            }, 5 * 1000);
        }
    }

    private void loadedShow() {
        // Returns once the binding's unbind has nulled the views, for example when the delayed
        // runnable fires after the screen is gone.
        if (btn_all_pay == null) {
            return;
        }
        isLoaded = true;
        hideLoadingDialog();
        btn_not_pay.setVisibility(View.VISIBLE);
        if (showAllPay) {
            btn_all_pay.setVisibility(View.VISIBLE);
        }
    }


    private void configBtn() {
        hideLoadingDialog();
    }


    /**
     * cookieString only sets the user agent when non-empty. The other settings enable JavaScript,
     * DOM storage and file access, allow scripts to open windows and turn off the app cache.
     */
    private void sync(Context mContext, WebView mWebView, String cookieString) {

        WebSettings mSettings = mWebView.getSettings();

        if (!TextUtils.isEmpty(cookieString)) {
            HybridHelper.setUserAgent(mContext, mWebView, cookieString);
        }

        mSettings.setJavaScriptEnabled(true);
        mSettings.setDomStorageEnabled(true);// 支持localStorage

        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setAllowFileAccess(true);

        mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 不使用缓存:
        mSettings.setAppCacheEnabled(false);

    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before the WebView is cleared so no further tick touches
        // tv_remain; a failure while clearing is logged and super.onDestroy still runs.
        if (countDownTimer != null) {
            countDownTimer.unsubscribe();
        }
        try {
            HybridHelper.clearWeb(mWvActDetail, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void showLogoutDialog() {
        // The reference is kept so dismissMessage can close this dialog later.
        mIsLoggingOutDialog = ProgressDialog.show(mContext, null, getString(R.string.is_logging_out));
    }

    @Override
    public void logoutSuccess(String result) {
        // Logout success and failure take the same path: close the progress dialog, clear the
        // session, open IndexActivity and finish all activities.
        dismissMessage();
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void logoutFail(Exception e) {
        dismissMessage();
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void onExitApplyError() {

    }

    @Override
    public void onExitApplySuccuss(final StoreUrlResponse response) {
        // After 3000 ms it opens WebViewActivity with the store URL, passing a title only when
        // store_name is non-empty, then finishes all activities.
        nbv.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                String store_name = response.store_name;

                if (!TextUtils.isEmpty(store_name)) {
                    intent.putExtra("it_title", store_name);
                }

                intent.putExtra("it_url", response.store_url);
                intent.putExtra("it_from_u", true);
                intent.setClass(mContext, WebViewActivity.class);
                mContext.startActivity(intent);
                ActivityPageManager.getInstance().finishAllActivity();
            }
        }, 3 * 1000);
    }

    @Override
    public void noOderCurrent() {
        if (btn_all_pay == null) {
            return;
        }
        // Clearing showAllPay as well stops a later loadedShow from showing the button again.
        btn_all_pay.setVisibility(View.GONE);
        showAllPay = false;
    }

    @Override
    public void onOrderCountDown(String remain_time, String order_id) {
        // The id is stored before the null check, so payment still works with the stored order
        // even after the views are unbound.
        this.order_id = order_id;
        if (btn_not_pay == null) {
            return;
        }
        btn_not_pay.setText("去付款 ");
        // Example: if the page has already loaded, the button appears now; if not, showAllPay=true
        // makes loadedShow show it later.
        if (isLoaded) {
            btn_all_pay.setVisibility(View.VISIBLE);
        } else {
            showAllPay = true;
        }
        // remain_time is treated as an epoch-second deadline, not a duration, because
        // createCountDown subtracts the current epoch seconds from it.
        deadlineTime = NumberFormatterUtils.parseLong(remain_time);
        createCountDown();
    }

    private void createCountDown() {

        // Example: deadlineTime 1000 and now 940 give remainSeconds 60, so take(60) stops after 60
        // ticks. Each tick recomputes the label from the clock, which also keeps it right after a
        // pause.
        long currentTime = System.currentTimeMillis() / 1000;

        if (currentTime >= deadlineTime) {
            tv_remain.setVisibility(View.GONE);
        } else {

            tv_remain.setVisibility(View.VISIBLE);

            long remainSeconds = deadlineTime - currentTime;
            // The previous ticker is cancelled so two intervals never update the label at once.
            if (countDownTimer != null) {
                countDownTimer.unsubscribe();
            }
            countDownTimer = Observable
                    .interval(1, TimeUnit.SECONDS)
                    .take((int) remainSeconds)
                    .map(new Func1<Long, String>() {
                        @Override
                        public String call(Long aLong) {
                            return "剩余" + TimeUtil.formatMs2(deadlineTime * 1000 - System.currentTimeMillis(), false);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            tv_remain.setText(s);
                        }
                    });
        }
    }

    @Override
    public void onPayNext() {

        Bundle bundle = new Bundle();

        bundle.putString("order_id", order_id);
        // it_need_check is false on this path; the EventBus path below sends no such extra.
        bundle.putBoolean("it_need_check", false);
        mContext.turnToAct(PayResultActivity.class, bundle);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void onToPay() {

        // Confirmation dialog whose button reuses turnToPay, so the same create-or-pay rule on
        // order_id applies.
        DialogManager.getInstance().createAndroidDialogNormal(mContext, new String[]{"查询到您有一笔订单未支付？"}, new String[]{"去支付"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToPay();
            }
        }).show();
    }

    @Override
    public BaseActivity getContext() {
        return mContext;
    }

    @Override
    public void onOrderError() {

    }

    @Override
    public void onGetOrderId(String order_id) {
        // Stored so later pay clicks use directPay on this order instead of placing another.
        this.order_id = order_id;
    }

    /**
     * 取消掉对话框
     */
    public void dismissMessage() {
        if (mIsLoggingOutDialog != null) {
            mIsLoggingOutDialog.dismiss();
            // Nulled after dismissal so repeated calls do nothing.
            mIsLoggingOutDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The subscription is stopped but the reference stays non-null, which onResume uses as the
        // sign that a countdown had been running.
        if (countDownTimer != null) {
            countDownTimer.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when a deadline exists and a countdown had been created; createCountDown
        // measures the remaining time from the clock again.
        if (deadlineTime != 0 && countDownTimer != null) {
            createCountDown();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(WxPayNextEvent event) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, PayResultActivity.class);
        // order_id goes in as an intent extra; the Bundle above is not attached to the intent.
        intent.putExtra("order_id", order_id);
        startActivity(intent);
        ActivityPageManager.getInstance().finishAllActivity();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(WxPayErrorEvent event) {
        // Expiry is requested again only when an order id is known.
        if (presenter != null && !TextUtils.isEmpty(order_id)){
            presenter.GetOrdersPayExpireTime();
        }
    }
}
