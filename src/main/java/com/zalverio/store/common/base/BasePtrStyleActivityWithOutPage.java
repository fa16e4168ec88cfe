/*
 * Provides an activity base that fills a pull-to-refresh LRecyclerView list without paging, with
 * optional caching of the rows. initData runs first: it builds the adapters, adds cached items to
 * mDataList when isCacheEnable() returns true, and then posts setRefreshing(true) 300 ms later. A
 * pull calls the subclass's userRefresh(), and isRefresh blocks a second request meanwhile. The
 * completeLoad overloads and onGetDataError stop the spinner and clear isRefresh, so one of them
 * must run after each request. The cache key is getCacheKey(), or a default built from the class
 * name and user id when that returns null.
 */
package com.zalverio.store.common.base;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.view.OverLayout;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.R;
import com.zalverio.store.common.cacheUtils.DefaultCacheManagerImpl;
import com.zalverio.store.widget.CustomLoadingFooter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于下拉刷新的基类，可选缓存
 * 只做下拉刷新，没有分页
 */
public abstract class BasePtrStyleActivityWithOutPage<T, E extends BasePresenter> extends UBaseActivity<E> implements OnRefreshListener, OverLayout.OnRetryCallback, OnItemClickListener {
    /**
     * Filled by BasePtrStyleActivityWithOutPage_ViewBinding from R.id.recyclerview_frag_category
     * and set to null on unbind, which is why the posted runnables check it for null.
     */
    @BindView(R.id.recyclerview_frag_category)
    public LRecyclerView mRecyclerview;
    protected int mCurrentPage;
    protected int mTotal_count;
    protected int mTotal_pages;
    /**
     * True while a userRefresh request is in flight; onRefresh uses it to drop a second pull, and
     * completeLoad and onGetDataError reset it.
     */
    protected boolean isRefresh;
    /**
     * Reset to 1 on every refresh and by resetRequestParameters; this class never advances it.
     */
    protected int mNextPageIndex = 1;
    protected ArrayList<T> mDataList = new ArrayList<>();
    protected MultiItemTypeAdapter mAdapter;
    protected LRecyclerViewAdapter mRecyclerViewAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * Copied from isCacheEnable() in initData; gates the cache read there and the cache write in
     * the two-argument completeLoad.
     */
    protected boolean isCache = false;
    protected CacheManageFactoryPtr<T, List<T>> mCacheManageFactory;
    /**
     * Fixed at construction from the simple class name plus ZalveRioApplication.getUserId(), so
     * each screen class and user gets its own entry; used whenever getCacheKey() returns null.
     */
    private String mDefaultCacheKey = this.getClass().getSimpleName() + ZalveRioApplication.getUserId();

    public abstract void bindMoreEvent();

    public abstract MultiItemTypeAdapter setUpDataAdapter();

    public abstract void onLoadMore();

    public abstract void userRefresh();

    public abstract void initMoreData();

