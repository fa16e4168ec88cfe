/*
 * Shows a pull-to-refresh, load-more list fed by page-numbered responses, starting its first load
 * lazily when the fragment becomes visible. Subclasses start requests in userRefresh and
 * onLoadMore and report through onGetDataSuccess or onGetDataError. Each response sets the next
 * page, current page, total pages and total count, and notifyItems uses them to decide whether the
 * result replaces the list or is appended. Load-more stops when the next page equals the current
 * one, is negative, or is past the last page. With isCache on, cached items show until the first
 * network result arrives, and page-1 results are written back to the cache.
 */
package com.zalverio.store.common.base;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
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
 */
public abstract class BasePtrStyleLazyLoadFragment<T, E extends BasePresenter, F extends BasePageResponse<T>> extends OverLayoutFragment<E> implements OnRefreshListener, OverLayout.OnRetryCallback, OnItemClickListener {


    public LRecyclerViewAdapter mRecyclerViewAdapter;
    @BindView(R.id.recyclerview_frag_category)
    public LRecyclerView mRecyclerview;
    protected boolean isLoad;

    protected boolean isRefresh;
    protected CommonAdapter<T> mAdapter;
    protected CacheManageFactoryPtr<T, List<T>> mCacheManageFactory;
    protected LinearLayoutManager mLinearLayoutManager;
    protected int mType;
    /**
     * The count, page and total-page fields are copied from each response; load-more and
     * notifyItems read them.
     */
    protected int mTotal_count;
    protected int mCurrentPage;
    protected int mTotal_pages;
    /**
     * 传递类型id
     */
    protected static final String CATEGORY_TYPE = "CATEGORY_TYPE";

    //init pageIndex
    protected int mNextPageIndex = 1;

    protected ArrayList<T> mDataList = new ArrayList<>();
    protected boolean isCache = false;
    private String mDefaultCacheKey;
    private boolean fromNetWorkReadyDone;
    private boolean isLoadMore;
    private boolean isShowEmpty = true;

