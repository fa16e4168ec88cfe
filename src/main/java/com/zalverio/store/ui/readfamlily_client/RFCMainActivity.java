/*
 * Hosts the main screen: one container whose fragment is chosen by the stored account role, with a
 * bottom tab bar shown only for role 0. selectFragment creates each of the five fragments on first
 * use, hides every created one and shows the chosen one in a single transaction; role selection,
 * tab taps and SwitchTabEvent all go through it. initData also restores the cached user, registers
 * push through the presenter (log upload follows its success), may check for an app update,
 * triggers pop-up ads and requests the unread notice count that drives badge visibility. Back
 * needs two presses within two seconds to exit.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.LogUpdataHelper;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.UpdateManager;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.JumpAppHelper;
import com.zalverio.store.common.helper.PopUpDialogAdHelper;
import com.zalverio.store.eventbusbean.SubmitStudyTimeEvent;
import com.zalverio.store.eventbusbean.SwitchTabEvent;
import com.zalverio.store.eventbusbean.UpdateNoticeEvent;
import com.zalverio.store.ui.readfamlily_client.contract.RFCMainContract;
import com.zalverio.store.ui.readfamlily_client.frag.CollegeClassFragment;
import com.zalverio.store.ui.readfamlily_client.frag.RFCCourseFragment;
import com.zalverio.store.ui.readfamlily_client.frag.RFCMineFragment;
import com.zalverio.store.ui.readfamlily_client.frag.RFConsultantFragment;
import com.zalverio.store.ui.readfamlily_client.frag.RFHeadMasterFragment;
import com.zalverio.store.ui.readfamlily_client.presenter.RFCMainPresenterImpl;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.dialog.ApiDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Title: 我的视频学习
 */
