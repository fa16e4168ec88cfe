/*
 * Base screen for a pull-to-refresh, paged list on an LRecyclerView with a MultiItemTypeAdapter,
 * so rows may use several view types. initData builds the list, can append a cached first page,
 * and calls initMoreData; bindEvent sends pulls to userRefresh and scroll-to-end events to
 * onLoadMore. Results return through onGetDataSuccess or onGetDataError. Unlike
 * BasePtrStyleActivity, the current page is the index that was requested rather than a value read
 * from the response, and the end-of-list threshold is fixed at 20 rows.
 */
package com.zalverio.store.common.base;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BasePresenter;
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
 * T is the row type and F the paged response carrying rows of T; BasePtrStyleActivity2_ViewBinding
 * fills mRecyclerview and sets it back to null in its unbind.
 */
public abstract class BasePtrStyleActivity2<T, E extends BasePresenter, F extends BasePageResponse<T>> extends UBaseActivity<E>
        implements OnRefreshListener, OverLayout.OnRetryCallback, OnItemClickListener {
    @BindView(R.id.recyclerview_frag_category)
    public LRecyclerView mRecyclerview;


    protected MultiItemTypeAdapter<T> mAdapter;
    protected LRecyclerViewAdapter mRecyclerViewAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * Kept as a field so subclasses can reach the footer after setUpRecycleView installs it.
     */
    protected CustomLoadingFooter mCustomLoadingFooter;
    /**
     * Index of the page to request next; 1 means the first page, and onRefresh and
     * resetRequestParameters restore it.
     */
    protected int mNextPageIndex = 1;              // 页数


    protected int mTotal_pages;                      // 总页数
    protected int mTotal_count;
    protected int mCurrentPage;     // 当前页数
    /**
     * Private, so only this class's result callbacks clear it after a load-more.
     */
    private boolean isLoadMore;                         // 异步加载 标志位
    protected boolean isRefresh;
    protected ArrayList<T> mDataList = new ArrayList<>();


    protected boolean isCache = false;  //时候对获取的数据进行缓存
    protected CacheManageFactoryPtr<T, List<T>> mCacheManageFactory;
    /**
     * Set on the first network result, after which cache emissions are ignored.
     */
    private boolean fromNetWorkReadyDone;
    @Override
    public void initData() {

        isCache = isCacheEnable();
        // setUpRecycleView precedes initCache because the cache subscriber notifies mAdapter.
        setUpRecycleView();

        if (isCache) {
            mCacheManageFactory = setUpCacheManager();
            initCache();
        }

        // Shows the refresh indicator after 300 ms; the null check covers unbind having cleared
        // the field in the meantime.
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);
        initMoreData();
    }

    protected boolean isCacheEnable() {
        return false;
    }

    /**
     * Protected, so subclasses may replace how cached rows are loaded; by default it appends the
     * stored list for the key unless a network result has already arrived.
     */
    protected void initCache() {
        String cacheKey = getCacheKey();
        if (cacheKey == null) {
            cacheKey = mDefaultCacheKey;
        }
        Observable<List<T>> cacheObservableList = mCacheManageFactory.getCacheObservableList(cacheKey);
        cacheObservableList.subscribe(new Action1<List<T>>() {
            @Override
            public void call(List<T> ts) {
                if (!fromNetWorkReadyDone) {
                    if (null != ts) {
                        mDataList.addAll(ts);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Fallback key made of the class's simple name plus the current user id, built when the
     * instance is created.
     */
    private String mDefaultCacheKey = getClass().getSimpleName() + ZalveRioApplication.getUserId();

    /**
     * Returning null here makes initCache and putCache use mDefaultCacheKey.
     */
    public String getCacheKey() {
        return null;
    }

    //获取更多数据
    public abstract void initMoreData();

    //绑定更多事件
    public abstract void bindMoreEvent();

    //进行刷新请求
    public abstract void userRefresh();

    //进行加载更多请求
    public abstract void onLoadMore();


    //设置适配器
    public abstract MultiItemTypeAdapter<T> setUpDataAdapter();

    public CacheManageFactoryPtr<T, List<T>> setUpCacheManager() {
        return new DefaultCacheManagerImpl(mContext);
    }

    protected void setUpRecycleView() {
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


    @Override
    public void bindEvent() {
        mRecyclerview.setOnRefreshListener(this);
        mRecyclerview.setOnLoadMoreListener(() -> {

              /* 下面的方法一定要自己带上  */
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerview);
            // A footer in Loading means a request is pending, so this event is dropped.
            if (state == LoadingFooter.State.Loading) {
                KLog.d("the state is Loading, just wait..");
                return;
            }

            // For example, current 1, next 2, total 3 requests page 2; next equal to current, or
            // above the total, goes to the else branch.
            if (mNextPageIndex != mCurrentPage && mNextPageIndex <= mTotal_pages && mNextPageIndex >= 0) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);
                // Loading is shown before the network check, so a failed check leaves
                // NetWorkError, which a later scroll is not blocked by.
                if (!checkHttp()) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.NetWorkError);
                    return;
                }

                if (!isLoadMore) {
                    onLoadMore();
                    isLoadMore = true;

                }

            } else {
                /**
                 * 处理不满一页显示全部加载完了这种情况
                 */
                if (mAdapter.getDatas().size() < 20) {
                    // Fewer than 20 rows keeps the Normal footer; the end marker appears only from
                    // 20 rows up.
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.TheEnd, null);
                }

            }


        });
        mRecyclerViewAdapter.setOnItemClickListener(this);
        setOnRetryCallback(this);

        bindMoreEvent();
    }

    @Override
    public void onRefresh() {
        // Clears any leftover end or error footer before the list reloads.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        // A pull during an active refresh only stops the spinner, so userRefresh is not called
        // twice.
        if (isRefresh && mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            return;
        }
        mNextPageIndex = 1; //without this ,will  retrieve next page message
        isRefresh = true;
        userRefresh();
    }

    /**
     * Stops the indicators on every result. For a first page it empties mDataList and ends the
     * isRefresh window; unlike BasePtrStyleActivity it does not notify the adapter, and
     * notifyItems does that after adding rows.
     */
    protected void completeLoad(boolean isRefresh) {
        fromNetWorkReadyDone = true;
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        if (isRefresh) {
            mDataList.clear();
            this.isRefresh = false;
        }
    }

    @Override
    public void OnRetry() {
        // Returns to the content overlay and turns the refresh indicator on at the next frame.
        showOverLay("content");
        mRecyclerview.post(() -> {
                    if (mRecyclerview != null) {
                        mRecyclerview.setRefreshing(true);
                    }
                }
        );
    }

    /**
     * 返回空
     */
    public void showEmpty() {
        if (mDataList.isEmpty()) {
            showOverLay("empty");
        }
    }

    /**
     * 得到服务器数据
     *
     * @param response
     */
    public void onGetDataSuccess(F response) {
        // Checked before mNextPageIndex changes, so it refers to the page just requested.
        if (mNextPageIndex != 1) {
            isLoadMore = false;
        }
        // A null response ends the refresh window and the spinner; the empty overlay appears only
        // with no rows.
        if (response == null) {
            isRefresh = false;
            if (mRecyclerview != null) {
                mRecyclerview.refreshComplete();
            }
            if (mDataList.isEmpty()) {
                showEmpty();
            }
            return;
        }
        //假如response不为空
        showOverLay("content");
        // The received page is taken to be the one requested, recorded before mNextPageIndex is
        // replaced: after a refresh, next 1 becomes current 1 and the response's next page, say 2,
        // becomes the new next.
        mCurrentPage = mNextPageIndex;
        mNextPageIndex = response.getNext_page();
        mTotal_pages = response.getTotal_pages();
        mTotal_count = response.getTotal_count();
        List<T> items = response.getItems();
        notifyItems(items);
    }

    public void notifyItems(List<T> items) {
        // Only page 1 replaces the list; any other page appends to it.
        completeLoad(mCurrentPage == 1);
        if (null == items || items.isEmpty()) {
            showEmpty();
            return;
        }
        // put cach
        putCache(items);
        mDataList.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    public void putCache(List<T> items) {
        // Writes only first-page rows, which initCache appends on a later start.
        if (isCache && mCurrentPage == 1) {
            // put Cache
            String cacheKey = getCacheKey();
            if (cacheKey == null) {
                cacheKey = mDefaultCacheKey;
            }
            mCacheManageFactory.putCache(cacheKey, items);
        }
    }

    /**
     * 获取列表下拉刷新数据，或无网络加载时点击加载数据
     */
    public void resetRequestParameters() {
        // Clears the list and sets both indexes to 1, so scroll-to-end requests nothing until a
        // response changes mNextPageIndex.
        showOverLay("content");
        completeLoad(true);
        mNextPageIndex =  1;
        mCurrentPage = 1;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the error overlay only when no rows are listed, so a failed load-more keeps the
     * current rows.
     */
    public void onGetDataError() {
        if (mNextPageIndex != 1) {
            isLoadMore = false;
        }
        mRecyclerview.refreshComplete();
        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        if (mDataList.isEmpty()) {
            showOverLay("error");
        }
        isRefresh = false;
    }
}
