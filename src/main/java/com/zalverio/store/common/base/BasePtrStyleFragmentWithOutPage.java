/*
 * Gives fragments a pull-to-refresh LRecyclerView list without paging and with no cache reads or
 * writes. initData reads mType from the CATEGORY_TYPE argument, builds the adapters and posts
 * setRefreshing(true) 300 ms later; lazyLoad can also start a refresh, but only once per instance.
 * A pull calls the subclass's userRefresh, and isRefresh blocks overlapping requests until
 * completeLoad or onGetDataError clears it. mDataList holds rows of any type, and
 * onDeleteDataSuccess removes a row by its position in the wrapping adapter.
 */
package com.zalverio.store.common.base;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.view.OverLayout;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.widget.CustomLoadingFooter;

import java.util.ArrayList;

/**
 * 下拉刷新Fragment基类：只做下拉刷新，没有分页
 */
public abstract class BasePtrStyleFragmentWithOutPage<E extends BasePresenter> extends OverLayoutFragment<E> implements OnRefreshListener, OverLayout.OnRetryCallback, OnItemClickListener {
    /**
     * Argument key for the int read into mType; with no arguments bundle, mType stays 0.
     */
    protected static final String CATEGORY_TYPE = "CATEGORY_TYPE";
    @BindView(R.id.recyclerview_frag_category)
    public LRecyclerView mRecyclerview;
    protected int mCurrentPage;
    protected int mTotal_count;
    protected int mTotal_pages;
    protected boolean isRefresh;
    protected int mNextPageIndex = 1;
    protected ArrayList<Object> mDataList = new ArrayList<>();
    protected MultiItemTypeAdapter mAdapter;
    public LRecyclerViewAdapter mRecyclerViewAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * 0 when no CATEGORY_TYPE argument was given; only then does onResume call onVisible.
     */
    protected int mType;
    protected boolean isCache = false;
    /**
     * Set by the first lazyLoad, so later calls don't start another refresh.
     */
    protected boolean isLoad;
    private String mDefaultCacheKey;
    private boolean isLoadMore;
    private boolean fromNetWorkReadyDone;

    public abstract void bindMoreEvent();

    public abstract MultiItemTypeAdapter setUpDataAdapter();

    public abstract void onLoadMore();

    public abstract void userRefresh();

    protected View setRecycleEmptyView() {
        return null;
    }

    public void initMoreData() {
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            mType = getArguments().getInt(CATEGORY_TYPE);
        }
        setUpRecycleView();
        mRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerview != null) {
                    mRecyclerview.setRefreshing(true);
                }
            }
        }, 300);
        initMoreData();
    }

    /**
     * Runs the base lazyLoad first, then starts the spinner only on the first call.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isLoad) {
            isLoad = true;
            mRecyclerview.setRefreshing(true);
        }
    }

    /**
     * Unlike the activity base, this uses the plain CustomLoadingFooter and turns rebound on
     * pull-down off.
     */
    private void setUpRecycleView() {
        mAdapter = setUpDataAdapter();
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerview.setAdapter(mRecyclerViewAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);
        mRecyclerview.setFootView(new CustomLoadingFooter(mContext));
        mRecyclerview.setEnableReboundDown(false);
    }

    /**
     * A fragment with mType 0 calls onVisible on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (0 == mType) {
            onVisible();
        }
    }

    @Override
    public void bindEvent() {
        mRecyclerview.setOnRefreshListener(this);
        mRecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // no paging: nothing to load
            }
        });
        mRecyclerViewAdapter.setOnItemClickListener(this);
        setOnRetryCallback(this);
        bindMoreEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resets the footer first. Without a network, the error overlay is requested before the
     * spinner stops, and only when the list is empty. With a request in flight, a second pull only
     * stops the spinner.
     */
    @Override
    public void onRefresh() {
        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        if (!checkHttp()) {
            if (mDataList.isEmpty()) {
                showOverLay("error");
            }
            mRecyclerview.refreshComplete();
        } else {
            if (isRefresh) {
                mRecyclerview.refreshComplete();
            } else {
                mNextPageIndex = 1;
                isRefresh = true;
                userRefresh();
            }
        }
    }

    /**
     * Sets fromNetWorkReadyDone. Only while the view is bound does it stop the spinner, clear
     * isRefresh and reset the footer; if the view is gone, isRefresh stays true. A true argument
     * clears mDataList without notifying any adapter, so the list on screen changes only when
     * something notifies later.
     */
    protected void completeLoad(boolean isRefresh) {
        fromNetWorkReadyDone = true;
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            this.isRefresh = false;
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        if (isRefresh) {
            mDataList.clear();
        }
    }

    /**
     * With isComplete false, neither the view nor isRefresh changes, so further pulls only stop
     * the spinner until a complete call arrives. The list is still cleared on a refresh.
     */
    protected void completeLoad(boolean isRefresh, boolean isComplete) {
        if (mRecyclerview != null && isComplete) {
            mRecyclerview.refreshComplete();
            this.isRefresh = false;
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        if (isRefresh) {
            mDataList.clear();
        }
    }

    @Override
    public void OnRetry() {
        showOverLay("content");
        mRecyclerview.post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerview != null) {
                    mRecyclerview.setRefreshing(true);
                }
            }
        });
    }

    /**
     * Clears isLoadMore only when mNextPageIndex is not 1. It stops the spinner and resets the
     * footer only while the view is bound, and it clears isRefresh in every case so a later pull
     * can start a request.
     */
    public void onGetDataError() {
        if (mNextPageIndex != 1) {
            isLoadMore = false;
        }
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        if (mDataList.isEmpty()) {
        }
        isRefresh = false;
    }

    /**
     * The position is converted with getAdapterPosition(true, position) before being used as the
     * mDataList index, and the same value is reported to mAdapter. The converted index must lie
     * inside mDataList, or remove throws IndexOutOfBoundsException.
     */
    public void onDeleteDataSuccess(int position) {
        int adapterPosition = mRecyclerViewAdapter.getAdapterPosition(true, position);
        mDataList.remove(adapterPosition);
        mAdapter.notifyItemRemoved(adapterPosition);
    }

    public String getCacheKey() {
        return null;
    }
}
