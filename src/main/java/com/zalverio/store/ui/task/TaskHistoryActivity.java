/*
 * Shows one day's task history. The task list passed in through the launching Intent is drawn at
 * once, while the navigation bar, tab strip and pager stay hidden until EasyTransition's enter
 * animation ends. Only then does initOtherViews reveal them and build the two-tab pager of
 * TaskTypeHistoryFragment pages. Leaving runs in reverse through myAnimFinish, which fades the
 * pager, then the tabs and bar, before handing off to EasyTransition.exit. Both the back key and
 * the bar's left button take that path.
 */
package com.zalverio.store.ui.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.module.base.BasePresenter;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.adapter.SimpleTitleFragmentAdapter;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.common.helper.transition.EasyTransition;
import com.zalverio.store.listener.SimpleListener;
import com.zalverio.store.ui.task.adapter.PromoterTaskAdapter;
import com.zalverio.store.ui.task.frag.TaskTypeHistoryFragment;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.NoScrollVerticalLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TaskHistoryActivity extends UBaseActivity {
    @BindView(R.id.nbv)
    NavigationBarView nbv;
    @BindView(R.id.fl_history_head)
    ViewGroup fl_history_head;
    @BindView(R.id.iv_history_icon)
    ImageView iv_history_icon;
    @BindView(R.id.tv_history_title)
    TextView tv_history_title;
    @BindView(R.id.tab_layout_sliding)
    SlidingTabLayout mTabSliding;
    @BindView(R.id.fl_vp)
    ViewGroup fl_vp;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.ll_whole)
    ViewGroup ll_whole;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;

    /**
     * Replaced in initTransition by the Intent's "it_his_tasks" list, so it becomes null when that
     * extra is absent.
     */
    private List<AllocationTask> tempShowHistory = new ArrayList<AllocationTask>();
    /**
     * Full length in milliseconds of the enter and exit transitions. Each exit fade uses half of
     * it, which is 100 ms at the default 200.
     */
    private long transitionDuration = 200;
    /**
     * Set once the enter animation has ended, so initOtherViews runs a single time even if the end
     * callback fires again.
     */
    private boolean finishEnter;
    /**
     * Date string from the "it_his_tasks_day" extra. It is read only when the task list is
     * non-empty.
     */
    private String day;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_task_history;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BasePresenter onSetPresent() {
        return null;
    }

    @Override
    public void initData() {
        initTransition();
    }

    @Override
    public void bindEvent() {
        nbv.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myAnimFinish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is consumed here and routed through the exit animation instead of the default
        // finish. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myAnimFinish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void myAnimFinish() {
        // Fades the pager container first. Only when that fade ends do the tab strip and
        // navigation bar fade and the exit transition start.
        ViewCompat.animate(fl_vp).alpha(0).setDuration(transitionDuration / 2).setListener(new SimpleListener() {
            @Override
            public void onAnimationEnd(View view) {
                super.onAnimationEnd(view);
                // These two fades and the exit transition start together, and each fade lasts half
                // the transition length.
                ViewCompat.animate(mTabSliding).alpha(0).setDuration(transitionDuration / 2).start();
                ViewCompat.animate(nbv).alpha(0).setDuration(transitionDuration / 2).start();
                EasyTransition.exit(mContext, transitionDuration, new DecelerateInterpolator());
            }
        }).start();
    }

    private void initTransition() {
        Intent intent = getIntent();
        // INVISIBLE rather than GONE keeps these views' layout space, so the list does not shift
        // when they are shown after the enter animation.
        nbv.setVisibility(View.INVISIBLE);
        mTabSliding.setVisibility(View.INVISIBLE);
        fl_vp.setVisibility(View.INVISIBLE);
        ll_whole.setBackground(new ColorDrawable(Color.WHITE));
        tempShowHistory = intent.getParcelableArrayListExtra("it_his_tasks");
        // With a null or empty list, no layout manager or adapter is set, so the history list
        // stays blank while the rest of the screen still builds.
        if (null != tempShowHistory && !tempShowHistory.isEmpty()) {
            day = intent.getStringExtra("it_his_tasks_day");
            // The day is written onto the first task as well as given to the adapter through
            // setHistoryDate.
            tempShowHistory.get(0).day = day;
            rv_history.setLayoutManager(new NoScrollVerticalLinearLayoutManager(mContext));
            PromoterTaskAdapter promoterTaskAdapter = new PromoterTaskAdapter(mContext, tempShowHistory);
            promoterTaskAdapter.setHistoryDate(day);
            promoterTaskAdapter.setType(3);
            rv_history.setAdapter(promoterTaskAdapter);
        }

        finishEnter = false;
        // This listener is the only trigger for showing the hidden views and building the pager.
        // If the enter animation never reports its end, they stay invisible.
        EasyTransition.enter(this, transitionDuration, new LinearInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!finishEnter) {
                    finishEnter = true;
                    initOtherViews();
                }
            }
        });

    }

    /**
     * Makes the three hidden views visible and then builds the pager. The tab strip is bound only
     * after the adapter is set, since the strip takes its tab count and titles from the pager's
     * adapter.
     */
    private void initOtherViews() {
        nbv.setVisibility(View.VISIBLE);
        mTabSliding.setVisibility(View.VISIBLE);
        fl_vp.setVisibility(View.VISIBLE);
        // Titles pair with fragments by index: the first labels the fragment made with 5, the
        // second the one made with 4.
        String[] mTitles = {"已做任务", "未做任务"};
        ArrayList<TaskTypeHistoryFragment> fragments = new ArrayList<>(2);
        fragments.add(TaskTypeHistoryFragment.newInstance(5));
        fragments.add(TaskTypeHistoryFragment.newInstance(4));
        SimpleTitleFragmentAdapter<TaskTypeHistoryFragment> mAdapter = new SimpleTitleFragmentAdapter<>(getSupportFragmentManager(), fragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        mTabSliding.setViewPager(mViewPager);
    }

    @Override
    protected void setStatusBar(int... color) {
        // Ignores any colors passed in and tints the status bar with the bg_blue_0088C1 color
        // resource.
        StatusBarUtilWrapper.setColor(mContext, getResources().getColor(R.color.bg_blue_0088C1), 0);
    }
}