    @Override
    public void initData() {
        // Arguments are required here; if none are set, this call throws a NullPointerException.
        mType = getArguments().getInt(CATEGORY_TYPE);
        setUpRecycleView();
        //默认缓存key
        mDefaultCacheKey = getClass().getSimpleName() + mType + ZalveRioApplication.getUserId();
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
            mRecyclerview.setRefreshing(true);
        }
    }

    private void initCache() {
        String cacheKey = getCacheKey();
        if (cacheKey == null) {
            cacheKey = mDefaultCacheKey;
        }
        Observable<List<T>> cacheObservableList = mCacheManageFactory.getCacheObservableList(cacheKey);
        cacheObservableList.subscribe(new Action1<List<T>>() {
            @Override
            public void call(List<T> datas) {
                //加载网络数据后，不在对数据进行缓存的展示
                if (!fromNetWorkReadyDone && datas != null) {
                    mDataList.addAll(datas);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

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
        return null;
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
        // This setup turns rebound on for the pull-down.
        mRecyclerview.setEnableReboundDown(true);
    }

    /**
     * 配置ListView 展示为空的一个View
     *
     */
    protected View setRecycleEmptyView() {
        return null;
    }

    /**
     * 设置适配器
     */
    public abstract CommonAdapter<T> setUpDataAdapter();

    @Override
    public void onResume() {
        super.onResume();
        if (mType == 0) {
            onVisible();
        }
    }

    @Override
    public void bindEvent() {
        mRecyclerview.setOnRefreshListener(this);
        mRecyclerview.setOnLoadMoreListener(() -> {
            LoadingFooter.State state =
                    RecyclerViewStateUtils.getFooterViewState(mRecyclerview);

            if (state == LoadingFooter.State.Loading) {
                KLog.d("the state is Loading, just wait..");
            } else {
                // For example, with 3 pages in total, a next page of 3 on page 3, a next page of
                // -1, or a next page of 4 each count as the end.
                if (mNextPageIndex == mCurrentPage || mNextPageIndex < 0 || mNextPageIndex > mTotal_pages) {
                    //到最后一页了改变上拉显示
                    if (mAdapter.getDatas().size() < 20) {
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
                    } else {

                        RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.TheEnd, null);
                    }

                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);
                if (!checkHttp()) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.NetWorkError);
                } else {
                    if (!isLoadMore) {
                        onLoadMore();
                        isLoadMore = true;
                    }
                }
            }
        });
        // The wrapper is checked for null before the click listener is attached.
        if (mRecyclerViewAdapter != null) {
            mRecyclerViewAdapter.setOnItemClickListener(this);
        }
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
     *
     */
    @Override
    public void OnRetry() {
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

        // Only a running refresh blocks a new pull here, so a refresh can start while a load-more
        // is still pending.
        if (isRefresh) {
            mRecyclerview.refreshComplete();
        } else {
            mNextPageIndex = 1;
            isRefresh = true;
            userRefresh();
        }
    }


    public abstract void userRefresh();


    protected void completeLoad(boolean isRefresh) {
        fromNetWorkReadyDone = true;
        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            this.isRefresh = false;
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
        if (isRefresh) {
            mDataList.clear();
            // Unlike completeLoad in the offset variant, this also notifies the adapter right
            // after clearing, so the list empties at once.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onGetDataSuccess(F response) {
        // A response that arrives while mNextPageIndex is still 1 leaves isLoadMore unchanged.
        if (mNextPageIndex != 1) {
            isLoadMore = false;
        }
        showOverLay("content");
        if (response == null) {
            completeLoad(false);
            if (mDataList.isEmpty()) {
                mHasLoadedOnce = false;
                if (isShowEmpty) {
                    showOverLay("empty");
                }
            }
        } else {
            mHasLoadedOnce = true;
            //下一页的page
            mNextPageIndex = response.getNext_page();
            mCurrentPage = response.getPage();
            mTotal_pages = response.getTotal_pages();
            mTotal_count = response.getTotal_count();
            List<T> datas = response.getItems();
            notifyItems(datas);
        }
    }

    public void notifyItems(List<T> datas) {
        boolean isRefresh = false;
        // Traces: page 1 with next 2 replaces; a single page (page 1, next 1) replaces; page 2
        // with next 3 appends; page 3 with next -1 and 3 pages in total appends; page 1 with next
        // -1 and 1 page in total replaces through the first check.
        if (mCurrentPage == mNextPageIndex) {
            //只有一页数据的状态
            if (mCurrentPage == 1) {
                isRefresh = true;
            }
        } else {
            //刚进来和中间发生变化的
            if (mCurrentPage == 1 || mNextPageIndex == 2) {
                isRefresh = true;
            } else {
                isRefresh = (mTotal_pages <= 1 && mNextPageIndex == -1);
            }
        }
        completeLoad(isRefresh);
        if (datas != null && !datas.isEmpty()) {
            // Only page 1 is cached, so the cache holds just the first page.
            if (isCache && mCurrentPage == 1) {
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
            // nothing is listed.
            if (mDataList.isEmpty()) {
                mHasLoadedOnce = false;
                if (isShowEmpty) {
                    showOverLay("empty");
                }
            }
        }
    }

    public void onGetDataError() {
        // A failure while mNextPageIndex is 1 leaves isLoadMore unchanged.
        if (mNextPageIndex != 1) {
            isLoadMore = false;
        }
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
        // Converts the wrapper's position, which counts header rows, into the index used for
        // mDataList and the inner adapter.
        int realPosition = mRecyclerViewAdapter.getAdapterPosition(true, pos);
        mDataList.remove(realPosition);
        mAdapter.notifyItemRemoved(realPosition);
    }

    /**
     * 展示是否显示数据为空
     *
     * @param isShow
     */
    public void setShowEmpty(boolean isShow) {
        isShowEmpty = isShow;
    }
}
