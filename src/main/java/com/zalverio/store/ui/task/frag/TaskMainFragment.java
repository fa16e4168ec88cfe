/*
 * Shows a task home screen made of a banner carousel, a non-scrolling list of assigned share tasks
 * and a line with today's credit and coin totals, all inside one pull-to-refresh nested scroll
 * view. initView builds the logo, the list and an empty carousel. initData registers for EventBus
 * and asks the presenter for cached data, and bindEvent starts an automatic refresh 500 ms later.
 * Each refresh or retry runs the same three presenter loads, whose results come back through
 * onGetBannerNext, onGetTaskNext and onGetAwardToday; only the banner result or onGetDataError
 * ends the refresh spinner. Carousel touches block pulling, and scroll distance shows or hides the
 * host activity's floating button.
 */
package com.zalverio.store.ui.task.frag;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.view.OverLayout;
import com.zalverio.store.R;
import com.zalverio.store.eventbusbean.RefreshProgressEvent;
import com.zalverio.store.ui.main.view.MainActivity;
import com.zalverio.store.ui.message.NoticeMessageActivity;
import com.zalverio.store.ui.recommendreading.adapter.IndicatorHelper;
import com.zalverio.store.ui.task.TaskDetailActivity;
import com.zalverio.store.ui.task.TaskMainHistoryActivity;
import com.zalverio.store.ui.task.adapter.IndexTaskAdapter;
import com.zalverio.store.ui.task.adapter.IndexUltraPagerAdapter;
import com.zalverio.store.ui.task.contract.TaskMainContract;
import com.zalverio.store.ui.task.presenter.TaskPresenterImpl2;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.FadePageTransformer;
import com.zalverio.store.widget.MyUltraViewPager;
import com.zalverio.store.widget.NavigationBarView;
import com.tmall.ultraviewpager.UltraViewPager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.haibao.SimpPtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class:  TaskMainFragment
 * Desc:   任务首页
 */