public class RFCMainActivity extends UBaseActivity<RFCMainContract.Presenter>
        implements RFCMainContract.View {

    /**
     * Indexes accepted by selectFragment; INDEX_HEADMASTER and INDEX_CONSULTANT are reached only
     * through the account role or a SwitchTabEvent, since no tab tap selects them.
     */
    public static final int INDEX_COURSE = 0;//首页
    public static final int INDEX_CLASS = 1;//班级
    public static final int INDEX_MINE = 2;//我的
    public static final int INDEX_HEADMASTER = 3;//校长
    public static final int INDEX_CONSULTANT = 4;//晋升顾问

    private RelativeLayout rl_act_main_home;
    private RelativeLayout rl_act_main_mine;
    private ViewGroup rl_container;
    private CollegeClassFragment classFragment;
    private RFCCourseFragment courseFragment;
    /**
     * The field shares its class's name, so in an expression such as
     * RFCMineFragment.mIsTitleBarHide the name resolves to this field, while new RFCMineFragment()
     * still names the class.
     */
    private RFCMineFragment RFCMineFragment;
    private FragmentTransaction transaction;
    private FragmentManager fm;
    private RFConsultantFragment consultantFragment;
    private RFHeadMasterFragment headMasterFragment;
    private RelativeLayout rl_act_main_active;
    private PopUpDialogAdHelper mPopUpAdHelper;


    @Override
    public int onSetLayoutId() {
        return R.layout.act_college_main;
    }

    @Override
    public void initView() {
        super.initView();

        SimpleSystemServiceUtils.requestPermissions(mContext);

        rl_act_main_home = (RelativeLayout) findViewById(R.id.rl_act_main_home);
        rl_container = (ViewGroup) findViewById(R.id.fl_act_main_container);
        rl_act_main_active = (RelativeLayout) findViewById(R.id.rl_act_main_active);
        rl_act_main_mine = (RelativeLayout) findViewById(R.id.rl_act_main_mine);
        // Bottom tab bar; initData sets its visibility from the account role.
        ll_nv_bottom_act_main = findViewById(R.id.ll_nv_bottom_act_main);
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public RFCMainContract.Presenter onSetPresent() {
        return new RFCMainPresenterImpl(this);
    }

    @Override
    public void initData() {
        // Must be set before selectFragment runs below, since every transaction starts from fm.
        fm = getSupportFragmentManager();

        // Clears the flag that makes onClick refuse tab taps.
        isInit.set(false);
        showOverLay("content");

        // Role is read from preferences with 0 as the default when absent; -1 is rewritten to 0
        // and saved, so later launches read 0 directly.
        int accountRole = SharedPreferencesUtils.getIntValue("account_role", 0);

        if (accountRole == -1) {
            SharedPreferencesUtils.setInt("account_role", 0);
            accountRole = 0;
        }

        // Role 0 gets the tab bar and starts on the "it_main_index" extra, defaulting to
        // INDEX_COURSE; role 2 gets the headmaster screen; any other value, such as 1 or 5, gets
        // the consultant screen, and both of those hide the tab bar.
        if (accountRole == 0) {
            ll_nv_bottom_act_main.setVisibility(View.VISIBLE);
            mCurrentIndex = getIntent().getIntExtra("it_main_index", 0);
            selectFragment(mCurrentIndex);
        } else if (accountRole == 2) {
            ll_nv_bottom_act_main.setVisibility(View.GONE);
            mCurrentIndex = INDEX_HEADMASTER;
            selectFragment(mCurrentIndex);
        } else {
            ll_nv_bottom_act_main.setVisibility(View.GONE);
            mCurrentIndex = INDEX_CONSULTANT;
            selectFragment(mCurrentIndex);
        }


        presenter.setJPush();


        // Restores the user from the "user" cache entry when the application holds none.
        if (ZalveRioApplication.getUser() == null) {
            User user = (User) CacheUtils.get(this).getAsObject("user");
            ZalveRioApplication.setUser(user);
        }

        if (ZalveRioApplication.is_check) {
            UpdateManager bsfManager = new UpdateManager(this);
            bsfManager.checkApkVersion();
        }

        JumpAppHelper.getInstance().trigger(this);

        mPopUpAdHelper = new PopUpDialogAdHelper();
        mPopUpAdHelper.getPopUpAd();
        mPopUpAdHelper.getPopAd(mContext);

        // 获取当前用户消息未读
        presenter.getUnreadNotice();
    }

    @Override
    public void onSetJPushSuccess() {
        // Log upload runs only after push registration succeeds and is tied to the presenter's
        // subscriptions.
        LogUpdataHelper LUH = new LogUpdataHelper();
        LUH.uploadLog(presenter.getCompositeSubscription());
    }

    @Override
    public void bindEvent() {
        rl_act_main_home.setOnClickListener(this);
        rl_act_main_active.setOnClickListener(this);
        rl_act_main_mine.setOnClickListener(this);
        // A long press on the mine tab opens the API environment chooser only while
        // isCompleteProject is false; returning true consumes the press either way.
        rl_act_main_mine.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!ZalveRioApplication.isCompleteProject) {
                    showApiChooseDialog();
                }
                return true;
            }
        });
    }

    private void selectFragment(int index) {
        // Each call uses a fresh transaction: hide everything, add or show the target, then commit
        // once.
        transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case INDEX_COURSE://首页
                // The first selection adds the fragment to the container; later selections only
                // show the existing instance, which keeps its state.
                if (courseFragment == null) {
                    courseFragment = new RFCCourseFragment();
                    transaction.add(R.id.fl_act_main_container, courseFragment);
                } else {
                    transaction.show(courseFragment);
                }
                rl_act_main_home.setSelected(true);
                setStatusBar(mContext.getResources().getColor(R.color.bg_white));
                break;
            case INDEX_CLASS://班级
                if (classFragment == null) {
                    classFragment = CollegeClassFragment.newInstance();
                    transaction.add(R.id.fl_act_main_container, classFragment);
                } else {
                    transaction.show(classFragment);
                }
                rl_act_main_active.setSelected(true);
                setStatusBar(mContext.getResources().getColor(R.color.bg_white));
                break;
            case INDEX_MINE://我的
                if (RFCMineFragment == null) {
                    RFCMineFragment = new RFCMineFragment();
                    transaction.add(R.id.fl_act_main_container, RFCMineFragment);
                } else {
                    transaction.show(RFCMineFragment);
                }
                rl_act_main_mine.setSelected(true);
                // The status bar colour follows the mine fragment's title-bar state instead of
                // always being white.
                if (RFCMineFragment.mIsTitleBarHide) {
                    StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.bg_light_origin), 0, true);
                } else {
                    setStatusBar(mContext.getResources().getColor(R.color.bg_white));
                }
                break;
            case INDEX_HEADMASTER://校长
                if (headMasterFragment == null) {
                    headMasterFragment = RFHeadMasterFragment.newInstance();
                    transaction.add(R.id.fl_act_main_container, headMasterFragment);
                } else {
                    transaction.show(headMasterFragment);
                }
                // The headmaster and consultant screens reuse the mine tab's selected state, as
                // they have no tab of their own.
                rl_act_main_mine.setSelected(true);
                setStatusBar(mContext.getResources().getColor(R.color.bg_white));
                break;
            case INDEX_CONSULTANT://晋升顾问
                if (consultantFragment == null) {
                    consultantFragment = new RFConsultantFragment();
                    transaction.add(R.id.fl_act_main_container, consultantFragment);
                } else {
                    transaction.show(consultantFragment);
                }
                rl_act_main_mine.setSelected(true);
                setStatusBar(mContext.getResources().getColor(R.color.bg_white));
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, for example when an event arrives, at the cost of losing that change if the state
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (courseFragment != null) {
            transaction.hide(courseFragment);
        }
        if (classFragment != null) {
            transaction.hide(classFragment);
        }
        if (RFCMineFragment != null) {
            transaction.hide(RFCMineFragment);
        }
        if (consultantFragment != null) {
            transaction.hide(consultantFragment);
        }
        if (headMasterFragment != null) {
            transaction.hide(headMasterFragment);
        }
        // Deselects all three tabs, so the switch in selectFragment selects at most one.
        rl_act_main_home.setSelected(false);
        rl_act_main_active.setSelected(false);
        rl_act_main_mine.setSelected(false);
    }


    /**
     * Starts true, so taps that arrive before initData has run are refused with a toast.
     */
    private AtomicBoolean isInit = new AtomicBoolean(true);
    private int mCurrentIndex;
    private View ll_nv_bottom_act_main;

    @Override
    public void onClick(View view) {
        if (isInit.get()) {
            ToastUtils.showShort("初始化失败，请检查接口信息");
            return;
        }

        switch (view.getId()) {
            case R.id.rl_act_main_home:
                selectFragment(INDEX_COURSE);
                mCurrentIndex = INDEX_COURSE;
                break;
            case R.id.rl_act_main_active:
                selectFragment(INDEX_CLASS);
                mCurrentIndex = INDEX_CLASS;
                break;
            case R.id.rl_act_main_mine:
                selectFragment(INDEX_MINE);
                mCurrentIndex = INDEX_MINE;
                break;

            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void getUnreadNoticeSuccess(NoticeMessageUnread mNoticeMessageUnread) {
        // A null response leaves the badges unchanged.
        if (mNoticeMessageUnread != null) {
            int unread_count = mNoticeMessageUnread.getUnread_count();
            updateNotice(unread_count);
        }
    }

    public void updateNotice(int unread_count) {
        // Only a fragment that exists and reports itself visible is updated; a count of 0 hides
        // its badge and any other count, such as 3, shows it.
        if (consultantFragment != null && consultantFragment.getUserVisibleHint()) {
            consultantFragment.updateNotice(unread_count == 0 ? View.GONE : View.VISIBLE);
        }
        if (headMasterFragment != null && headMasterFragment.getUserVisibleHint()) {
            headMasterFragment.updateNotice(unread_count == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 处理返回键
     */
    private static boolean isExit = false;

    /**
     * Clears the static isExit flag when the delayed message arrives, which ends the two-second
     * window for a second back press.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // The back key bypasses super.onKeyDown and is handled only by exit.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // The first press sets isExit and schedules its reset in 2000 ms; a second press before
        // then calls ZalveRioApplication.exit().
        if (!isExit) {
            isExit = true;
            ToastUtils.showShort("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ZalveRioApplication.exit();
        }
    }


    // 显示dialog选择开发环境
    protected void showApiChooseDialog() {
        ApiDialog dialog = new ApiDialog();

        // 显示
        dialog.show(getSupportFragmentManager(), "loginDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(SwitchTabEvent event) {
        // Switches to the event's index, then scrolls the course fragment whenever it exists, even
        // if another index was chosen.
        mCurrentIndex = event.index;
        selectFragment(event.index);
        if (courseFragment != null) {
            courseFragment.scrollToCourse();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UpdateNoticeEvent event) {
        // A notice change fetches the unread count again, which reaches updateNotice through
        // getUnreadNoticeSuccess.
        presenter.getUnreadNotice();
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; the null check covers
     * events that arrive while no presenter is set.
     */
    @Subscribe
    public void submitStudyTime(SubmitStudyTimeEvent event) {
        if (presenter != null) {
            presenter.submitStudyTime(event.getParam());
        }
    }

}
