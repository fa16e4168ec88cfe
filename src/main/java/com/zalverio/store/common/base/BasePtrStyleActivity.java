/*
 * Base screen for a pull-to-refresh, paged list shown in an LRecyclerView. initData builds the
 * list, can append a cached first page, and starts the first load through the abstract
 * initMoreData. bindEvent sends pulls to userRefresh and scroll-to-end events to onLoadMore.
 * Subclasses report results through onGetDataSuccess or onGetDataError, which update the paging
 * fields and let notifyItems decide whether a page replaces or extends mDataList. The flags
 * isRefresh and isLoadMore stop a second refresh or load-more from starting while one is pending,
 * and fromNetWorkReadyDone stops cached rows from arriving after network rows.
 */
package com.zalverio.store.common.base;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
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

public abstract class BasePtrStyleActivity<T, E extends BasePresenter, F extends BasePageResponse<T>> extends UBaseActivity<E>
        implements OnRefreshListener, OverLayout.OnRetryCallback, OnItemClickListener {
    @BindView(R.id.recyclerview_frag_category)
    public LRecyclerView mRecyclerview;

    /**
     * Row count below which a fully loaded list keeps the normal footer instead of the end marker;
     * it defaults to 10 and setMinToShowEnd changes it.
     */
    private int minToShowEnd = 10;

    public void setMinToShowEnd(int minToShowEnd) {
        this.minToShowEnd = minToShowEnd;
    }

    protected CommonAdapter<T> mAdapter;
    protected LRecyclerViewAdapter mRecyclerViewAdapter;
    protected LinearLayoutManager mLinearLayoutManager;

    /**
     * 当前加载页面
     * 一般页面情况:
     * 第一次进入页面的时候,由于list为空,我们初始化mNextPageIndex为1,当前页面默认默认为0
     * 当进行完成一次下拉刷新成功之后,mCurrentPage == 1,mNextPageIndex == 2
     * 再次上拉刷新的时候,需要判断(mCurrentPage == mNextPageIndex)不相等
     */
    protected int mNextPageIndex = 1;
    /**
     * Set once onLoadMore has been issued, and cleared by the success or error callback for any
     * page other than the first; while it is set, further scroll-to-end events do not call
     * onLoadMore again.
     */
    protected boolean isLoadMore;                         // 异步加载 标志位

    protected int mTotal_pages;                      // 总页数
    protected int mTotal_count;
    /**
     * Taken from response.getPage(); the load-more listener compares it with mNextPageIndex to
     * tell whether another page exists.
     */
    protected int mCurrentPage;     // 当前页数
    /**
     * True from a user pull until its response or error arrives; a second pull in that window only
     * stops the spinner.
     */
    protected boolean isRefresh;                        //是否用户自己在刷新
    protected ArrayList<T> mDataList = new ArrayList<>();

    protected boolean isCache = false;
    protected CacheManageFactoryPtr<T, List<T>> mCacheManageFactory;
    /**
     * Set by completeLoad when the first network result is applied; after that, cache emissions
     * are dropped.
     */
    protected boolean fromNetWorkReadyDone;//防止缓存覆盖后来加载的数据
    @Override
    public void initData() {
        isCache = isCacheEnable();
        // setUpRecycleView must run before initCache, because the cache subscriber calls
        // mAdapter.notifyDataSetChanged.
        setUpRecycleView();
        if (isCache) {
            mCacheManageFactory = setUpCacheManager();
            initCache();
        }
        // Shows the refresh indicator after 300 ms; the null check covers the field being cleared
        // if the screen goes away first.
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
     * Appends the stored list for this screen's key to mDataList; rows are skipped once a network
     * result has been applied, so a slow cache read cannot add old rows after fresh ones.
     */
    private void initCache() {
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
     * Fallback cache key made of the concrete class's simple name followed by the current user id,
     * so screens and users get separate entries; it is computed when the instance is built.
     */
    private String mDefaultCacheKey = getClass().getSimpleName() + ZalveRioApplication.getUserId();

    /**
     * Subclasses return their own key here; null selects mDefaultCacheKey in both initCache and
     * putCache.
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
    public abstract CommonAdapter<T> setUpDataAdapter();

    /**
     * Called only when isCacheEnable returns true; override it to supply a different store.
     */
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
        mRecyclerview.setFootView(new CustomLoadingFooter(mContext));
        mRecyclerview.setEnableReboundDown(false);
    }


    @Override
    public void bindEvent() {
        mRecyclerview.setOnRefreshListener(this);
        mRecyclerview.setOnLoadMoreListener(() -> {
            if (mRecyclerview != null) {

              /* 下面的方法一定要自己带上  */
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerview);
                // A footer already in Loading means a page request is pending, so repeated
                // end-of-list events are ignored.
                if (state == LoadingFooter.State.Loading) {
                    KLog.d("the state is Loading, just wait..");
                    return;
                }

                // Another page exists when the next index differs from the current one and is
                // within the total. For example, current 1, next 2, total 3 loads page 2, while
                // current 3 with next 3, or next 4 with total 3, goes to the else branch.
                if (mNextPageIndex != mCurrentPage && mNextPageIndex <= mTotal_pages && mNextPageIndex >= 0) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);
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
                    if (mAdapter.getDatas().size() < minToShowEnd) {
                        // With fewer rows than minToShowEnd (default 10), the footer stays Normal
                        // instead of showing TheEnd; the end marker appears only once at least
                        // that many rows are listed.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.TheEnd, null);
                    }

                }

            }
        });
        mRecyclerViewAdapter.setOnItemClickListener(this);
        setOnRetryCallback(this);

        bindMoreEvent();
    }

    @Override
    public void onRefresh() {
        // Resets the footer first, so a leftover TheEnd or NetWorkError does not stay under the
        // refreshed list.
        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        // A pull while isRefresh is still set only stops the spinner, so one user refresh leads to
        // one userRefresh call.
        if (isRefresh && mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            return;
        }
        mNextPageIndex = 1; //without this ,will  retrieve next page message
        isRefresh = true;
        userRefresh();
    }

    /**
     * Runs for every network result and stops both progress indicators. For a fresh page it
     * empties mDataList and the adapter, so the caller's addAll replaces rows instead of appending
     * them, and it closes the isRefresh window.
     */
    protected void completeLoad(boolean isRefresh) {
        fromNetWorkReadyDone = true;
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);

        }
        if (isRefresh) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
            this.isRefresh = false;
        }
    }

    @Override
    public void OnRetry() {
        // Switches from the error overlay back to content, then turns the refresh indicator on at
        // the next frame.
        showOverLay("content");
        mRecyclerview.post(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        });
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
        // Read before mNextPageIndex is overwritten below, so it refers to the page that was
        // requested; a first-page result leaves isLoadMore unchanged.
        if (mNextPageIndex != 1) {
            isLoadMore = false;
        }
        // A null response stops the indicators and ends the refresh window without touching the
        // paging fields; the empty overlay appears only if nothing is listed.
        if (response == null) {
            if (mRecyclerview != null) {
                mRecyclerview.refreshComplete();
                RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
            }
            isRefresh = false;
            if (mDataList.isEmpty()) {
                showEmpty();
            }
            return;
        }
        showOverLay("content");
        // Paging state is copied from the server response, and the load-more listener reads these
        // values.
        mNextPageIndex = response.getNext_page();
        mCurrentPage = response.getPage();
        mTotal_pages = response.getTotal_pages();
        mTotal_count = response.getTotal_count();
        List<T> items = response.getItems();

        notifyItems(items);
    }

    /**
     * Chooses replace or append. When the page and the next page are equal, the page counts as
     * fresh only if it is page 1; otherwise it is fresh if it is page 1 or the next page is 2.
     * Trace: page 1, next 2 replaces; page 2, next 3 appends; page 3, next 3 appends.
     */
    public void notifyItems(List<T> items) {
        boolean isfresh = true;
        if (mCurrentPage == mNextPageIndex) {
            isfresh = mCurrentPage == 1 ? true : false;
        } else {
            isfresh = mCurrentPage == 1 || mNextPageIndex == 2 ? true : false;
        }
        completeLoad(isfresh);
        // An empty page leaves the rows already shown in place; after a fresh clear the list is
        // empty, so the empty overlay appears.
        if (null == items || items.isEmpty()) {
            showEmpty();
            return;
        }
        // put cach
        putCache(items);
        mDataList.addAll(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only page 1 rows are written, and those are what initCache appends on a later start.
     */
    public void putCache(List<T> items) {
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
        // Clears the list and sets both page indexes to 1; while they are equal, scroll-to-end
        // requests nothing until a new response updates mNextPageIndex.
        showOverLay("content");
        completeLoad(true);
        mNextPageIndex =  1;
        mCurrentPage = 1;
        mDataList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Follows the null-response path of onGetDataSuccess but shows the error overlay, and only
     * when nothing is listed, so a failed load-more keeps the existing rows visible.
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
