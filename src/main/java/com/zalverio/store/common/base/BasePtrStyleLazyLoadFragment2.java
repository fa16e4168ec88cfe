/*
 * Base fragment for a paged list with pull-to-refresh and pull-up load-more, which can show cached
 * first-page rows before network data arrives. initData reads the list type, wires the adapter
 * chain, builds a default cache key and gets the cache manager. lazyLoad then starts the first
 * refresh once. Subclasses answer userRefresh and onLoadMore with requests that end in
 * onGetDataSuccess or onGetDataError. Those methods move the page counters, merge items through
 * notifyItems and completeLoad, and clear the refresh and load-more flags that keep requests from
 * overlapping.
 */
package com.zalverio.store.common.base;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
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
 * 分页列表的下拉刷新和上拉加载更多的支持
 */

public abstract class BasePtrStyleLazyLoadFragment2<T, E extends BasePresenter, F extends BasePageResponse<T>> extends
        OverLayoutFragment<E> implements
        OnRefreshListener, OverLayout.OnRetryCallback, OnItemClickListener {

    /**
     * Argument key whose int value becomes mType in initData. If the key is absent, Bundle.getInt
     * yields 0.
     */
    protected static final String CATEGORY_TYPE = "CATEGORY_TYPE";

    /**
     * Page to request next. onRefresh resets it to 1, and each successful response replaces it
     * with the response's next page. Load-more only fires while it is non-negative and differs
     * from mCurrentPage.
     */
    protected int mNextPageIndex = 1;

    protected int mTotal_pages;

    protected int mTotal_count;

    /**
     * Page number of the last successful response. When it is 1, notifyItems clears the list
     * first, so a refresh replaces rows instead of appending to them.
     */
    protected int mCurrentPage;

    @BindView(R.id.recyclerview_frag_category)
    public LRecyclerView mRecyclerview;


    /**
     * True while a pull refresh is in flight. A second onRefresh during that time only closes the
     * indicator instead of calling userRefresh again.
     */
    protected boolean isRefresh;

    protected ArrayList<T> mDataList = new ArrayList();

    protected MultiItemTypeAdapter<T> mAdapter;

    public LRecyclerViewAdapter mRecyclerViewAdapter;

    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * 缓存处理：先显示缓存中的数据，网络数据加载完成后不再使用缓存数据
     */

    protected boolean isCache = false;


    /**
     * Keeps onLoadMore from being called again until a response or error clears this flag.
     */
    private boolean isLoadMore;

    /**
     * Set by completeLoad. Once network data has landed, any cache result that arrives later is
     * ignored so it cannot be appended after real data.
     */
    private boolean fromNetWorkReadyDone;


    protected CacheManageFactoryPtr<T, List<T>> mCacheManageFactory;


    /**
     * Class simple name, then mType, then user id, so each subclass, list type and user gets its
     * own cache entry. For example, a subclass named "A" with type 2 and user id "15" gives
     * "A215". It is used whenever getCacheKey returns null.
     */
    private String mDefaultCacheKey;


    protected int mType;

    @Override
    public void initData() {
        // mType is read before the default cache key is built, because that key includes it.
        mType = getArguments().getInt(CATEGORY_TYPE);
        setUpRecycleView();
        mDefaultCacheKey = this.getClass().getSimpleName() + mType + ZalveRioApplication.getUserId();
        mCacheManageFactory = setUpCacheManager();
        initMoreData();
    }

    protected boolean isLoad;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isLoad makes only the first lazyLoad call load anything. Cached rows are requested
        // before the refresh state is set, so they can fill the list while the network request
        // runs.
        if (!isLoad) {
            isLoad = true;
            if (isCache) {
                initCache();
            }
            mRecyclerview.setRefreshing(true);
        }
    }

    /**
     * Appends cached rows without clearing the list. The first network page later clears them
     * through completeLoad(true).
     */
    private void initCache() {

        String key = getCacheKey();

        if (key == null) {
            key = mDefaultCacheKey;
        }

        Observable<List<T>> observable = mCacheManageFactory.getCacheObservableList(key);
        observable.subscribe(new Action1<List<T>>() {
            @Override
            public void call(List<T> ts) {
                if (!fromNetWorkReadyDone) {
                    if (ts != null) {
                        mDataList.addAll(ts);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 配置缓存加载类
     *
     * @return CacheManageFactory
     */
    public CacheManageFactoryPtr<T, List<T>> setUpCacheManager() {
        return new DefaultCacheManagerImpl<>(mContext);
    }


    /**
     * 配置adapter
     *
     * @return BaseRecyclerAdapter
     */
    public abstract MultiItemTypeAdapter<T> setUpDataAdapter();

    /**
     * 配置用户下拉刷新
     */
    public abstract void userRefresh();

    /**
     * 配置用户上拉加载更多
     */
    public abstract void onLoadMore();

    /**
     * 配置recyclerview，下拉刷新和上拉加载更多
     */
    private void setUpRecycleView() {
        // Wraps the subclass adapter in LRecyclerViewAdapter and installs it. bindEvent
        // dereferences mRecyclerViewAdapter, so this must run first.
        mAdapter = setUpDataAdapter();
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerview.setAdapter(mRecyclerViewAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setRefreshProgressStyle(23);
        mRecyclerview.setArrowImageView(R.drawable.recycler_arrow);
        mRecyclerview.setArrowTextVisible(false);
        mRecyclerview.setFootView(new CustomLoadingFooter(mContext));
        mRecyclerview.setEnableReboundDown(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mType == 0) {
            onVisible();
        }

    }

    /**
     * 数据源绑定事件
     */
    @Override
    public void bindEvent() {

        mRecyclerview.setOnRefreshListener(this);

        //init loadMore event
        mRecyclerview.setOnLoadMoreListener(() -> {
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerview);
            if (state == LoadingFooter.State.Loading) {
                KLog.d("the state is Loading, just wait..");
                return;
            } else if (mNextPageIndex != mCurrentPage && mNextPageIndex >= 0) {
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);
                if (!checkHttp()) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.NetWorkError);
                    return;
                } else {
                    if (!isLoadMore) {
                        onLoadMore();
                        isLoadMore = true;
                    }
                }
            } else {

                if (mAdapter.getDatas().size() < 20) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.TheEnd, null);
                }

            }

        });
        //init  click listenr
        mRecyclerViewAdapter.setOnItemClickListener(this);
        setOnRetryCallback(this);
        //more event
        bindMoreEvent();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);

        // A refresh already running is not restarted. The new pull only stops the indicator.
        if (isRefresh) {
            mRecyclerview.refreshComplete();
        } else {
            mNextPageIndex = 1;
            isRefresh = true;
            userRefresh();
        }

    }

    /**
     * @param delGetRaw 是否清空已有数据
     */
    protected void completeLoad(boolean delGetRaw) {
        // Marks network data as arrived so later cache callbacks are dropped. The view is
        // null-checked because callbacks may arrive after the view has been unbound.
        fromNetWorkReadyDone = true;
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            isRefresh = false;
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        if (delGetRaw) {
            mDataList.clear();
        }
    }

    @Override
    public void OnRetry() {
        showOverLay("content");
        mRecyclerview.post(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        });
    }

    /**
     * 数据加载成功
     *
     * @param response 每次加载成功的数据
     */
    public void onGetDataSuccess(F response) {
        // Example: mNextPageIndex 2 with next_page 3 leaves mCurrentPage 2 and mNextPageIndex 3,
        // so notifyItems appends without clearing. A null response only ends the refresh and shows
        // the empty overlay if no rows exist.
        if (mNextPageIndex != 1) {
            isLoadMore = false;
        }
        showOverLay("content");
        if (response == null) {
            completeLoad(false);
            if (mDataList.isEmpty()) {
                showOverLay("empty");
                mHasLoadedOnce = false;
            }
        } else {
            mHasLoadedOnce = true;
            mCurrentPage = mNextPageIndex;
            mNextPageIndex = response.getNext_page();
            mTotal_pages = response.getTotal_pages();
            mTotal_count = response.getTotal_count();
            List<T> data = response.getItems();
            notifyItems(data);

        }
    }

    public void notifyItems(List<T> data) {
        // The list is cleared only for page 1, so the first page replaces old or cached rows and
        // later pages append.
        completeLoad(mCurrentPage == 1 ? true : false);
        if (data != null && !data.isEmpty()) {
            // Only the first page is written to the cache, so the cache holds at most one page,
            // which initCache shows next time.
            if (isCache && mCurrentPage == 1) {

                String key = getCacheKey();

                if (key == null) {
                    key = mDefaultCacheKey;
                }
                mCacheManageFactory.putCache(key, data);
            }
            mDataList.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty page keeps existing rows. The empty overlay appears only when nothing has
            // been loaded at all.
            if (mDataList.isEmpty()) {
                showOverLay("empty");
                mHasLoadedOnce = false;
            }
        }
    }

    /**
     * 数据加载失败
     */
    public void onGetDataError() {

        if (mNextPageIndex != 1) {
            isLoadMore = false;
        }

        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        // The error overlay covers only an empty list. When rows are already shown, a failed page
        // keeps them and just resets the footer.
        if (mDataList.isEmpty()) {
            showOverLay("error");
        }
        isRefresh = false;
    }

    /**
     * 数据删除成功
     *
     * @param position 下标值
     */
    public void onDeleteDataSuccess(int position) {
        // The position is passed through the wrapping adapter's getAdapterPosition, and the result
        // is used both to index mDataList and to notify the inner adapter.
        position = mRecyclerViewAdapter.getAdapterPosition(true, position);
        mDataList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }


    /**
     * 绑定更多事件
     */
    public abstract void bindMoreEvent();


    /**
     * 初始化更多的信息，比如设置其他的监听事件
     */
    public void initMoreData() {

    }

    /**
     * 子类如需使用自己的缓存key，覆写该方法并返回一个key值
     *
     * @return key
     */
    public String getCacheKey() {
        // Returning null makes initCache and notifyItems fall back to mDefaultCacheKey.
        return null;
    }

    protected View setRecycleEmptyView() {
        return null;
    }


}
