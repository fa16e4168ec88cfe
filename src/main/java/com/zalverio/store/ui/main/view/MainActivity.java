package com.zalverio.store.ui.main.view;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.ActivityUserStatusResponse;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.GoLoginEvent;
import com.base.basesdk.utils.ActivityPageManager;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.LogUpdataHelper;
import com.zalverio.store.common.UpdateManager;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.JumpAppHelper;
import com.zalverio.store.common.helper.PopUpDialogAdHelper;
import com.zalverio.store.eventbusbean.MainRefreshEvent;
import com.zalverio.store.eventbusbean.UpdateNoticeEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.account.IndexActivity;
import com.zalverio.store.ui.main.contract.MainContract;
import com.zalverio.store.ui.main.presenter.MainPresenter;
import com.zalverio.store.ui.mine.dialog.ActivityStatusShowDialog;
import com.zalverio.store.ui.recommendreading.PromoteFragment;
import com.zalverio.store.ui.task.dialog.GiftShowDialog;
import com.zalverio.store.ui.task.frag.TaskMainFragment;
import com.zalverio.store.utils.CacheUtils;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.dialog.ApiDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends UBaseActivity<MainContract.Presenter> implements MainContract.View {
    /**
     * static, so the double-press window is shared by every MainActivity instance; set by exit()
     * and cleared by mHandler
     */
    private static boolean isExit = false;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_main;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // runs on the delayed message sent by exit(), closing the double-press window
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    private LibraryFragment libraryFragment;
    private FragmentManager fm;
    private FragmentTransaction transaction;

    private RelativeLayout rl_act_main_home, rl_act_main_mine, rl_act_main_active;
    private ViewGroup rl_container;
    private PromoteFragment circleFragment;
    private TaskMainFragment taskFragment;
    public static final int INDEX_ACTIVE = 2;
    public static final int INDEX_READ_CIRCLE = 1;
    public static final int INDEX_CHILDREN_LIBRARY = 0;
    public static final int INDEX_MINE = 3;
    private int mCurrentIndex;

    private TextView tv_notification;
    private PopUpDialogAdHelper mPopUpAdHelper;
    private View fb_main_store;

    private ViewPropertyAnimator mInFabAnimate;


    private ViewPropertyAnimator mOutFabAnimate;
    private ActivityStatusShowDialog statusShowDialog;
    private ActivityUserStatusResponse activityUserStatus;
    private AtomicBoolean isInit = new AtomicBoolean(true);

    @Override
    public MainContract.Presenter onSetPresent() {
        return new MainPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        rl_act_main_home = (RelativeLayout) findViewById(R.id.rl_act_main_home);
        rl_container = (ViewGroup) findViewById(R.id.fl_act_main_container);
        rl_act_main_active = (RelativeLayout) findViewById(R.id.rl_act_main_active);
        rl_act_main_mine = (RelativeLayout) findViewById(R.id.rl_act_main_mine);
        tv_notification = (TextView) findViewById(R.id.tv_notification);
        fb_main_store = findViewById(R.id.fb_main_store);
        // hidden until animateFab(true) brings it in
        fb_main_store.setVisibility(View.GONE);
        SimpleSystemServiceUtils.requestPermissions(mContext);
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
        presenter.getPromoterInfo();
        presenter.getUnreadNotice();
        presenter.getActivityUserStatus(false);
    }

    @Override
    public void onSetJPushSuccess() {
        new LogUpdataHelper().uploadLog(presenter.getCompositeSubscription());
    }

    @Override
    public void onGetPromoterError() {
        overLay.show("error");
    }

    @Override
    public void onGetPromoterNext(UserLevelResponse userResponse) {
        // the setup below runs only on the first successful promoter response; later responses,
        // such as one after a retry, change nothing here
        if (isInit.get()) {
            isInit.set(false);
            overLay.setVisibility(View.GONE);
            rl_container.setVisibility(View.VISIBLE);
            // the starting tab comes from the "it_main_index" extra, defaulting to
            // INDEX_CHILDREN_LIBRARY
            mCurrentIndex = getIntent().getIntExtra("it_main_index", INDEX_CHILDREN_LIBRARY);
            selectFragment(mCurrentIndex);
            mCurrentIndex = INDEX_CHILDREN_LIBRARY;
            presenter.setJPush();
            // fall back to the cached "user" object when the application holds none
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
        }
    }

    private void showGifDialog() {
        // the gift dialog keeps coming back on each trigger until its button is tapped, which
        // clears "college_info_show_dialog"
        boolean needShowGifDialog = SharedPreferencesUtils.getBooleanValue("college_info_show_dialog", false);
        if (needShowGifDialog) {
            GiftShowDialog giftShowDialog = new GiftShowDialog(mContext);
            giftShowDialog.setCancelable(false);
            giftShowDialog.setBtnOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.setBoolean("college_info_show_dialog", false);
                    String gift_url = SharedPreferencesUtils.getStringValue("gift_url");
                    Bundle bundle = new Bundle();
                    bundle.putString("it_url", gift_url);
                    bundle.putBoolean("it_web_share", false);
                    bundle.putString("it_title", "成长礼包");
                    turnToAct(WebViewActivity.class, bundle);
                }
            });
            giftShowDialog.show();
        }
    }

    @Override
    public void getUnreadNoticeSuccess(NoticeMessageUnread mNoticeMessageUnread) {
        if (mNoticeMessageUnread != null) {
            int unread_count = mNoticeMessageUnread.getUnread_count();
            updateNotice(unread_count);
        }
    }


    @Override
    public void onGetActivityStatusError() {
        showGifDialog();
    }

    @Override
    public void onGetActivityStatusNext(ActivityUserStatusResponse response) {
        // a null response is handled like an error, so only the gift dialog may appear
        if (response == null) {
            showGifDialog();
            return;
        }
        boolean showActivityEntry = !"0".equals(response.activity_status);

        // status is kept only when activity_status is not "0"; if the fragment does not exist yet,
        // selectFragment passes it on when creating it
        if (showActivityEntry) {
            if (libraryFragment == null)
                activityUserStatus = response;
            else {
                activityUserStatus = response;
                libraryFragment.putActivityStatus(activityUserStatus);
            }
        }
        // the activity dialog is wanted only for task_status "0" together with activity_status "1"
        boolean showActivityDialog = "0".equals(response.task_status) && "1".equals(response.activity_status);
        if (showActivityDialog) {
            // a dialog already on screen is left as it is instead of stacking a second one
            if (statusShowDialog == null || !statusShowDialog.isShowing()) {
                final String promoter_url = response.promoter_url;
                statusShowDialog = new ActivityStatusShowDialog(mContext);
                // not cancelable, so back does not close it and instead counts toward the
                // double-press exit through the key listener
                statusShowDialog.setCancelable(false);
                statusShowDialog.setBtnOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("it_trigger_refresh", true);
                        intent.putExtra("it_web_share", false);
                        intent.putExtra("it_url", promoter_url);
                        mContext.startActivity(intent);
                    }
                });
                statusShowDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // only react once per press, the listener gets both down and up
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            exit();
                        }
                        return false;
                    }
                });
                statusShowDialog.show();
            }
        } else {
            // the gift dialog appears only if this activity never created an activity dialog;
            // otherwise the existing one is dismissed
            if (statusShowDialog == null) {
                showGifDialog();
            } else {
                statusShowDialog.dismiss();
            }
        }
    }


    @Override
    public void bindEvent() {
        rl_act_main_home.setOnClickListener(this);
        rl_act_main_active.setOnClickListener(this);
        rl_act_main_mine.setOnClickListener(this);
        rl_act_main_mine.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // the API choice dialog is offered only when isCompleteProject is false
                if (!ZalveRioApplication.isCompleteProject) {
                    showApiChooseDialog();
                }
                // returning true consumes the long press, so no click follows it
                return true;
            }
        });
        fb_main_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("it_url", ZalveRioApplication.getLibraryBaseInfo().getUrls().getStore_url());
                bundle.putBoolean("IT_WITH_ANIM", true);
                turnToActHasAnim(WebViewActivity.class, bundle);
            }
        });
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                // a successful retry reaches onGetPromoterNext, which runs the one-time setup
                if (presenter != null)
                    presenter.getPromoterInfo();
                
            }
        });
    }

    /**
     * each fragment is created and added on first selection, then only hidden and shown, so it
     * keeps its state between tab switches; all fragments are hidden and all tabs deselected first
     */
    private void selectFragment(int index) {
        transaction = fm.beginTransaction();
        hideFragment(transaction);
        // INDEX_CHILDREN_LIBRARY shows TaskMainFragment and INDEX_MINE shows LibraryFragment; any
        // other index, INDEX_READ_CIRCLE included, leaves every fragment hidden and no tab
        // selected
        switch (index) {
            case INDEX_CHILDREN_LIBRARY:
                if (taskFragment == null) {
                    taskFragment = new TaskMainFragment();
                    transaction.add(R.id.fl_act_main_container, taskFragment);
                } else {
                    transaction.show(taskFragment);
                }
                rl_act_main_home.setSelected(true);
                setStatusBar(mContext.getResources().getColor(R.color.bg_white));
                break;

            case INDEX_ACTIVE:
                if (circleFragment == null) {
                    circleFragment = new PromoteFragment();
                    transaction.add(R.id.fl_act_main_container, circleFragment);
                } else {
                    transaction.show(circleFragment);
                }
                rl_act_main_active.setSelected(true);
                setStatusBar(mContext.getResources().getColor(R.color.bg_white));
                break;
            case INDEX_MINE:
                if (libraryFragment == null) {
                    libraryFragment = new LibraryFragment();
                    // hands over a status that arrived before this fragment existed
                    if (activityUserStatus != null)
                        libraryFragment.putActivityStatus(activityUserStatus);
                    transaction.add(R.id.fl_act_main_container, libraryFragment);
                } else {
                    transaction.show(libraryFragment);
                }
                rl_act_main_mine.setSelected(true);
                setStatusBar(mContext.getResources().getColor(R.color.bg_red_B62344));
                break;
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // change may then be lost on restore
        transaction.commitAllowingStateLoss();

    }

    private void hideFragment(FragmentTransaction transaction) {
        if (libraryFragment != null) {
            transaction.hide(libraryFragment);
        }
        if (null != circleFragment) {
            transaction.hide(circleFragment);
        }
        if (null != taskFragment) {
            transaction.hide(taskFragment);
        }
        rl_act_main_home.setSelected(false);
        rl_act_main_active.setSelected(false);
        rl_act_main_mine.setSelected(false);
    }

    @Override
    public void onClick(View view) {
        // isInit stays true until the first promoter response arrives, so tabs cannot be switched
        // before that and only a toast appears
        if (isInit.get()) {
            ToastUtils.showShort("初始化失败，请检查接口信息");
        } else {
            switch (view.getId()) {
                case R.id.rl_act_main_active://营销活动
                    selectFragment(INDEX_ACTIVE);
                    mCurrentIndex = INDEX_ACTIVE;
                    animateFab(true);
                    break;
                case R.id.rl_act_main_home:// 任务中心
                {
                    selectFragment(INDEX_CHILDREN_LIBRARY);
                    mCurrentIndex = INDEX_CHILDREN_LIBRARY;
                    animateFab(true);
                    break;
                }

                case R.id.rl_act_main_mine: // 我的课程首页Fragment页面
                    selectFragment(INDEX_MINE);
                    mCurrentIndex = INDEX_MINE;
                    animateFab(true);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // back always goes to the double-press exit and never reaches super.onKeyDown
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * back must be pressed twice within 2000 ms to leave; the first press only shows a toast and
     * schedules mHandler to clear isExit, the second calls ZalveRioApplication.exit()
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

    protected void showApiChooseDialog() {
        ApiDialog dialog = new ApiDialog();
        dialog.show(getSupportFragmentManager(), "loginDialog");
    }

    public void updateNotice(int unread_count) {
        // zero hides the badge, any other count shows it; the task fragment gets the same
        // visibility once it exists
        tv_notification.setVisibility(unread_count == 0 ? View.GONE : View.VISIBLE);
        if (taskFragment != null) {
            taskFragment.updateNotice(unread_count == 0 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Shows or hides the store fab with an animation.
     */
    public void animateFab(final boolean showOrHide) {
        if (fb_main_store != null) {
            if (showOrHide) {
                animateIn(fb_main_store);
            } else {
                animateOut(fb_main_store);
            }
        }
    }

    private void animateOut(View fab) {
        // mOutFabAnimate holds the slide-in started by animateIn; it is cancelled so the two
        // animations do not run against each other
        if (mOutFabAnimate != null) {
            mOutFabAnimate.cancel();
        }

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        // moving down by height plus bottom margin puts the fab fully below its resting place;
        // this animation is kept in mInFabAnimate
        mInFabAnimate = fab.animate().translationY(fab.getHeight() + bottomMargin).setInterpolator(
                new LinearInterpolator());
        mInFabAnimate.start();
    }

    private void animateIn(final View fab) {

        // made visible even when no animation runs, since initView starts the fab as GONE
        fab.setVisibility(View.VISIBLE);

        // the cast requires the fab's parent to be a CoordinatorLayout, otherwise it throws
        // ClassCastException
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        // slide back only from a fully hidden position, translationY at least height plus bottom
        // margin; with height 56 and margin 16, a translation of 72 animates and 40 does not
        boolean notFullyHidden = fab.getHeight() + bottomMargin > fab.getTranslationY();
        if (!notFullyHidden) {
            if (mOutFabAnimate != null) {
                mOutFabAnimate.cancel();
            }

            mOutFabAnimate = fab.animate()
                    .translationY(0)
                    .setInterpolator(new LinearInterpolator());
            mOutFabAnimate.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UpdateNoticeEvent event) {
        // the unread count is fetched again only when the library fragment is missing or not
        // marked visible to the user
        if (libraryFragment == null || !libraryFragment.getUserVisibleHint()) {
            presenter.getUnreadNotice();
        }
    }

    /**
     * Posted by the store dashboard when no store info is cached: the user logs in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(GoLoginEvent event) {
        ZalveRioApplication.logout();
        turnToAct(IndexActivity.class);
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MainRefreshEvent event) {
        if (presenter != null) {
            presenter.getActivityUserStatus(true);
        }
    }

}
