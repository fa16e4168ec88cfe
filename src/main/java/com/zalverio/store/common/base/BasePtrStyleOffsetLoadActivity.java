/*
 * Base activity for lists paged by offset, with pull-to-refresh and load-more. initData decides
 * through isCacheEnable whether cached rows are shown first, wires the recycler, and sets the
 * refresh state after 300 ms. Subclasses fetch data from userRefresh and onLoadMore and report
 * back through onGetDataSuccess or onGetDataError. mNextOffset carries paging state: 0 means the
 * next response is a first page that replaces the list, and -1 means no more data, which makes
 * load-more show the end footer.
 */
package com.zalverio.store.common.base;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.view.OverLayout;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.common.cacheUtils.DefaultCacheManagerImpl;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 列表偏移查询下拉刷新上拉加载更多的支持
 */

public abstract class BasePtrStyleOffsetLoadActivity<T, E extends BasePresenter, F extends BaseOffsetResponse<T>> extends
        UBaseActivity<E> implements
        OnRefreshListener, OverLayout.OnRetryCallback, OnItemClickListener {

    protected static final String CATEGORY_TYPE = "CATEGORY_TYPE";

    /**
     * Offset for the next request. onRefresh resets it to 0, and each non-null response sets it
     * from the response's next value. -1 stops load-more.
     */
    protected int mNextOffset = 0;

    @BindView(R.id.recyclerview_frag_category)
    public LRecyclerView mRecyclerview;

    protected boolean isRefresh;

    protected ArrayList<T> mDataList = new ArrayList();

    protected MultiItemTypeAdapter<T> mAdapter;

    public LRecyclerViewAdapter mRecyclerViewAdapter;

    protected LinearLayoutManager mLinearLayoutManager;


    protected boolean isCache = false;


    /**
     * When false, empty results never show the empty overlay. Subclasses change it through
     * setShowEmpty.
     */
    private boolean isShowEmpty = true;


    private boolean isLoadMore;

    /**
     * Set once network data arrives, so a slower cache read cannot append stale rows afterward.
     */
    private boolean fromNetWorkReadyDone;


    protected CacheManageFactoryPtr<T, List<T>> mCacheManageFactory;


    /**
     * Computed when the activity object is constructed, from the class simple name and the user
     * id. It is used whenever getCacheKey returns null.
     */
    private String mDefaultCacheKey = getClass().getSimpleName() + ZalveRioApplication.getUserId();


    public void setShowEmpty(boolean showEmpty) {
        isShowEmpty = showEmpty;
    }

    @Override
    public void initData() {
        // isCache is fixed before the cache and notifyItems use it. The cache manager is created
        // only when caching is on, which is also the only case where notifyItems calls putCache.
        isCache = isCacheEnable();
        setUpRecycleView();
        if (isCache) {
            mCacheManageFactory = setUpCacheManager();
            initCache();
        }
        // The 300 ms delay runs after setup. The null check covers the view being unbound before
        // the delay ends, since unbind nulls mRecyclerview.
        mRecyclerview.postDelayed(() -> {
            if (mRecyclerview != null) {
                mRecyclerview.setRefreshing(true);
            }
        }, 300);

        initMoreData();
    }


    /**
     * Caching is off unless a subclass overrides this to return true.
     */
    protected boolean isCacheEnable() {
        return false;
    }

    protected boolean isLoad;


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
    public void setUpRecycleView() {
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
            } else if (mNextOffset == -1) {
                if (mRecyclerViewAdapter.getFooterView() != null) {
                    showFooterEnd();
                }
            } else {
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
            }

        });
        //init  click listener
        mRecyclerViewAdapter.setOnItemClickListener(this);
        setOnRetryCallback(this);
        //more event
        bindMoreEvent();
    }


    /**
     * Shows the Loading state briefly, then switches the footer to TheEnd after 500 ms.
     */
    public void showFooterEnd() {
        RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.Loading, null);

        mRecyclerview.postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerViewStateUtils.setFooterViewState(mContext, mRecyclerview, 0, LoadingFooter.State.TheEnd, null);
            }
        }, 500);
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {

        RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);

        // A refresh already in flight is not restarted, and the new pull only closes the
        // indicator. Otherwise offset 0 makes the coming response replace the list.
        if (isRefresh) {
            mRecyclerview.refreshComplete();
        } else {
            mNextOffset = 0;
            isRefresh = true;
            userRefresh();
        }

    }

    /**
     * @param delGetRaw 是否清空已有数据
     */
    protected void completeLoad(boolean delGetRaw) {
        // Marks that network data has arrived and closes the refresh. The delGetRaw flag chooses
        // between replacing the rows and appending to them.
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

        // Any response ends a pending load-more, which may now run again.
        isLoadMore = false;

        showOverLay("content");
        if (response == null) {
            completeLoad(false);
            if (mDataList.isEmpty() && isShowEmpty) {
                showEmpty();
            }
        } else {
            // notifyItems runs before mNextOffset is updated, so it still sees the offset of the
            // request just answered. Example: a refresh at offset 0 clears and caches the rows,
            // then next (say 20) becomes the offset. The following response appends at 20, and a
            // next of -1 ends load-more.
            List<T> data = response.items;
            notifyItems(data);
            mNextOffset = response.next;
        }
    }

    public void showEmpty() {
        showOverLay("empty");
    }

    public void notifyItems(List<T> data) {
        // Only the first page, at offset 0, clears existing rows, and only that page is cached.
        completeLoad(mNextOffset == 0);
        if (data != null && !data.isEmpty()) {
            mRecyclerview.setVisibility(View.VISIBLE);
            if (isCache && mNextOffset == 0) {
                String key = getCacheKey();
                if (key == null) {
                    key = mDefaultCacheKey;
                }
                mCacheManageFactory.putCache(key, data);
            }
            mDataList.addAll(data);
            // Hook that runs after new rows are added to mDataList and before the adapter is
            // notified.
            beforeDataSetChanged();
            mAdapter.notifyDataSetChanged();
        } else {
            if (mDataList.isEmpty() && isShowEmpty) {
                showEmpty();
            }
        }
    }

    public void beforeDataSetChanged() {

    }

    /**
     * 数据加载失败
     */
    public void onGetDataError() {

        // Any failure clears the load-more guard so the user can try again. The error overlay
        // appears only when no rows are shown.
        isLoadMore = false;

        if (mRecyclerview != null) {
            mRecyclerview.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerview, LoadingFooter.State.Normal);
        }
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
        // The position from the wrapping adapter's getAdapterPosition is used for both the list
        // removal and the removal notification.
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
     * 子类如需使用缓存，覆写该方法并返回一个key值
     *
     * @return key
     */
    public String getCacheKey() {
        // Returning null makes the cache use mDefaultCacheKey.
        return null;
    }

    protected View setRecycleEmptyView() {
        return null;
    }


}
