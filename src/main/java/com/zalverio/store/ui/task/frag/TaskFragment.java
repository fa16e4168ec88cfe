/*
 * Drives a task dashboard screen: a list of required tasks, today's and tomorrow's elective tasks
 * in tabs, a three-point progress bar with half and full rewards, a history task card, a banner,
 * recommendations and the user's credit and scholarship totals. initData registers for EventBus
 * events, asks the presenter for promoter info and schedules a pull-to-refresh, whose handler asks
 * the presenter for tasks, recommendations and promoter info. The presenter answers through the
 * TaskContract.View callbacks, which fill the views. Completion events from EventBus update the
 * required list or the elective progress in place. The progress fields, the received and in-flight
 * reward flags and mTodayCompleteCount are shared by showReward, refreshProgress, the two reward
 * icon listeners and the event handlers, and bindEvent needs setUpObligatoryRv to have run first
 * because it uses mObligatoryAdapter.
 */
package com.zalverio.store.ui.task.frag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.colleage.BannerResponse;
import com.base.basesdk.data.response.colleage.GetElectiveTasksResponse;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.data.response.colleage.LevelReward;
import com.base.basesdk.data.response.colleage.RecommendBean;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.utils.SharedPreferencesUtils;
import com.base.basesdk.utils.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.ImageLoadUtils;
import com.zalverio.store.common.adapter.SimpleTitleFragmentStateAdapter;
import com.zalverio.store.common.helper.transition.EasyTransition;
import com.zalverio.store.common.helper.transition.EasyTransitionOptions;
import com.zalverio.store.eventbusbean.AllocationTaskEvent;
import com.zalverio.store.eventbusbean.RefreshProgressEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.task.TaskHistoryActivity;
import com.zalverio.store.ui.task.UserRecordActivity;
import com.zalverio.store.ui.task.adapter.PromoterTaskAdapter;
import com.zalverio.store.ui.task.adapter.RecommendAdapter;
import com.zalverio.store.ui.task.contract.TaskContract;
import com.zalverio.store.ui.task.presenter.TaskPresenterImpl;
import com.zalverio.store.ui.task.view.TaskToastUtils;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.NoScrollVerticalLinearLayoutManager;
import com.zalverio.store.widget.NoScrollViewPager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.haibao.SimpPtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View half of the task screen's contract: it builds its presenter in onSetPresent and only
 * renders what the presenter hands back, keeping the small amount of local state needed for the
 * reward progress bar.
 */
public class TaskFragment extends OverLayoutFragment<TaskContract.Presenter> implements TaskContract.View {

    @BindView(R.id.ptr_view)
    PtrFrameLayout mPtrFrame;

    @BindView(R.id.sv_whole)
    NestedScrollView sv_whole;

    /**
     * Gates pull-to-refresh: when false, checkCanDoRefresh refuses every pull; when true, the
     * library's default check allows a pull only once the content is scrolled to the top.
     */
    boolean isScrollPtrFrame = true;

    // 任务列表

    // 计划任务 start

    @BindView(R.id.rv_tasks)
    RecyclerView mObligatoryRv;

    @BindView(R.id.ll_empty)
    LinearLayout mObligatoryEmptyLayout;

    //计划任务 end

    // 可选任务 start