public class TaskMainFragment extends OverLayoutFragment<TaskMainContract.Presenter> implements TaskMainContract.View {

    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.ultra_viewpager)
    MyUltraViewPager ultraViewpager;
    @BindView(R.id.accompany_recycleview)
    RecyclerView accompanyRecycleview;
    @BindView(R.id.ptr_view)
    PtrFrameLayout mPtrFrame;
    @BindView(R.id.layout_no_more)
    View layoutNoMore;
    @BindView(R.id.tv_schoolar)
    TextView tv_schoolar;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.sv_whole)
    NestedScrollView sv_whole;
    @BindView(R.id.layout_empty)
    View layout_empty;
    @BindView(R.id.rl_msg)
    View rl_msg;
    @BindView(R.id.tv_notification)
    View msgRedNotification;

    /**
     * Carousel adapter; a new one replaces it on every setUltraViewpager call, first with no
     * banners and later with each banner result.
     */
    private IndexUltraPagerAdapter adapter;
    private IndexTaskAdapter mTaskAdapter;
    /**
     * Dot row found by hand in initView; it must be set before setUltraViewpager runs, because
     * that method reads and rewrites its layout params.
     */
    private LinearLayout mIndicator;
    private User mUserData;
    /**
     * False while the carousel reports a touch, so a horizontal swipe on a banner is not taken as
     * a pull-down; written by the touch listener and read by checkCanDoRefresh.
     */
    boolean isScrollPtrFrame = true;
    /**
     * Backing list shared with mTaskAdapter and the click handler. It is refilled in place with
     * clear and addAll, so the adapter keeps the same reference and a click position indexes the
     * rows on screen.
     */
    ArrayList<AllocationShareTask> adapterBeans = new ArrayList<>();
    private boolean isLoadFirstSuccess = false;

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_task2;
    }


    @Override
    protected String setMobClickPagerName() {
        return null;
    }


    @Override
    public void initView() {
        super.initView();
        mIndicator = (LinearLayout) mContentView.findViewById(R.id.indicator);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.mipmap.logo);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The logo is fixed at 111 x 24 dp and centered inside the navigation bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimenUtils.dp2px(111), DimenUtils.dp2px(24));
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        nbv.addView(imageView);
        setRecycleview();
        // Builds the carousel with no banners so the pager and its indicator exist before any data
        // arrives; a null list gives size 0 and no looping.
        setUltraViewpager(null);
    }

    private void setRecycleview() {
        mTaskAdapter = new IndexTaskAdapter(mContext, adapterBeans);
        mTaskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                AllocationShareTask allocationShareTask = adapterBeans.get(position);
                Intent intent = new Intent(mContext, TaskDetailActivity.class);
                // Hands the detail screen the task id, allocation id, level and status of the
                // clicked row under these extra keys.
                intent.putExtra("it_college_task_id", allocationShareTask.task_id);
                intent.putExtra("it_allocation_id", allocationShareTask.allocation_id);
                intent.putExtra("it_level", allocationShareTask.level);
                intent.putExtra("it_college_task_status", allocationShareTask.status);
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Refusing vertical scroll makes the list lay out every row at full height and leaves
        // scrolling to the outer NestedScrollView, which also drives the pull-to-refresh check.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accompanyRecycleview.setLayoutManager(mLinearLayoutManager);
        accompanyRecycleview.setAdapter(mTaskAdapter);

    }

    private void setUltraViewpager(List<AdPicBean> banners) {
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        adapter = new IndexUltraPagerAdapter(getActivity(), true, banners);
        ultraViewpager.setAdapter(adapter);
        ultraViewpager.setMultiScreen(1.0f);
        ultraViewpager.setItemRatio(1.0d);
        ultraViewpager.setRatio(1.0f);
        // Banner height follows screen width. Example: a 1080 px screen at 3x density gives width
        // 1080 - 48 = 1032, then height (int)(1032 / 2.7) = 382 plus 90 = 472 px.
        int width = DimenUtils.getScreenWidth() - DimenUtils.dp2px(16);
        int height = (int) (width / 2.7f) + DimenUtils.dp2px(30);
        // The max height is set only when the current height differs from the computed one.
        if (ultraViewpager.getHeight() != height) {
            ultraViewpager.setMaxHeight(height);
        }
        ultraViewpager.setPageTransformer(false, new FadePageTransformer());
        // Looping and 5000 ms auto scroll are turned on only for two or more banners; with zero or
        // one banner looping is turned off.
        if (banners != null && banners.size() >= 2) {
            ultraViewpager.setInfiniteLoop(true);
            ultraViewpager.setAutoScroll(5000);
        } else {
            ultraViewpager.setInfiniteLoop(false);
        }
        int size = 0;
        if (banners != null) {
            size = banners.size();
        }
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
        layoutParams1.bottomMargin = DimenUtils.dp2px(5);
        mIndicator.setLayoutParams(layoutParams1);
        // The dot row is rebuilt for the current banner count on each call, so it matches the new
        // adapter.
        new IndicatorHelper().initIndexIndicator(getActivity(), mIndicator, ultraViewpager, size);
    }

    @Override
    public TaskMainContract.Presenter onSetPresent() {
        return new TaskPresenterImpl2(this);
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy; onUserEvent receives events only between these
        // two calls.
        EventBus.getDefault().register(this);
        layoutNoMore.setVisibility(View.GONE);
        // Cached data is shown first; the network refresh follows from bindEvent.
        presenter.setCacheData();
    }

    @Override
    public void bindEvent() {
        // The refresh header stays visible for at least 1000 ms even when results come back
        // sooner.
        mPtrFrame.setLoadingMinTime(1000);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The frame can be null here if the views were unbound before the 500 ms delay ran
                // out.
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh(true);
                }
            }
        }, 500);
        mPtrFrame.setPtrHandler(new SimpPtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The three loads report back separately; the spinner stops on the banner result
                // or on onGetDataError, not on the task or award result.
                presenter.getIndexBanners();
                presenter.getEveryDayTask();
                presenter.getEveryDayRecord();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when no carousel touch is active and the content is
                // scrolled to its top.
                return isScrollPtrFrame ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
            }
        });
        ultraViewpager.setListenter(new MyUltraViewPager.MyTouchListenter() {
            @Override
            public void onTouchEvent(boolean flag) {
                // A true flag means the carousel is being touched, which turns pulling off until
                // it reports false again.
                isScrollPtrFrame = flag ? false : true;
            }
        });
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                // Retrying from the overlay repeats the same three loads as a pull-down refresh.
                presenter.getIndexBanners();
                presenter.getEveryDayTask();
                presenter.getEveryDayRecord();
            }
        });
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TaskMainHistoryActivity.class);
                mContext.startActivity(intent);
            }
        });
        sv_whole.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bar underline shows once scrolled past 10 px. A move of more than 10 px in
                // one event hides the button when scrolling down and shows it when scrolling up;
                // from 100 to 115 hides it, from 100 to 105 changes nothing.
                nbv.setUnderLineShow(scrollY > 10);
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException here.
                if (scrollY - oldScrollY > 10) {
                    //隐藏
                    ((MainActivity) mContext).animateFab(false);
                } else if (oldScrollY - scrollY > 10) {
                    //显示
                    ((MainActivity) mContext).animateFab(true);
                }
            }
        });
        rl_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, NoticeMessageActivity.class));
            }
        });
    }

    @Override
    public void onGetBannerNext(ArrayList<AdPicBean> bannerResponses) {
        isLoadFirstSuccess = true;
        // A banner result ends the spinner even if the task and award loads are still running.
        mPtrFrame.refreshComplete();
        setUltraViewpager(bannerResponses);
    }

    @Override
    public void onGetTaskNext(ArrayList<AllocationShareTask> allocationShareTasks) {
        // An empty list clears the rows, shows the empty layout, hides the footer and makes the
        // totals line invisible while it keeps its space; the floating button is shown.
        if (allocationShareTasks.isEmpty()) {
            layout_empty.setVisibility(View.VISIBLE);
            adapterBeans.clear();
            mTaskAdapter.notifyDataSetChanged();
            layoutNoMore.setVisibility(View.GONE);
            tv_schoolar.setVisibility(View.INVISIBLE);
            ((MainActivity) mContext).animateFab(true);
        } else {
            adapterBeans.clear();
            adapterBeans.addAll(allocationShareTasks);
            mTaskAdapter.notifyDataSetChanged();
            layoutNoMore.setVisibility(View.VISIBLE);
            tv_schoolar.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        }
    }


    @Override
    public void onGetAwardToday(GetRewardResponse getRewardResponse) {
        // Example: credit 5 and scholarship 12 give "今日共获得：5学分 | 12孩宝币", where the indexes below
        // color "5" and " 12".
        String schoolarShip = "今日共获得：" + getRewardResponse.credit + "学分 | " + getRewardResponse.scholarship + "孩宝币";
        SpannableString ss = new SpannableString(schoolarShip);
        // The +2 skips the "得" and the full-width colon after it, so with credit 5 the first span
        // runs from index 6 to 7.
        int indexStart1 = schoolarShip.indexOf("得") + 2;
        int indexEnd1 = schoolarShip.indexOf("学");
        // The second span starts right after the bar and so includes the space before the number;
        // with the example it runs from 11 to 14.
        int indexStart2 = schoolarShip.indexOf("|") + 1;
        int indexEnd2 = schoolarShip.indexOf("孩");
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_red_9B1C39)), indexStart1, indexEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_red_9B1C39)), indexStart2, indexEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_schoolar.setText(ss);
    }

    @Override
    public void onGetDataError() {
        // An error ends the spinner the same way a banner result does, but leaves the carousel and
        // the list unchanged.
        isLoadFirstSuccess = true;
        mPtrFrame.refreshComplete();
    }

    public void updateNotice(int visibility) {
        // The badge is null before binding or after unbind, so calls outside that window are
        // ignored.
        if (msgRedNotification != null) {
            msgRedNotification.setVisibility(visibility);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no event reaches the fragment after
        // this point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(RefreshProgressEvent event) {
        // Progress events reload only the tasks and today's totals, not the banners; nothing is
        // reloaded while there is no presenter.
        if (presenter != null) {
            presenter.getEveryDayTask();
            presenter.getEveryDayRecord();
        }
    }
}
