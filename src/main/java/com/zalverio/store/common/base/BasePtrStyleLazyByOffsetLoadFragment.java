/*
 * Shows a pull-to-refresh, load-more list fed by offset-based responses, starting its first load
 * lazily when the fragment becomes visible. initData builds the adapter chain and cache key, and
 * bindEvent wires the refresh and load-more listeners. Subclasses start requests in userRefresh
 * and onLoadMore and report back through onGetDataSuccess or onGetDataError. mNextOffset carries
 * the paging state: 0 means the next result replaces the list, -1 means there is nothing more to
 * load, and otherwise it holds the next offset from the last response. With isCache on, cached
 * items show until the first network result arrives, and first-page results are written back to
 * the cache.
 */
package com.zalverio.store.common.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.view.OverLayout;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.cacheUtils.DefaultCacheManagerImpl;
import com.zalverio.store.widget.CustomLoadingFooter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 适用于下拉刷新、上拉更多，且数据加载做了懒加载的
 *
 */
public abstract class BasePtrStyleLazyByOffsetLoadFragment<T, E extends BasePresenter, F extends BaseOffsetResponse<T>> extends OverLayoutFragment<E> implements OnRefreshListener, OverLayout.OnRetryCallback, OnItemClickListener {

    public LRecyclerViewAdapter mRecyclerViewAdapter;
    @BindView(R.id.recyclerview_frag_category)
    public LRecyclerView mRecyclerview;
    /**
     * Makes lazyLoad do its cache read and first refresh only once per fragment instance, however
     * often it is called.
     */
    protected boolean isLoad;

    /**
     * True while a pull-to-refresh request is outstanding; onRefresh ignores new pulls while set,
     * and completeLoad or onGetDataError clears it.
     */
    protected boolean isRefresh;
    protected MultiItemTypeAdapter<T> mAdapter;
    protected CacheManageFactoryPtr<T, List<T>> mCacheManageFactory;
    protected LinearLayoutManager mLinearLayoutManager;
    protected int mType;
    /**
     * 传递类型id
     */
    protected static final String CATEGORY_TYPE = "CATEGORY_TYPE";

    //init offset
    protected int mNextOffset = 0;

    /**
     * The list this class clears, appends to and removes from; each change is followed by a notify
     * call on mAdapter.
     */
    protected ArrayList<T> mDataList = new ArrayList<>();
    /**
     * A subclass must set this to true before lazyLoad runs to turn on both the cache read and the
     * first-page cache write.
     */
    protected boolean isCache = false;
    private String mDefaultCacheKey;
    /**
     * Set by completeLoad; once true, a late cache emission is dropped so it cannot append stale
     * items on top of network data.
     */
    private boolean fromNetWorkReadyDone;
    /**
     * True from the moment onLoadMore is called until onGetDataSuccess or onGetDataError; it
     * blocks duplicate load-more requests and any pull-to-refresh in between.
     */
    private boolean isLoadMore;
    protected CustomLoadingFooter mCustomLoadingFooter;
    private boolean isNeedShowEmpty = true;

