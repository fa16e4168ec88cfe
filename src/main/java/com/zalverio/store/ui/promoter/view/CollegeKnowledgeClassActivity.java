/*
 * Shows the college knowledge categories as a pull-to-refresh list, with a fallback view for an
 * empty or failed load. initData builds the adapter chain over datalist and then, after a short
 * delay, starts a refresh. bindEvent wires that refresh to presenter.getKnowledgeClass(), and the
 * presenter answers through onKnowledgeNext or onKnowledgeError. Both callbacks end in
 * completeLoad, which clears the isRefresh flag so the next pull can load again. The navigation
 * bar's right action opens the user's finished-task log.
 */
package com.zalverio.store.ui.promoter.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.GetKnowledgeClassificationsTasksResponse;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeKnowledgeContract;
import com.zalverio.store.ui.promoter.presenter.CollegeCollegePresenterImpl;
import com.zalverio.store.ui.promoter.rv.PromoterKnowledgeClassAdapter;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人学院 --知识点分类列表页
 */
public class CollegeKnowledgeClassActivity extends UBaseActivity<CollegeKnowledgeContract.Presenter> implements CollegeKnowledgeContract.View {

    @BindView(R.id.list_view)
    LRecyclerView mRecyclerview;
    @BindView(R.id.rl_empty)
    ViewGroup rl_empty;
    @BindView(R.id.btn_go_task)
    Button btn_go_task;
    @BindView(R.id.nvb_order_act_main)
    NavigationBarView nvb_order_act_main;


    /**
     * The layout manager, wrapping adapter and footer are built in initData and kept for the life
     * of the screen.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private LRecyclerViewAdapter mRecyclerViewAdapter;
    private CustomLoadingFooter mCustomLoadingFooter;
    /**
     * Set by the refresh listener and cleared only in completeLoad, so a second pull during a load
     * is ignored.
     */
    private boolean isRefresh;
    /**
     * Shared with classAdapter, so it is changed in place and never reassigned; the adapter only
     * sees new rows after notifyDataSetChanged.
     */
    private List<GetKnowledgeClassificationsTasksResponse> datalist = new ArrayList<>();
    private PromoterKnowledgeClassAdapter classAdapter;
    private int dayPosition;

    @Override
    public int onSetLayoutId() {
        return R.layout.promoter_act_knowledge;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeKnowledgeContract.Presenter onSetPresent() {
        return new CollegeCollegePresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... resId) {
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.bg_white_f9f9f9), 0, true);
    }

    @Override
    public void initData() {
        parseIntent();
        // The item adapter is wrapped in LRecyclerViewAdapter, which adds the refresh header and
        // footer around the rows.
        classAdapter = new PromoterKnowledgeClassAdapter(mContext,datalist);
        mRecyclerViewAdapter = new LRecyclerViewAdapter(classAdapter);
        mRecyclerview.setAdapter(mRecyclerViewAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);

        //添加底部的Foot装饰
        mCustomLoadingFooter = new CustomLoadingFooter(mContext);
        mCustomLoadingFooter.setNoDataContent("");
        mRecyclerview.setFootView(mCustomLoadingFooter);
        //覆盖底部的加载更多
        mRecyclerview.setEnableReboundDown(false);
        // Both the list and the empty view start hidden, and the first load result decides which
        // one becomes visible.
        rl_empty.setVisibility(View.GONE);
        mRecyclerview.setVisibility(View.GONE);

        // The 300 ms delay starts the refresh after setup instead of during it. The null check
        // covers the view binding being cleared (see unbind) if the screen closes first.
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);

    }

    private void parseIntent() {
        getIntent();
    }

    @Override
    public void bindEvent() {
        btn_go_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The guard drops overlapping refreshes. If checkHttp fails, completeLoad ends the
                // refresh at once, so the spinner and the flag do not stay set.
                if (!isRefresh) {
                    isRefresh = true;
                    if (checkHttp())
                        presenter.getKnowledgeClass();
                    else
                        completeLoad();
                }
            }
        });

        // Clears any load-more handler: this list is filled by refresh only, in one request.
        mRecyclerview.setOnLoadMoreListener(null);

        nvb_order_act_main.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CollegeKnowledgeUserFinishedActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * A null or empty result shows the empty view and keeps the old rows in datalist. A non-empty
     * result replaces all rows, with clear before addAll so no rows are duplicated.
     */
    @Override
    public void onKnowledgeNext(List<GetKnowledgeClassificationsTasksResponse> data) {
        if (data == null || data.isEmpty()) {
            rl_empty.setVisibility(View.VISIBLE);
            mRecyclerview.setVisibility(View.GONE);

        } else {
            rl_empty.setVisibility(View.GONE);
            mRecyclerview.setVisibility(View.VISIBLE);
            datalist.clear();
            datalist.addAll(data);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
        completeLoad();
    }

    /**
     * Any error is shown the same way as an empty result, and the refresh is closed so the user
     * can pull again.
     */
    @Override
    public void onKnowledgeError(Exception e) {
        rl_empty.setVisibility(View.VISIBLE);
        mRecyclerview.setVisibility(View.GONE);
        completeLoad();
    }

    /**
     * Every refresh path must end here. Otherwise isRefresh stays true and further pulls are
     * ignored.
     */
    protected void completeLoad() {
        mRecyclerview.refreshComplete();
        isRefresh = false;
    }




}
