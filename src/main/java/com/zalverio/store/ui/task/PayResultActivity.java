/*
 * Shows the outcome of a payment and moves the user on to the college introduction once payment is
 * confirmed. When the it_need_check extra is true, which is the default, it removes the
 * sp_wxpay_orderid preference and polls the pay-check endpoint every second until a response
 * carries code "0000". When the extra is false it shows success at once. isRepFromServer records
 * confirmation, gates the next button and keeps onResume from polling again, while subscribe holds
 * the running poll so onPause and onDestroy can cancel it. The back key uses a press-twice-to-exit
 * scheme.
 */
package com.zalverio.store.ui.task;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.OrderCheckStatus;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.github.jdsjlzx.progressindicator.AVLoadingIndicatorView;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;
import com.zalverio.store.ui.promoter.view.CollegeIntroActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PayResultActivity extends UBaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.progressbar)
    AVLoadingIndicatorView progressbar;
    @BindView(R.id.iv_text)
    ImageView iv_text;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    private String orderId;
    private Subscription subscribe;
    /**
     * True once payment is known to have succeeded, either from the launch extra or from a "0000"
     * poll response; nothing here sets it back to false.
     */
    private boolean isRepFromServer;

    @Override
    public int onSetLayoutId() {
        return R.layout.task_act_pay_result;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public CollegeResultContract.Presenter onSetPresent() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setStatusBar(int... color) {
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.gray_F6F5F5), 0);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("order_id");
        // Defaults to true, so a launch without this extra always polls.
        boolean isNeedCheck = getIntent().getBooleanExtra("it_need_check", true);
        if (isNeedCheck) {
            //需要再次发请求查询支付情况
            tv_title.setText("支付处理中");
            SharedPreferencesUtils.remove("sp_wxpay_orderid");
            startToCheckStatus();
        } else {
            //直接可以认为支付成功的
            isRepFromServer = true;
            tv_title.setText("恭喜，支付成功");
            iv_icon.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until payment is confirmed. After that, a click clears the
                // per-user college_main_open flag, opens CollegeIntroActivity and then calls
                // ActivityPageManager's finishAllActivity.
                if (isRepFromServer) {
                    SharedPreferencesUtils.setBoolean("college_main_open" + ZalveRioApplication.getUserId(), false);
                    //进入学院介绍页
                    turnToAct(CollegeIntroActivity.class);
                    ActivityPageManager.getInstance().finishAllActivity();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the screen is hidden; onResume restarts it if payment is still
        // unconfirmed.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null subscribe means this launch uses polling; once payment is confirmed, the
        // restart is skipped.
        if (subscribe != null && !isRepFromServer) {
            startToCheckStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
    }

    /**
     * 开始轮询
     */
    private void startToCheckStatus() {
        // The button stays disabled until a "0000" response re-enables it in the subscriber below.
        mBtnNext.setEnabled(false);
        // onResume calls this again after initData, so the earlier poll is ended first.
        if (subscribe != null) {
            subscribe.unsubscribe();
        }
        // Polls once per second. takeUntil ends the stream after the first response whose code is
        // "0000"; other codes and request errors keep polling.
        subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .flatMap(aLong -> CollegeApiWrapper.getInstance().GetOrdersPayCheckStatus())
                .takeUntil(res -> "0000".equals(res.respCode))
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderCheckStatus>() {
                    @Override
                    public void call(OrderCheckStatus res) {
                        // takeUntil passes the matching item downstream before completing, so this
                        // branch does see the "0000" response that ends the poll.
                        if ("0000".equals(res.respCode)) {
                            isRepFromServer = true;
                            mBtnNext.setEnabled(true);
                            tv_title.setText("恭喜，支付成功");
                            iv_icon.setVisibility(View.VISIBLE);
                            progressbar.setVisibility(View.GONE);
                            subscribe.unsubscribe();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    //退出标识符
    private static boolean isExit = false;
    /**
     * Any message clears the exit flag. exit() posts one 2000 ms after the first back press, which
     * bounds the window for a second press.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };
    /**
     * isExit is static, so all instances share it. The first press sets the flag and shows a
     * toast; a second press within 2 seconds calls ZalveRioApplication.exit(). Presses at 0 s and
     * 1.5 s exit, while presses at 0 s and 2.5 s only show the toast twice.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ZalveRioApplication.exit();
        }
    }

    //监听后退键,连按两次退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consume;
        // Back presses go to exit() instead of super.onKeyDown, and the method then returns false;
        // every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            consume = false;
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