    @CallSuper
    @Override
    public void initData() {
        // Arguments are optional here; without them mType stays 0, which makes onResume call
        // onVisible.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt(CATEGORY_TYPE);
        }
        setUpRecycleView();
        //默认缓存key
        mDefaultCacheKey = getClass().getSimpleName() + mType + ZalveRioApplication.getUserId();
        // setUpRecycleView must run first because it creates mAdapter, which the cache callback
        // notifies.
        mCacheManageFactory = setUpCacheManager();
        initMoreData();
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isLoad) {
            isLoad = true;
            if (isCache) {
                initCache();
            }
            // The cache subscription is made before refreshing starts, so cached items can fill
            // the list while the network request is pending.
            mRecyclerview.setRefreshing(true);
        }
    }

    protected void initCache() {
        String cacheKey = getCacheKey();
        if (cacheKey == null) {
            cacheKey = mDefaultCacheKey;
        }
        Observable<List<T>> cacheObservableList = mCacheManageFactory.getCacheObservableList(cacheKey);
        cacheObservableList.subscribe(new Action1<List<T>>() {
            @Override
            public void call(List<T> datas) {
                // Null cache results are ignored, and so is anything arriving after the first
                // network result.
                if (!fromNetWorkReadyDone && datas != null) {
                    mDataList.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Override to supply a different cache store; the default is built from mContext.
     */
    public CacheManageFactoryPtr<T, List<T>> setUpCacheManager() {
        return new DefaultCacheManagerImpl<>(mContext);
    }

    /**
     * 初始化更多数据
     */
    public void initMoreData() {

    }

    /**
     * 返回cacheKey
     */
    public String getCacheKey() {
        // Returning null makes the cache read and write use mDefaultCacheKey.
        return null;
    }

    /**
     * mAdapter is wrapped in an LRecyclerViewAdapter, so wrapper positions differ from mDataList
     * indices; onDeleteDataSuccess converts between them.
     */
    public void setUpRecycleView() {
        mAdapter = setUpDataAdapter();
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerview.setAdapter(mRecyclerViewAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);
        mCustomLoadingFooter = new CustomLoadingFooter(mContext);
        mRecyclerview.setFootView(mCustomLoadingFooter);
        mRecyclerview.setEnableReboundDown(false);
    }

    /**
     * 配置ListView 展示为空的一个View
     */
    protected View setRecycleEmptyView() {
        return null;
    }

    /**
     * 设置适配器
     */
    public abstract MultiItemTypeAdapter<T> setUpDataAdapter();

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // With type 0 (including no arguments), every resume calls onVisible.
        if (mType == 0) {
            onVisible();
        }
    }

    @CallSuper
    @Override
    public void bindEvent() {
        mRecyclerview.setOnRefreshListener(this);
        mRecyclerview.setOnLoadMoreListener(() -> {
            LoadingFooter.State state =
                    RecyclerViewStateUtils.getFooterViewState(mRecyclerview);

            // A Loading footer means a request or the end-of-list animation is already in
            // progress, so the scroll event is ignored.
            if (state == LoadingFooter.State.Loading) {
                KLog.d("the state is Loading, just wait..");
            } else {
                // At the end, the footer shows Loading for 500 ms and then TheEnd; the view is
                // rechecked because it may be unbound by then.
                if (mNextOffset == -1) {
                    // the end
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);
                    mRecyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerview != null) {
                                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.TheEnd, null);
                            }
                        }
                    }, 500);
                    return;

                }
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);
                // Without a network connection no request is made and the footer shows the error
                // state instead.
                if (!checkHttp()) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.NetWorkError);
                } else {
                    // isLoadMore is cleared when a response or error arrives.
                    if (!isLoadMore) {
                        onLoadMore();
                        isLoadMore = true;
                    }
                }
            }
        });
        mRecyclerViewAdapter.setOnItemClickListener(this);
        setOnRetryCallback(this);
        bindMoreEvent();
    }

    public abstract void onLoadMore();

    /**
     * 上拉更多相关处理
     */
    public abstract void bindMoreEvent();

    /**
     * 处理重新加载事件
     */
    @Override
    public void OnRetry() {
        // The refresh is posted so it runs on a later pass of the message loop, after the overlay
        // change; by then the view may be gone, hence the null check.
        showOverLay("content");
        mRecyclerview.post(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        //上拉更多的状态置为初始状态
        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);

        // A pull during a running refresh or load-more only stops the indicator; otherwise the
        // offset reset to 0 makes the coming result replace the list.
        if (isRefresh || isLoadMore) {
            mRecyclerview.refreshComplete();
        } else {
            mNextOffset = 0;
            isRefresh = true;
            userRefresh();
        }
    }


    public abstract void userRefresh();


    /**
     * The parameter shadows the field of the same name; only the parameter decides whether
     * mDataList is cleared, and clearing happens before notifyItems appends the new items.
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

    public void onGetDataSuccess(F response) {
        // Any response ends a pending load-more, which may now run again.
        isLoadMore = false;
        // A null response counts as "no data": the list keeps what it has, and the empty overlay
        // appears only if it holds nothing.
        showOverLay("content");
        if (response == null) {
            completeLoad(false);
            if (mDataList.isEmpty()) {
                mAdapter.notifyDataSetChanged();
                if (isNeedShowEmpty) {
                    showOverLay("empty");
                }
                mHasLoadedOnce = false;
            }
            return;
        }
        mHasLoadedOnce = true;
        List<T> datas = response.items;
        // Order matters: notifyItems reads the old mNextOffset to decide whether to replace. After
        // a refresh (offset 0) the list is cleared and refilled, and only then does mNextOffset
        // become response.next, for example 20, so the next page appends.
        notifyItems(datas);
        mNextOffset = response.next;
    }

    public void notifyItems(List<T> datas) {

        boolean isRefresh = (mNextOffset == 0);
        completeLoad(isRefresh);
        if (datas != null && !datas.isEmpty()) {
            // Only a first-page result is cached, which keeps the cache to the page shown first.
            if (isCache && mNextOffset == 0) {
                String cacheKey = getCacheKey();
                if (cacheKey == null) {
                    cacheKey = mDefaultCacheKey;
                }
                mCacheManageFactory.putCache(cacheKey, datas);
            }
            mDataList.addAll(datas);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty result leaves existing items in place; the empty overlay appears only when
            // the list has nothing at all.
            if (mDataList.isEmpty()) {
                mAdapter.notifyDataSetChanged();
                if (isNeedShowEmpty) {
                    showOverLay("empty");
                }
                mHasLoadedOnce = false;
            }
        }
    }

    public void onGetDataError() {
        isLoadMore = false;
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        // On error, rows already loaded stay visible; the error overlay replaces the list only
        // when it is empty.
        if (mDataList.isEmpty()) {
            showOverLay("error");
        }
        isRefresh = false;
    }

    /**
     * 删除某一条数据
     *
     * @param pos
     */
    public void onDeleteDataSuccess(int pos) {
        // Converts the wrapper's position into the index used for both mDataList and the inner
        // adapter.
        int realPosition = mRecyclerViewAdapter.getAdapterPosition(true, pos);
        mDataList.remove(realPosition);
        mAdapter.notifyItemRemoved(realPosition);
    }

    /**
     * 展示空数据
     *
     * @param show
     */
    public void setNeedShowEmpty(boolean show) {
        isNeedShowEmpty = show;
    }
}
