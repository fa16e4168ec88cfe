/*
 * Shows the promoter assessment screen, where up to seven DayItem markers sit over a background
 * image at spots given by task-group data from the presenter. initData first reads a per-user
 * preference: a stored status of 1 sends the user straight to the signing screen. Otherwise it
 * starts the presenter, requests user info, collects the markers and wires retry. When tasks
 * arrive through onGetAccessNext, it stores the rule text, shows the rule dialog once, places each
 * marker and scrolls to the active one. A RefreshAssessEvent asks for the tasks again, and logout
 * and a double-press back exit are also handled here.
 */
package com.zalverio.store.ui.promoter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.CollegeAssessTaskGroup;
import com.base.basesdk.data.response.colleage.CollegeAssessTasksResponse;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.eventbusbean.RefreshAssessEvent;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.promoter.contract.CollegeAssessContract;
import com.zalverio.store.ui.promoter.dialog.AsssesRuleIntroDialog;
import com.zalverio.store.ui.promoter.presenter.CollegeAssessPresenterImpl;
import com.zalverio.store.ui.promoter.widget.DayItem;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.dialog.DialogManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考核任务
 */

public class CollegeAssessActivity extends UBaseActivity<CollegeAssessContract.Presenter> implements CollegeAssessContract.View {
    /**
     * Same value as View.VISIBLE; only markers that receive a task group are set to it, and the
     * rest keep the visibility the layout gives them.
     */
    private static final int VISIBLE = 0;
    @BindView(R.id.tv_rule)
    View tv_rule;
    @BindView(R.id.iv_logout)
    ImageView iv_logout;
    @BindView(R.id.iv_bg)
    View iv_bg;
    @BindView(R.id.scrollView)
    ViewGroup scrollView;
    /**
     * Groups from the latest response; the group at index i drives the marker at viewGroups index
     * i.
     */
    private ArrayList<CollegeAssessTaskGroup> task_group;
    private AsssesRuleIntroDialog asssesRuleIntroDialog;
    /**
     * Stays null until the first task response, which keeps the rule button inert until then.
     */
    private String model_rules;//考核说明
    /**
     * Filled in initData only when the user is not sent to signing; onGetAccessNext indexes it by
     * group position, so a response must carry at most seven groups.
     */
    private ArrayList<DayItem> viewGroups;
    @BindView(R.id.day1)
    DayItem day1;
    @BindView(R.id.day2)
    DayItem day2;
    @BindView(R.id.day3)
    DayItem day3;
    @BindView(R.id.day4)
    DayItem day4;
    @BindView(R.id.day5)
    DayItem day5;
    @BindView(R.id.day6)
    DayItem day6;
    @BindView(R.id.day7)
    DayItem day7;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_activity_assess;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeAssessContract.Presenter onSetPresent() {
        return new CollegeAssessPresenterImpl(this);
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void bindEvent() {
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rules are only known after a task response, so clicks before then, or with empty
                // text, do nothing.
                if (!TextUtils.isEmpty(model_rules)) {
                    asssesRuleIntroDialog = new AsssesRuleIntroDialog(mContext);
                    asssesRuleIntroDialog.bindData(model_rules);
                    asssesRuleIntroDialog.setCancelable(false);
                    asssesRuleIntroDialog.show();
                }


            }
        });

        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation; only the dialog's button calls presenter.logout().
                DialogManager.getInstance().createAndroidDialogNormal(mContext,
                        new String[]{getString(R.string.logout)},
                        new String[]{getString(R.string.btn_logout)}, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.logout();
                            }
                        }).show();
            }
        });
    }


    @Override
    protected void setStatusBar(int... color) {
        // Ignores the passed colors and always applies the white background color.
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.bg_white), 112);
    }

    @Override
    public void onGoToSinging() {
        // The key includes the current user id, so storing 1 makes that user's next initData skip
        // the assessment and come straight here.
        SharedPreferencesUtils.setInt("college_user_status" + ZalveRioApplication.getUserId(), 1);
        turnToAct(CollegeSigningActivity.class);
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshAssessEvent event) {
        // Runs on the main thread and asks the presenter for the task list again.
        presenter.getAccessTasks();
    }


    @Override
    public void logoutFail(Exception e) {
        // Failure is handled like success: the local session is cleared, IndexActivity is started
        // and every tracked activity is finished.
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void logoutSuccess(String mBaby) {
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void initData() {
        // Default 0 means a user with no stored status sees the assessment.
        int college_user_status = SharedPreferencesUtils.getIntValue("college_user_status" + ZalveRioApplication.getUserId(), 0);
        //分别进到不同的界面
        if (college_user_status == 1) {
            onGoToSinging();//进到签约界面
        } else {
            presenter.initApp();
            presenter.getUserInfo();//用户信息
            // Order matters: list index i must match the i-th task group of a response.
            viewGroups = new ArrayList<DayItem>(7);
            viewGroups.add(day1);
            viewGroups.add(day2);
            viewGroups.add(day3);
            viewGroups.add(day4);
            viewGroups.add(day5);
            viewGroups.add(day6);
            viewGroups.add(day7);
            // Retry from the error overlay is forwarded only while a presenter exists.
            setOnRetryCallback(new OverLayout.OnRetryCallback() {
                @Override
                public void OnRetry() {
                    if (null != presenter) {
                        presenter.onRetry();
                    }
                }
            });
            iv_bg.setBackgroundResource(R.drawable.main_page_bg);

        }
    }


    @Override
    public void onGetAccessNext(CollegeAssessTasksResponse response) {
        showOverLay("content");
        this.model_rules = response.model_rules;

        // The flag key has no user id, so the automatic rule dialog appears once for every user
        // sharing these preferences.
        boolean showRules = SharedPreferencesUtils.getBooleanValue("college_show_rule", true);
        if (showRules) {
            asssesRuleIntroDialog = new AsssesRuleIntroDialog(CollegeAssessActivity.this);
            asssesRuleIntroDialog.bindData(model_rules);
            asssesRuleIntroDialog.setCancelable(false);
            asssesRuleIntroDialog.show();
            SharedPreferencesUtils.setBoolean("college_show_rule", false);//设置不弹窗
        }
        task_group = response.task_group;

        // top holds the screen width and left holds 1115 dp in pixels; group positions are given
        // in a 375 by 1115 design grid and are scaled onto these two values.
        int top = DimenUtils.getScreenWidth();
        int left = DimenUtils.dp2px(1115);
        int currentStageProcess = -1;
        int maxProcess =0;
        int scrollY = 0;
        // Scans back from the last group and stops at the first one with status 2 (current stage)
        // or 3 (passed); statuses [3,3,2,1] stop at index 2, [3,3,1,1] at index 1, and no match
        // leaves index 0.
        for (int i = task_group.size() - 1; i >= 0; i--) {
            CollegeAssessTaskGroup group = task_group.get(i);
            if (group.group_status == 2) {
                currentStageProcess = i;  //当前阶段
                break;
            } else if(group.group_status ==3){
                maxProcess = i; //已通过 最后一个
                break;
            }
        }
        // A status 2 hit leaves maxProcess at 0, so max picks currentStageProcess; a status 3 hit
        // leaves currentStageProcess at -1, so maxProcess wins.
        maxProcess =  Math.max(currentStageProcess,maxProcess);
        for (int i = 0; i < task_group.size(); i++) {
            CollegeAssessTaskGroup collegeAssessTaskGroup = task_group.get(i);
            // position must hold at least two entries: x, then y, in design units.
            ArrayList<Integer> position = collegeAssessTaskGroup.position;
            Integer x = position.get(0);
            Integer y = position.get(1);
            DayItem group = viewGroups.get(i);
            group.setVisibility(VISIBLE);
            group.setIndex(i);
            group.setCurrentActive(maxProcess);
            group.setTaskGroup(collegeAssessTaskGroup);

            // Example: x = 187 on a 1080 px wide screen gives 187/375 * 1080 = 538 px; y = 557
            // with dp2px(1115) = 3345 gives 557/1115 * 3345 = 1671 px.
            float tX = ((float) x) / 375;
            float tY = ((float) y) / 1115;
            int tXpx = (int) (top * tX);
            int tYpx = (int) (left * tY);

            // Subtracting half the measured size centres the marker on the scaled point.
            group.setX(tXpx - (group.getMeasuredWidth() / 2));
            group.setY(tYpx - (group.getMeasuredHeight() / 2));
            // Scroll target for the active group is its centre minus one full item height, which
            // is half an item above its top edge.
            if (i == maxProcess) {
                scrollY = tYpx - (group.getMeasuredHeight());
            }
        }

        final int finalDp = scrollY;
        if (null != scrollView) {
            // Posted so the scroll runs after tasks already queued on the view; the inner null
            // check covers unbind() clearing the field before the task runs.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != scrollView) {
                        scrollView.scrollTo(0, finalDp);
                    }

                }
            });
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onGetUserInfoError() {
        // Both load failures switch to the error overlay, whose retry goes back through
        // presenter.onRetry().
        showOverLay("error");
    }


    @Override
    public void onGetAccessError() {
        showOverLay("error");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to exit() and is not passed to super, yet the method still returns false
        // for it.
        boolean key = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            key = super.onKeyDown(keyCode, event);
        }
        return key;
    }

    /**
     * True for two seconds after a first back press.
     */
    private boolean isExit = false;

    /**
     * Any message clears isExit; the delayed message sent by exit() closes the double-press
     * window.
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
     * The first back press shows a prompt and opens a 2000 ms window; a second press within it
     * calls ZalveRioApplication.exit().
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

    @Override
    protected void onDestroy() {
        // Drops the pending reset message so it cannot run after destruction; mHandler is null
        // afterwards, so exit() must not run after this point.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }
}