    /**
     * Order matters: setUpRecycleView must create mAdapter before initCache notifies it. Cached
     * rows therefore show before the delayed setRefreshing(true) fires, and initMoreData, called
     * just after the post, runs before it.
     */
    @Override
    public void initData() {
        isCache = isCacheEnable();
        setUpRecycleView();
        if (isCache) {
            mCacheManageFactory = setUpCacheManager();
            initCache();
        }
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
     * Subclasses return true to turn caching on; it is read once in initData, so a later change
     * has no effect.
     */
    protected boolean isCacheEnable() {
        return false;
    }

    /**
     * Appends cached rows to whatever mDataList already holds and notifies both the inner and the
     * wrapping adapter; a null cache result leaves the list untouched.
     */
    private void initCache() {

        String cacheKey = getCacheKey();
        if (cacheKey == null) {
            cacheKey = mDefaultCacheKey;
        }
        List<T> items = mCacheManageFactory.getCacheList(cacheKey);
        if (items != null) {
            mDataList.addAll(items);
            mAdapter.notifyDataSetChanged();
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Override to choose the cache entry; null falls back to mDefaultCacheKey.
     */
    public String getCacheKey() {
        return null;
    }

    /**
     * Called only from initData and only when caching is on; the default store is a
     * DefaultCacheManagerImpl on mContext.
     */
    public CacheManageFactoryPtr<T, List<T>> setUpCacheManager() {
        return new DefaultCacheManagerImpl<>(mContext);
    }

    /**
     * The view uses the LRecyclerViewAdapter that wraps the subclass's mAdapter, which is why
     * notifications here go to both. The footer's no-data text is set to empty, and rebound on
     * pull-down is on.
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
        CustomLoadingFooter2 footView = new CustomLoadingFooter2(mContext);
        footView.setNoDataContent("");
        mRecyclerview.setFootView(footView);
        mRecyclerview.setEnableReboundDown(true);
    }

    /**
     * Load-more gets a no-op listener, so scrolling to the end loads nothing. Item clicks come
     * back to this class, and overlay retries go to OnRetry. bindMoreEvent runs last, so subclass
     * listeners are added after these.
     */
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

    /**
     * Without a network the spinner stops at once, and the error overlay is requested only if no
     * rows are shown, so old rows stay visible. With a network, a pull during an active request
     * only stops the spinner. Otherwise it resets mNextPageIndex, marks isRefresh and calls
     * userRefresh.
     */
    @Override
    public void onRefresh() {
        if (!checkHttp()) {
            mRecyclerview.refreshComplete();
            if (mDataList.isEmpty()) {
                showOverLay("error");
            }
        } else {
            if (isRefresh && mRecyclerview != null) {
                mRecyclerview.refreshComplete();
            } else {
                mNextPageIndex = 1;
                isRefresh = true;
                userRefresh();
            }
        }
    }

    /**
     * Ends a refresh without touching the cache. Passing true clears mDataList, so results added
     * afterwards replace the old rows rather than append to them. For example, with 10 old rows,
     * completeLoad(true) leaves 0 before the new rows are added.
     */
    protected void completeLoad(boolean isRefresh) {
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
        }
        this.isRefresh = false;
        if (isRefresh) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The cache is written only when isComplete is true and caching is on. It is written on the next
     * pass of the main thread, so it gets mDataList after the refresh clear below and the caller's
     * new results.
     */
    protected void completeLoad(boolean isRefresh, boolean isComplete) {
        // When isComplete is false, the spinner keeps running and nothing is cached, but isRefresh
        // is still cleared and the list is still cleared below.
        if (mRecyclerview != null && isComplete) {
            mRecyclerview.refreshComplete();
            if (mCacheManageFactory != null && isCache) {
                String cacheKey = getCacheKey();
                if (cacheKey == null) {
                    cacheKey = mDefaultCacheKey;
                }
                final String key = cacheKey;
                mRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        // The live mDataList is passed here, not a copy, so the entry reflects the
                        // list as it stands when the runnable runs.
                        mCacheManageFactory.putCache(key, mDataList);
                    }
                });
            }
        }
        this.isRefresh = false;
        if (isRefresh) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The isCache parameter hides the field of the same name, so the caller's flag alone decides
     * whether to cache. As above, the cache is written on the next pass of the main thread.
     */
    protected void completeLoad(boolean isRefresh, boolean isComplete, boolean isCache) {
        if (mRecyclerview != null && isComplete) {
            mRecyclerview.refreshComplete();
            if (mCacheManageFactory != null && isCache) {
                String cacheKey = getCacheKey();
                if (cacheKey == null) {
                    cacheKey = mDefaultCacheKey;
                }
                final String key = cacheKey;
                mRecyclerview.post(new Runnable() {
                    @Override
                    public void run() {
                        mCacheManageFactory.putCache(key, mDataList);
                    }
                });
            }
        }
        this.isRefresh = false;
        if (isRefresh) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns to the content overlay and posts setRefreshing(true) to start the spinner again; the
     * null check covers the view being unbound before the post runs.
     */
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
     * Requests the empty overlay only when no rows are held, so it belongs after results have been
     * added.
     */
    public void showEmpty() {
        if (mDataList.isEmpty()) {
            showOverLay("empty");
        }
    }

    /**
     * completeLoad(true) already clears mDataList and notifies mAdapter. The later clear also
     * notifies mRecyclerViewAdapter, which completeLoad does not, and both page counters go back
     * to 1.
     */
    public void resetRequestParameters() {
        showOverLay("content");
        completeLoad(true);
        mNextPageIndex = 1;
        mCurrentPage = 1;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Stops the spinner, resets the footer to Normal and shows the error overlay only if nothing
     * is listed, so a failed refresh keeps the old rows. Clearing isRefresh lets the next pull
     * start a request.
     */
    public void onGetDataError() {
        mRecyclerview.refreshComplete();
        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        if (mDataList.isEmpty()) {
            showOverLay("error");
        }
        isRefresh = false;
    }
}
