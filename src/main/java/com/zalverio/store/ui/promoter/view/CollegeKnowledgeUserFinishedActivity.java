/*
 * Lists the user's finished college tasks under a fixed title, loaded by pull-to-refresh. initData
 * builds a single-column list over datalist and starts a refresh after a short delay. bindEvent
 * routes each refresh to presenter.getTaskFinished(), which answers through getTaskNext or
 * getTaskError. The isRefresh flag and completeLoad keep one request in flight at a time.
 */
package com.zalverio.store.ui.promoter.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.base.basesdk.data.response.colleage.GetTasksFinishedResponse;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.StatusBarUtilWrapper;
import com.zalverio.store.common.base.UBaseActivity;
import com.zalverio.store.ui.promoter.contract.CollegeKnowledgeUserFinishedContract;
import com.zalverio.store.ui.promoter.presenter.CollegeUserFinishedPresenterImpl;
import com.zalverio.store.ui.promoter.rv.PromoterUserFinishedAdapter;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.zalverio.store.widget.NavigationBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人学院 --个人日志列表页
 */
public class CollegeKnowledgeUserFinishedActivity extends UBaseActivity<CollegeKnowledgeUserFinishedContract.Presenter> implements CollegeKnowledgeUserFinishedContract.View {

    @BindView(R.id.list_view)
    LRecyclerView mRecyclerview;
    @BindView(R.id.nvb_order_act_main)
    NavigationBarView navigationBarView;


    private RecyclerView.LayoutManager mLinearLayoutManager;
    private LRecyclerViewAdapter mRecyclerViewAdapter;
    private CustomLoadingFooter mCustomLoadingFooter;
    private boolean isRefresh;
    private List<GetTasksFinishedResponse> datalist = new ArrayList<>();
    private PromoterUserFinishedAdapter classAdapter;

    @Override
    public int onSetLayoutId() {
        // Reuses the category page layout, which provides the list_view and nvb_order_act_main ids
        // that the binding requires.
        return R.layout.promoter_act_knowledge_page;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public CollegeKnowledgeUserFinishedContract.Presenter onSetPresent() {
        return new CollegeUserFinishedPresenterImpl(this);
    }

    @Override
    protected void setStatusBar(int... resId) {
        StatusBarUtilWrapper.setColor(this, getResources().getColor(R.color.bg_white_f9f9f9), 0, true);
    }

    @Override
    public void initData() {
        parseIntent();
        // The title is fixed here, not read from the intent.
        navigationBarView.setmCenterText("我的日志");

        classAdapter = new PromoterUserFinishedAdapter(mContext,datalist);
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


        // Starts the first load 300 ms after setup. The null check covers the binding having been
        // cleared if the screen closed in the meantime.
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
        mRecyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulls made while isRefresh is true are ignored. Without a network, the refresh
                // is closed right away so the flag is reset.
                if (!isRefresh) {
                    isRefresh = true;
                    if (checkHttp())
                        presenter.getTaskFinished();
                    else
                        completeLoad();
                }
            }
        });

        // Clears any load-more handler: the full log comes from the one refresh request.
        mRecyclerview.setOnLoadMoreListener(null);

    }

    protected void completeLoad() {
        mRecyclerview.refreshComplete();
        isRefresh = false;
    }


    /**
     * Replaces all rows with the response. An empty list simply clears the list, because this
     * screen has no separate empty view.
     */
    @Override
    public void getTaskNext(List<GetTasksFinishedResponse> data) {
        datalist.clear();
        datalist.addAll(data);
        mRecyclerViewAdapter.notifyDataSetChanged();
        completeLoad();
    }

    /**
     * Errors leave the current rows in place and only end the refresh.
     */
    @Override
    public void getTaskError(Exception e) {
        completeLoad();
    }

}