    @BindView(R.id.rl_bouns_msg)
    RelativeLayout mElectiveBounsMsgLayout;//提示语

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.tab_layout_sliding)
    SlidingTabLayout mElectiveTab;

    @BindView(R.id.task_credit_vp)
    NoScrollViewPager mElectiveVp;

    // 三个小点动效资源

    // 中点资源
    @BindView(R.id.iv_mid_icon)
    ImageView iv_mid_icon;

    @BindView(R.id.tv_pb_mid)
    TextView tv_pb_mid; // 中点文字，满足条件变色。

    @BindView(R.id.pb_center)
    ImageView pb_center; // 中点背景

    // 终点资源

    @BindView(R.id.tv_pb_end)
    TextView tv_pb_end; // 终点文字，满足条件变色。

    @BindView(R.id.pb_end)
    ImageView pb_end; // 终点背景

    @BindView(R.id.iv_end_icon)
    ImageView iv_end_icon; // 终点图标

    // 进度条资源
    @BindView(R.id.pb_progress)
    ImageView pb_progress;
    @BindView(R.id.pb_background)
    ImageView pb_background;

    // 可选任务 end

    // 历史任务 start

    @BindView(R.id.rv_history)
    RecyclerView mHistoryRv;

    @BindView(R.id.fl_history_whole)
    CardView fl_history_whole;

    @BindView(R.id.ll_history_empty)
    ViewGroup mHistoryEmpty;

    @BindView(R.id.fl_history_head)
    FrameLayout fl_history_head;

    @BindView(R.id.iv_history_bg)
    ImageView iv_history_bg;

    @BindView(R.id.tv_history_title)
    TextView tv_history_title;

    @BindView(R.id.tv_history_more)
    TextView tv_history_more;

    @BindView(R.id.iv_history_icon)
    ImageView iv_history_icon;

    //历史任务 end

    // 推荐广告栏 start
    @BindView(R.id.ll_recommend_whole)
    LinearLayout ll_recommend_whole;

    @BindView(R.id.iv_top_ad)
    ImageView iv_top_ad;

    @BindView(R.id.iv_top_icon)
    ImageView iv_top_icon;

    @BindView(R.id.tv_top_name)
    TextView tv_top_name;

    @BindView(R.id.cd_top)
    ViewGroup cd_top;

    @BindView(R.id.rv_recommend)
    RecyclerView mRecommendRv;
    // 推荐广告栏 end

    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @BindView(R.id.tv_title_name)
    TextView tv_title_name;

    @BindView(R.id.tv_credit)
    TextView tv_credit;

    @BindView(R.id.tv_ss)
    TextView tv_ss;

    // 分别为当前 月日 时间；
    @BindView(R.id.tv_day)
    TextView mTvToday;

    @BindView(R.id.tv_week)
    TextView mTvWeek;

    @BindView(R.id.ll_reward_whole)
    ViewGroup ll_reward_whole;


    private PromoterTaskAdapter mObligatoryAdapter;

    /**
     * The same list instance is handed to mObligatoryAdapter, so it is cleared and refilled in
     * place and never replaced; a new list would leave the adapter showing stale data.
     */
    private ArrayList<AllocationTask> mObligatoryTasks;// 必做任务

    /**
     * Zero means not read yet; the first expandOrShrinkCreditMsg call copies the layout height
     * here before any animation has changed it, and each later expand grows back to this value.
     */
    private int mCreditMsgOriginHeight = 0; // 中间提示语的 原本的 高度
    /**
     * True while the message is expanded or expanding, false once a shrink has started; it starts
     * true and showReward resets it from the stored per-user preference.
     */
    private AtomicBoolean mCreditMsgAnimateStatus = new AtomicBoolean(true);
    private int mCreditMsgAnimateDuration = 300; // 提示语的 放大缩小动画 执行时间

    /**
     * Stays at 0 or below until refreshProgress gets a positive width for pb_background, so the
     * lookup is repeated on each call until layout has happened.
     */
    private int mPbWidth = 0; // 当前进度条的总宽度
    /**
     * Ratio of completed to total elective items for today: 0.5 or more unlocks the middle reward
     * and 1 or more unlocks the end reward; both icon listeners and refreshProgress read it.
     */
    private float mCurrentProgress;//当前进度，0 到 1 之间

    /**
     * Holds the pager's fragments; index 0 is always today's tasks, which both EventBus handlers
     * use to mark completions and read the total item count.
     */
    private ArrayList<TaskTypeFragment> mTaskTypeFragments = new ArrayList<>();
    private PromoterTaskAdapter mHistoryTaskAdapter;
    /**
     * Shared with mHistoryTaskAdapter and also sent whole to the history screen as a parcelable
     * extra, so it is cleared and refilled in place.
     */
    private ArrayList<AllocationTask> mHistoryTaskList = new ArrayList<>();

    /**
     * Day value of the first history item, shown by the history adapter and passed to the history
     * screen.
     */
    private String mHistoryDay;
    private RecommendAdapter mRecommendAdapter;
    private ArrayList<RecommendBean> mRecommendBeans = new ArrayList<>();
    /**
     * Height in pixels of one elective task row, used by calculateVpHeight to size the pager.
     */
    private int m60dp = DimenUtils.dp2px(60);


    /**
     * Both received flags come from level_reward in showReward and are set to true after a
     * successful claim; refreshProgress uses them to choose between an active, rotating gift icon
     * and a gray one without a listener.
     */
    private boolean mUserReceivedHalf; // 用户是否已领取半程奖励
    private boolean mUserReceivedAll; // 用户是否已领取全程奖励

    /**
     * Set before a claim request and cleared by the error or success callback. On success the
     * icon's listener is also removed.
     */
    private boolean isToGetHalf; // 正在尝试领取半程奖励，防止重复请求
    private boolean isToGetAll; // 正在尝试领取全程奖励，防止重复请求
    /**
     * Both listeners are kept in fields so refreshProgress can attach them again after a
     * successful claim or a reset has cleared them.
     */
    private View.OnClickListener mMidIconListener;
    private View.OnClickListener mEndIconListener;
    /**
     * Credits value from user info, shown in tv_credit and passed on unchanged when the credits
     * record screen opens.
     */
    private String mTotalCreditInt;
    private int mScholarshipInt;
    /**
     * Count of today's elective items with status above 0; showReward recounts it and each
     * completion event adds one before refreshProgress runs.
     */
    private int mTodayCompleteCount;// 已完成的任务

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_task;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public TaskContract.Presenter onSetPresent() {
        // The presenter gets this view and reports back through the onGet... callbacks below.
        return new TaskPresenterImpl(this);
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy; the two @Subscribe handlers run on the
        // main thread.
        EventBus.getDefault().register(this);
        presenter.getPromoterInfo();
        //首次自动刷新
        mPtrFrame.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable runs 500 ms later, so the field is checked in case the views were
                // released in the meantime.
                if (mPtrFrame != null) {
                    // Starting an automatic refresh calls the handler's onRefreshBegin set in
                    // bindEvent, which loads the first data.
                    mPtrFrame.autoRefresh(true);
                }
            }
        }, 500);
        refreshDateIndicator();
        setUpObligatoryRv();
    }


    private void refreshDateIndicator() {
        // Calendar.MONTH counts from 0, hence the +1 below: in March MONTH is 2 and the text
        // becomes "3月" followed by the day.
        int curMonth = Calendar.getInstance().get(Calendar.MONTH);
        int curDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int curWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        String today = curMonth + 1 + "月" + curDay + "日";
        mTvToday.setText(today);
        String week;

        // Every weekday constant has its own case, so the default case only catches SUNDAY.
        switch (curWeek) {

            case Calendar.MONDAY:
                week = "星期一";
                break;

            case Calendar.TUESDAY:
                week = "星期二";
                break;

            case Calendar.WEDNESDAY:
                week = "星期三";
                break;

            case Calendar.THURSDAY:
                week = "星期四";
                break;

            case Calendar.FRIDAY:
                week = "星期五";
                break;

            case Calendar.SATURDAY:
                week = "星期六";
                break;

            default:
                week = "星期日";
                break;
        }
        mTvWeek.setText(week);

    }

    /**
     * Must run before bindEvent, which sets the click listener on the adapter created here.
     */
    private void setUpObligatoryRv() {
        mObligatoryRv.setLayoutManager(new NoScrollVerticalLinearLayoutManager(mContext));
        mObligatoryTasks = new ArrayList<>();
        mObligatoryAdapter = new PromoterTaskAdapter(mContext, mObligatoryTasks);
        mObligatoryRv.setAdapter(mObligatoryAdapter);
    }

    @Override
    public void bindEvent() {

        mObligatoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against a click on a row whose item has just been removed from the list.
                if (position < mObligatoryTasks.size()) {
                    AllocationTask allocationTask = mObligatoryTasks.get(position);
                    PromoterTaskAdapter.jumpTask(mContext, allocationTask);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        tv_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record screen with the credits value and mode 1; the scholarship
                // button below uses mode 0.
                UserRecordActivity.start(mContext, mTotalCreditInt, 1);
            }
        });

        tv_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRecordActivity.start(mContext, mScholarshipInt + "", 0);
            }
        });
        // Keeps the refresh header visible for at least 1000 ms, even when the data comes back
        // sooner.
        mPtrFrame.setLoadingMinTime(1000);
        mPtrFrame.setPtrHandler(new SimpPtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The date is refreshed on each pull as well as at start; the presenter requests
                // report back through the view callbacks, and onRefreshCompleted closes the
                // header.
                refreshDateIndicator();
                presenter.getTasksRecommend();
                presenter.refreshPromoterInfo();
            }


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isScrollPtrFrame ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the message is expanded: it stores a per-user false flag, which
                // showReward reads so the message stays hidden on later loads, then animates the
                // shrink.
                if (mCreditMsgAnimateStatus.get()) {
                    SharedPreferencesUtils.setBoolean("sp_elect_msg_show" + ZalveRioApplication.getUserId(), false);
                    expandOrShrinkCreditMsg(false);
                }
            }
        });

        iv_mid_icon.setOnClickListener(mMidIconListener = new View.OnClickListener() {

            /* 满足领取 && 未领取，执行领取
            *  否则在未领取中且提示语已收起时，展开提示语
            * */
            @Override
            public void onClick(View v) {
                // Claims the half reward only when progress has reached 0.5 and it isn't received
                // yet. An open message is closed first through iv_close, which also stores the
                // hide preference. isToGetHalf blocks duplicate requests until the error or
                // success callback clears it; on success the listener is also removed.
                if (mCurrentProgress >= 0.5 && !mUserReceivedHalf) {
                    if (mCreditMsgAnimateStatus.get()) {
                        iv_close.performClick();
                    }
                    if (!isToGetHalf) {
                        isToGetHalf = true;
                        presenter.getLevelReward(false);
                    }
                } else if (!mCreditMsgAnimateStatus.get() && !isToGetHalf) {
                    expandOrShrinkCreditMsg(true);
                }
            }
        });

        iv_end_icon.setOnClickListener(mEndIconListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the middle icon, but for full progress: it needs mCurrentProgress
                // of 1 or more, uses isToGetAll to block repeated requests and asks for the full
                // reward with true.
                if (mCurrentProgress >= 1 && !mUserReceivedAll) {
                    if (mCreditMsgAnimateStatus.get()) {
                        iv_close.performClick();
                    }
                    if (!isToGetAll) {
                        isToGetAll = true;
                        presenter.getLevelReward(true);
                    }
                } else if (!mCreditMsgAnimateStatus.get() && !isToGetAll) {
                    expandOrShrinkCreditMsg(true);
                }
            }
        });

        fl_history_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs a shared-element transition from the header, title and icon into the
                // history screen, passing the history day and the current list.
                EasyTransitionOptions options = EasyTransitionOptions.makeTransitionOptions(mContext,
                        fl_history_head, tv_history_title, iv_history_icon);
                Intent intent = new Intent(mContext, TaskHistoryActivity.class);
                intent.putExtra("it_his_tasks_day", mHistoryDay);
                intent.putParcelableArrayListExtra("it_his_tasks", mHistoryTaskList);
                EasyTransition.startActivity(intent, options);
            }
        });

        sv_whole.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll steps of more than 10 px in either direction hide (scrolling down) or
                // show (scrolling up) the host's floating button, and smaller steps are ignored;
                // the cast requires the context to be a MainActivity.
                if (scrollY - oldScrollY > 10) {
                    ((MainActivity) mContext).animateFab(false);
                } else if (oldScrollY - scrollY > 10) {
                    ((MainActivity) mContext).animateFab(true);
                }
            }
        });

    }

    /**
     * 展开或缩起 中间 的提示语
     *
     * @param isExpand true 展开  false 缩起
     */
    private void expandOrShrinkCreditMsg(boolean isExpand) {
        // Returns when the message is already in the requested state, so repeated taps on the
        // close button or the icons do not restart the animation.
        if (isExpand && mCreditMsgAnimateStatus.get() || !isExpand && !mCreditMsgAnimateStatus.get()) {
            return;
        }
        // The height is read only once, while it is still the layout's original value; after a
        // shrink the layout height is 0 and would be useless as the target.
        if (mCreditMsgOriginHeight == 0) {
            ViewGroup.LayoutParams layoutParams = mElectiveBounsMsgLayout.getLayoutParams();
            mCreditMsgOriginHeight = layoutParams.height;
        }
        ValueAnimator valueAnimator;
        if (isExpand) { // 展开
            // The animated value runs 1 to 0 for expand and 0 to 1 for shrink, and the update
            // listener uses scale = 1 - value, so expand grows from 0 to full size and shrink goes
            // from full size to 0.
            valueAnimator = ObjectAnimator.ofFloat(1, 0);
        } else { // 收缩
            valueAnimator = ObjectAnimator.ofFloat(0, 1);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedFraction = (float) animation.getAnimatedValue();
                float scale = 1 - animatedFraction;
                ViewGroup.LayoutParams layoutParams = mElectiveBounsMsgLayout.getLayoutParams();
                // Height and scale shrink together: with an original height of 120 px and a value
                // of 0.25 during a shrink, scale is 0.75 and the height becomes 90 px.
                layoutParams.height = (int) (mCreditMsgOriginHeight * scale);
                mElectiveBounsMsgLayout.setLayoutParams(layoutParams);
                mElectiveBounsMsgLayout.setScaleX(scale);
                mElectiveBounsMsgLayout.setScaleY(scale);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The state flag changes when the animation starts, not when it ends; after a
                // shrink the layout stays VISIBLE but with zero height and zero scale.
                mCreditMsgAnimateStatus.set(isExpand);
                mElectiveBounsMsgLayout.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.setDuration(mCreditMsgAnimateDuration).start();

    }

    /**
     * 刷新三点状态
     *
     * @param completeCount 完成的任务个数
     * @param totalCount    总任务个数
     */
    private void refreshProgress(int completeCount, int totalCount) {
        // A positive width is kept for all later calls; negative layout widths (MATCH_PARENT or
        // WRAP_CONTENT) fall back to the laid-out width, which is still 0 before layout, so the
        // lookup runs again next time.
        if (mPbWidth <= 0) {
            ViewGroup.LayoutParams layoutParams = pb_background.getLayoutParams();
            mPbWidth = layoutParams.width;
            if (mPbWidth < 0) { // 当前为wrap_content
                mPbWidth = pb_background.getWidth();
            }
        }
        // Float division: 3 of 6 items gives 0.5, which lights the middle point only, and 6 of 6
        // gives 1, which lights both; a totalCount of 0 yields NaN or Infinity instead of an
        // exception.
        mCurrentProgress = (completeCount * 1.0f) / totalCount * 1.0f;


        // This block and the 0.5 block below are not exclusive, so full progress updates both the
        // end point and the middle point.
        if (mCurrentProgress >= 1) { // 当前最后一个点，已满足条件
            tv_pb_end.setTextColor(getResources().getColor(R.color.bg_msg_red_FA5500));
            pb_end.setBackground(getResources().getDrawable(R.drawable.shape_pb_bouns_s_circle));
            // An unclaimed reward gets its listener back and a rotating icon; a claimed one gets a
            // gray icon with no listener, so taps do nothing.
            if (!mUserReceivedAll) {
                iv_end_icon.setOnClickListener(mEndIconListener);
                iv_end_icon.setImageResource(R.mipmap.task_gift_s);
                startIconRotation(iv_end_icon);
            } else {
                iv_end_icon.clearAnimation();
                iv_end_icon.setImageResource(R.mipmap.task_gift_gray);
                iv_end_icon.setOnClickListener(null);
            }
        }
        if (mCurrentProgress >= 0.5) { // 当前第二个点，已满足条件
            pb_center.setBackground(getResources().getDrawable(R.drawable.shape_pb_bouns_s_circle));
            tv_pb_mid.setTextColor(getResources().getColor(R.color.bg_msg_red_FA5500));
            if (!mUserReceivedHalf) {
                iv_mid_icon.setOnClickListener(mMidIconListener);
                iv_mid_icon.setImageResource(R.mipmap.task_gift_s);
                startIconRotation(iv_mid_icon);
            } else {
                iv_mid_icon.clearAnimation();
                iv_mid_icon.setImageResource(R.mipmap.task_gift_gray);
                iv_mid_icon.setOnClickListener(null);
            }
        }
        // Below half, both points return to the unlit look and their rotations stop, which covers
        // a total that grew after new items arrived.
        if (mCurrentProgress < 0.5) { // 初始状态
            pb_center.setBackground(getResources().getDrawable(R.drawable.shape_pb_bouns_u_circle));
            iv_mid_icon.setImageResource(R.mipmap.task_gift_un);
            tv_pb_mid.setTextColor(getResources().getColor(R.color.txt_black_666666));
            pb_end.setBackground(getResources().getDrawable(R.drawable.shape_pb_bouns_u_circle));
            iv_end_icon.setImageResource(R.mipmap.task_gift_un);
            tv_pb_end.setTextColor(getResources().getColor(R.color.txt_black_666666));
            iv_mid_icon.clearAnimation();
            iv_end_icon.clearAnimation();
        }
        // The colored bar is sized as a share of the full width: with mPbWidth 600 px and progress
        // 0.5 it becomes 300 px.
        float mProgressWidth = mCurrentProgress * mPbWidth;
        ViewGroup.LayoutParams layoutParams = pb_progress.getLayoutParams();
        layoutParams.width = (int) mProgressWidth;
        pb_progress.setLayoutParams(layoutParams);
    }

    private void startIconRotation(ImageView view) {
        // Starts only when no animation is attached, so repeated refreshProgress calls do not
        // restart it; clearAnimation elsewhere allows a later restart.
        if (view.getAnimation() == null) {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.icon_rotate_);
            // A repeat count of -1 is Animation.INFINITE; with REVERSE the icon rocks back and
            // forth, 200 ms each way, until cleared.
            anim.setRepeatCount(-1);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setDuration(200);
            view.startAnimation(anim);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the presenter is destroyed, so no completion event reaches the view
        // once teardown has begun.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onGetObligatoryTasksNext(List<AllocationTask> allocationTasks) {

        // A null or empty result only swaps in the empty layout; mObligatoryTasks is not cleared
        // in this branch, so the hidden adapter still holds the earlier items.
        if (null == allocationTasks || allocationTasks.isEmpty()) {
            mObligatoryRv.setVisibility(View.GONE);
            mObligatoryEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mObligatoryEmptyLayout.setVisibility(View.GONE);
            mObligatoryRv.setVisibility(View.VISIBLE);
            mObligatoryTasks.clear();
            mObligatoryTasks.addAll(allocationTasks);
            mObligatoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetObligatoryTasksError() {

    }

    @Override
    public void onRefreshCompleted() {
        // Closes the pull-to-refresh header started by onRefreshBegin or by the first autoRefresh.
        mPtrFrame.refreshComplete();
    }

    @Override
    public void onGetElectiveTaskError() {

    }

    @Override
    public void onGetElectiveTaskNext(List<GetElectiveTasksResponse> tasksResponses) {

        // Entry 0 is treated as today's tasks and entry 1, when present, as tomorrow's; a null
        // first entry leaves the whole elective section unchanged.
        if (tasksResponses.isEmpty() || tasksResponses.get(0) == null) {
            return;
        }

        GetElectiveTasksResponse todayTask = tasksResponses.get(0);

        // showReward runs first because it sets the received flags and mTodayCompleteCount that
        // refreshProgress and the event handlers rely on.
        showReward(todayTask);

        calculateVpHeight(tasksResponses, todayTask); // 计算高度，如果两个都有就取大的。

        showTabAndVp(tasksResponses, todayTask);
    }

    private void showTabAndVp(List<GetElectiveTasksResponse> tasksResponses, GetElectiveTasksResponse todayTask) {

        // The old list is cleared and a fresh one takes its place; any existing pager adapter is
        // notified before a new adapter with new fragments replaces it.
        mTaskTypeFragments.clear();
        mTaskTypeFragments = new ArrayList<>(2);

        if (mElectiveVp.getAdapter() != null) {
            mElectiveVp.getAdapter().notifyDataSetChanged();
        }

        // With a single response only a today tab is built; otherwise entry 1 becomes the tomorrow
        // tab and any further entries are ignored.
        if (tasksResponses.size() == 1) { // 当前只有今日任务
            TaskTypeFragment todayFragment = TaskTypeFragment.newInstance(1);
            todayFragment.setData(todayTask.items);
            mTaskTypeFragments.add(todayFragment);

            String[] mAdapterTitles = {"今日任务"};
            SimpleTitleFragmentStateAdapter mAdapter = new SimpleTitleFragmentStateAdapter(getChildFragmentManager(), mTaskTypeFragments, mAdapterTitles);
            mElectiveVp.setAdapter(mAdapter);
            // A limit of 2 keeps both pages alive, so switching tabs does not rebuild the fragment
            // that holds today's data.
            mElectiveVp.setOffscreenPageLimit(2);
            mElectiveTab.setViewPager(mElectiveVp);

        } else { // 有今日 有明日
            TaskTypeFragment todayFragment = TaskTypeFragment.newInstance(1);
            TaskTypeFragment tomorrowFragment = TaskTypeFragment.newInstance(2);
            String[] mAdapterTitles = {"今日任务", "明日任务"};

            todayFragment.setData(todayTask.items);
            tomorrowFragment.setData(tasksResponses.get(1).items);

            mTaskTypeFragments.add(todayFragment);
            mTaskTypeFragments.add(tomorrowFragment);

            SimpleTitleFragmentStateAdapter mAdapter = new SimpleTitleFragmentStateAdapter(getChildFragmentManager(), mTaskTypeFragments, mAdapterTitles);
            mElectiveVp.setAdapter(mAdapter);
            mElectiveVp.setOffscreenPageLimit(2);
            mElectiveTab.setViewPager(mElectiveVp);
        }
    }

    private void showReward(GetElectiveTasksResponse todayTask) {
        // 当前的任务是有奖励任务
        LevelReward level_reward = todayTask.level_reward;
        // Without level_reward the reward block is hidden, and the progress bar, flags and count
        // keep whatever values they had before.
        if (level_reward == null) {
            ll_reward_whole.setVisibility(View.GONE);
        } else {
            ll_reward_whole.setVisibility(View.VISIBLE);

            // The flag is stored per user id and defaults to true, so the message is shown until
            // that user closes it with iv_close.
            boolean msgFlag = SharedPreferencesUtils.getBooleanValue("sp_elect_msg_show" + ZalveRioApplication.getUserId(), true);
            if (!msgFlag) {
                mCreditMsgAnimateStatus.set(false);
                mElectiveBounsMsgLayout.setVisibility(View.GONE);
            } else {
                mCreditMsgAnimateStatus.set(true);
                mElectiveBounsMsgLayout.setVisibility(View.VISIBLE);
            }

            // Only the value 1 counts as received; any other value leaves the reward claimable.
            mUserReceivedHalf = level_reward.received_half == 1;
            mUserReceivedAll = level_reward.received_all == 1;
            List<AllocationTask> items = todayTask.items;
            mTodayCompleteCount = 0;
            if (items != null && !items.isEmpty()) {
                for (int i = 0; i < items.size(); i++) {
                    // Any status above 0 counts as done: statuses 0, 1, 2, 0 give 2 of 4, which is
                    // progress 0.5.
                    if (items.get(i).status > 0) {
                        mTodayCompleteCount++;
                    }
                }
                // An empty or missing item list skips refreshProgress, so the bar keeps its
                // previous state, while mTodayCompleteCount is reset to 0.
                refreshProgress(mTodayCompleteCount, items.size());
            }
        }
    }

    /**
     * 重新计算vp高度
     *
     * @param tasksResponses 原始任务数据
     * @param todayTask      今日任务
     */
    private void calculateVpHeight(List<GetElectiveTasksResponse> tasksResponses, GetElectiveTasksResponse todayTask) {
        int measureCount;
        // The height follows the longer of the two lists, so neither tab is clipped when the user
        // switches between them.
        if (tasksResponses.size() == 1) { // 只有当天任务
            measureCount = itemCount(todayTask);
        } else {
            measureCount = Math.max(itemCount(tasksResponses.get(1)), itemCount(todayTask));
        }

        // 等比例
        ViewGroup.LayoutParams layoutParams = mElectiveVp.getLayoutParams();
        // Integer maths: 60dp × 2 / 3 is 40dp. For example, with m60dp = 180 px and 4 items, the
        // result is 720 + 120 = 840 px. A missing item list counts as zero items.
        layoutParams.height = m60dp * measureCount + m60dp * 2 / 3;
        mElectiveVp.setLayoutParams(layoutParams);

    }

    private static int itemCount(GetElectiveTasksResponse response) {
        return response.items == null ? 0 : response.items.size();
    }

    @Override
    public void onGetHistoryTaskNext(GetElectiveTasksResponse historyTasks) {
        // A null response, null items or an empty list all show the empty view; mHistoryTaskList
        // keeps its old contents in that case.
        if (historyTasks == null
                || historyTasks.items == null
                || historyTasks.items.isEmpty()) {
            mHistoryEmpty.setVisibility(View.VISIBLE);
            mHistoryRv.setVisibility(View.GONE);
            return;
        }
        mHistoryEmpty.setVisibility(View.GONE);
        mHistoryRv.setVisibility(View.VISIBLE);
        mHistoryTaskList.clear();
        mHistoryTaskList.addAll(historyTasks.items);

        // The adapter and its listeners are created on the first non-empty result only; later
        // results reuse them and just notify the change.
        if (mHistoryTaskAdapter == null) {
            mHistoryRv.setLayoutManager(new NoScrollVerticalLinearLayoutManager(mContext));
            mHistoryTaskAdapter = new PromoterTaskAdapter(mContext, mHistoryTaskList);
            mHistoryRv.setAdapter(mHistoryTaskAdapter);
            mHistoryTaskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    AllocationTask allocationTask = mHistoryTaskList.get(position);
                    PromoterTaskAdapter.jumpTask(mContext, allocationTask);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

            mHistoryTaskAdapter.setCallBack(new PromoterTaskAdapter.CallBack() {
                @Override
                public void onGetReward(AllocationTask task, int position) {
                    // The presenter claims the reward; on success it calls onHistoryTaskGetReward
                    // with this position so the row is removed.
                    presenter.getTaskReward(task, position);
                }
            });
        }
        // The list is non-empty at this point, so its first item safely supplies the day for the
        // header and for the history screen.
        mHistoryDay = mHistoryTaskList.get(0).day;
        mHistoryTaskAdapter.setHistoryDate(mHistoryDay);
        mHistoryTaskAdapter.setType(3);
        mHistoryTaskAdapter.notifyDataSetChanged();
    }


    @Override
    public void onGetHistoryTaskError() {
        mHistoryEmpty.setVisibility(View.VISIBLE);
        mHistoryRv.setVisibility(View.GONE);
    }

    @Override
    public void onGetRecommendError() {
        ll_recommend_whole.setVisibility(View.GONE);
    }

    @Override
    public void onGetRecommendNext(List<RecommendBean> bottom) {
        refreshBottomRecommend(bottom);
    }

    private void refreshTopRecommend(BannerResponse top) {
        if (top == null) {
            return;
        }
        final String image_url = top.img_path;
        final String url = top.link;


        // The ad keeps a width-to-height ratio of 2.36: a measured width of 708 px gives a height
        // of 300 px; before layout the measured width is 0, so the height becomes 0.
        int measuredWidth = iv_top_ad.getMeasuredWidth();
        int height = (int) (measuredWidth / 2.36f);
        ViewGroup.LayoutParams layoutParams = iv_top_ad.getLayoutParams();
        // Layout params are written back only when the height changes, which avoids an extra
        // layout request on every refresh.
        if (layoutParams.height != height) {
            layoutParams.height = height;
            iv_top_ad.setLayoutParams(layoutParams);
        }
        ImageLoadUtils.loadImage(image_url, iv_top_ad);

        // A tap opens the banner link in the in-app web view.
        iv_top_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                bundle.putString("it_url", url);
                turnToAct(WebViewActivity.class, bundle);
            }
        });
    }

    private void refreshBottomRecommend(List<RecommendBean> bottom) {
        // A null or empty list hides the whole recommendation area, including the top card.
        if (bottom == null || bottom.isEmpty()) {
            ll_recommend_whole.setVisibility(View.GONE);
            return;
        }
        ll_recommend_whole.setVisibility(View.VISIBLE);
        // The first recommendation fills the large card and the rest go into the list below.
        RecommendBean recommendBean = bottom.get(0);
        ImageLoadUtils.loadImage(recommendBean.image_url, iv_top_icon);
        final String title = recommendBean.title;
        final String url = recommendBean.url;
        tv_top_name.setText(title);


        int measuredWidth = cd_top.getMeasuredWidth();

        // The card uses the same 2.36 ratio as the banner ad.
        int height = (int) (measuredWidth / 2.36f);
        ViewGroup.LayoutParams layoutParams = cd_top.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            cd_top.setLayoutParams(layoutParams);
        }

        cd_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("it_url", url);
                bundle.putString("it_title", title);
                turnToAct(WebViewActivity.class, bundle);
            }
        });

        // The list below is refreshed only when there are extra items; with exactly one item the
        // list keeps its earlier contents.
        if (bottom.size() > 1) {
            mRecommendBeans.clear();
            mRecommendBeans.addAll(bottom.subList(1, bottom.size()));
            if (mRecommendAdapter == null) {
                mRecommendRv.setLayoutManager(new NoScrollVerticalLinearLayoutManager(mContext));
                mRecommendAdapter = new RecommendAdapter(mContext, mRecommendBeans);
                mRecommendRv.setAdapter(mRecommendAdapter);
            }
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

    // 记录我的 等级信息起始

    @Override
    public void onGetPromoterUserInfoNext(UserLevelResponse getUserResponse) {
        // The credits value is shown with 学分 in tv_credit and the scholarship count with 奖学金 in
        // tv_ss, and both fields are reused by the record screen buttons.
        mTotalCreditInt = getUserResponse.credits;
        mScholarshipInt = getUserResponse.scholarships;

        final String scholarshipS = mTotalCreditInt + "学分";
        final String totalCreditsS = mScholarshipInt + "奖学金";
        tv_credit.setText(scholarshipS);
        tv_ss.setText(totalCreditsS);
    }

    @Override
    public void onGetLevelRewardError(boolean isAll) {
        // Only the in-flight flag of the matching reward is cleared, so the user can tap that icon
        // again to retry.
        if (isAll) {
            isToGetAll = false;
        } else {
            isToGetHalf = false;
        }
    }

    @Override
    public void onGetLevelRewardNext(boolean isAll, GetRewardResponse getRewardResponse) {
        // On success the reward is marked received, the in-flight flag is cleared, the icon stops,
        // turns gray and loses its listener; later refreshProgress calls keep it that way because
        // the received flag is now set.
        if (isAll) {
            mUserReceivedAll = true;
            isToGetAll = false;
            iv_end_icon.clearAnimation();
            iv_end_icon.setImageResource(R.mipmap.task_gift_gray);
            iv_end_icon.setOnClickListener(null);
        } else {
            mUserReceivedHalf = true;
            isToGetHalf = false;
            iv_mid_icon.clearAnimation();
            iv_mid_icon.setImageResource(R.mipmap.task_gift_gray);
            iv_mid_icon.setOnClickListener(null);
        }
        // Shows the credit and scholarship amounts granted by the claim.
        TaskToastUtils.showShort(getRewardResponse.credit, getRewardResponse.scholarship);
    }

    @Override
    public void onHistoryTaskGetReward(int position, int task_id) {
        // Removes the row by index, so the position must still match mHistoryTaskList when the
        // claim returns.
        if (mHistoryTaskList != null) {
            mHistoryTaskList.remove(position);
            mHistoryTaskAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onGetBannerNext(BannerResponse response) {
        // The banner response fills the top ad image and its click target.
        refreshTopRecommend(response);
    }

    // 记录我的 等级信息结束

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(AllocationTaskEvent event) {
        int task_id = event.task_id;
        int allocation_id = event.allocation_id;
        int targetIndex = -1;
        // A required task matches only when both task_id and allocation_id are equal; the first
        // match wins.
        for (int i = 0; i < mObligatoryTasks.size(); i++) {
            AllocationTask allocationTask = mObligatoryTasks.get(i);
            if (allocationTask.task_id == task_id && allocationTask.allocation_id == allocation_id) {
                targetIndex = i;
                break;
            }
        }

        // No required task matched, so the completion is applied to the elective tasks: today's
        // fragment marks the task and the count grows by one.
        if (targetIndex == -1) { // 没找到  可选任务
            ToastUtils.showShort("已完成任务，快去领取奖励吧");
            if (mTaskTypeFragments == null || mTaskTypeFragments.isEmpty()) {
                return;
            }
            TaskTypeFragment taskTypeFragment = mTaskTypeFragments.get(0); // 在今日任务中标记为完成
            taskTypeFragment.changeTaskStatus(task_id);
            mTodayCompleteCount++;
            // The total comes from today's fragment, so the ratio matches the items currently
            // shown there.
            refreshProgress(mTodayCompleteCount, mTaskTypeFragments.get(0).getDataSize());
        } else {
            ToastUtils.showShort("已完成任务");

            // When the last required task is removed, the empty layout replaces the list and no
            // removal animation is needed.
            mObligatoryTasks.remove(targetIndex);
            if (mObligatoryTasks.isEmpty()) {
                mObligatoryEmptyLayout.setVisibility(View.VISIBLE);
                mObligatoryRv.setVisibility(View.GONE);
            } else {
                mObligatoryAdapter.notifyItemRemoved(targetIndex);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshProgressEvent event) {
        // Assumes today's fragment exists: get(0) needs at least one entry in mTaskTypeFragments,
        // which showTabAndVp fills.
        mTodayCompleteCount++;
        refreshProgress(mTodayCompleteCount, mTaskTypeFragments.get(0).getDataSize());
    }

}
