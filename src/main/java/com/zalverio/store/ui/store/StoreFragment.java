/*
 * Shows one paged product list, either the "All" or the "New" feed, in a pull-to-refresh recycler
 * view, optionally in search mode. The arguments fix the feed type and the mode; initData shows
 * cached data for normal lists and then asks the presenter for page 1. The presenter answers
 * through onGetStoreListSuccess or onGetStoreListFail, and a successful answer goes to
 * setStoreListData. currentPager is shared state: refresh and search reset it to 1, load-more sets
 * it from the last response, and page 1 replaces the list while later pages append. EventBus
 * events drive search reruns, delayed refreshes and the floating share button.
 */
package com.zalverio.store.ui.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.base.basesdk.data.response.Share;
import com.base.basesdk.data.response.main.StoreResponse;
import com.base.basesdk.module.base.OverLayoutFragment;
import com.base.basesdk.utils.ToastUtils;
import com.base.basesdk.view.OverLayout;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.common.helper.ShareHelper;
import com.zalverio.store.eventbusbean.ABLOffsetChangedEvent;
import com.zalverio.store.eventbusbean.StoreCategoryChangeCompleteEvent;
import com.zalverio.store.eventbusbean.StoreCategoryChangeEvent;
import com.zalverio.store.eventbusbean.StoreSearchBean;
import com.zalverio.store.eventbusbean.ViewpagerChangerEvent;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.listener.SimpleOnItemClickListener;
import com.zalverio.store.ui.store.adapter.StoreAdapter;
import com.zalverio.store.ui.store.contract.StoreFragmentContract;
import com.zalverio.store.ui.store.helper.MyFloatingActionButton;
import com.zalverio.store.ui.store.helper.StoreHelper;
import com.zalverio.store.ui.store.presenter.StoreFragmentPresenterImpl;
import com.zalverio.store.utils.DimenUtils;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.umeng.socialize.utils.DeviceConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the list's refresh and load-more listener, so all three
 * kinds of callback share currentPager and mStoreResponse.
 */
public class StoreFragment extends OverLayoutFragment<StoreFragmentContract.Presenter> implements
        StoreFragmentContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Feed type values compared with equals in setCacheData, getRequestData and the pager event
     * handler; any other type string makes those methods do nothing.
     */
    public static final String ALL = "All";
    public static final String NEW = "New";

    @BindView(R.id.recycleview)
    LRecyclerView mLRecyclerView;
    private StoreAdapter mStoreAdapter;

    /**
     * Last response passed to setStoreListData; onLoadMore reads its page counters, so load-more
     * does nothing until a response or cache entry has arrived.
     */
    StoreResponse mStoreResponse;
    private String type;
    /**
     * 1-based page number sent to the presenter; page 1 replaces the list and any larger value
     * appends to it.
     */
    int currentPager = 1;

    @BindView(R.id.fab)
    MyFloatingActionButton mFab;

    /**
     * True when the fragment sits in the search screen; it turns off cache loading, switches
     * requests to the query variants and stops the completion event.
     */
    private boolean is_search = false;

    private static final String TYPE = "type";
    private static final String IS_SEARCH_TYPE = "is_search_type";

    /**
     * Both settings go into the arguments bundle, which initData reads back, so a fragment made
     * without this method has no bundle to read.
     */
    public static StoreFragment newInstance(String typeStr, boolean is_search_str) {
        Bundle args = new Bundle();
        args.putString(TYPE, typeStr);
        args.putBoolean(IS_SEARCH_TYPE, is_search_str);
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frg_storefragment;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public StoreFragmentContract.Presenter onSetPresent() {
        return new StoreFragmentPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the subscriber methods stop receiving
        // events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(StoreCategoryChangeEvent event) {
        // Shows the refresh spinner after 300 ms; the null check covers the view being cleared
        // before the delayed task runs.
        mLRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLRecyclerView != null) {
                    mLRecyclerView.setRefreshing(true);
                }
            }
        }, 300);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(StoreSearchBean event) {
        //搜索
        if (is_search) {
            // Restarting at page 1 makes the new query's results replace the old list instead of
            // being appended to it.
            currentPager = 1;
            getRequestData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ViewpagerChangerEvent event) {
        // Only the New feed controls the button; it is set VISIBLE before show because initView
        // left it GONE.
        if (type.equals(NEW)) {
            if (event.isShow) {
                mFab.setVisibility(View.VISIBLE);
                mFab.show();
            } else {
                mFab.hide();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ABLOffsetChangedEvent event) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFab.getLayoutParams();
        // Moves the button with the app bar offset; for example, if dp2px(35) gives 105 px and
        // verticalOffset is -40, the bottom margin becomes 65 px.
        params.bottomMargin = DimenUtils.dp2px(35)
                + event.verticalOffset;
        mFab.setLayoutParams(params);
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(DeviceConfig.context, LinearLayoutManager.VERTICAL, false));
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.recycler_arrow);
        mLRecyclerView.setArrowTextVisible(false);

        // The adapter starts with no items; rows arrive later through updata or addItems.
        mStoreAdapter = new StoreAdapter(mContext, null);
        mLRecyclerView.setAdapter(new LRecyclerViewAdapter(mStoreAdapter));
        mLRecyclerView.setFootView(new CustomLoadingFooter(mContext));

        // Attach, show, then hide: the button follows list scrolling but stays GONE until a
        // ViewpagerChangerEvent asks to show it on the New feed.
        mFab.attachToRecyclerView(mLRecyclerView);
        mFab.show();
        mFab.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Arguments are read only here, so type and is_search are unset before initData runs, and
        // a null type would make every equals call throw.
        type = getArguments().getString(TYPE);
        is_search = getArguments().getBoolean(IS_SEARCH_TYPE);

        // The cache is applied while currentPager is still 1, so a cached list replaces the
        // adapter contents and an empty cached list shows the empty overlay.
        setCacheData();
        mLRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLRecyclerView != null) {
                    mLRecyclerView.setRefreshing(true);
                }
            }
        }, 300);


        getRequestData();

        // The search image and text become the empty overlay in both modes.
        setSearchEmptyView();
    }

    /**
     * 搜索页面emptview
     */
    private void setSearchEmptyView() {
        setEmptyView(R.mipmap.empty_status_search, "抱歉，未找到相关商品");
    }

    /**
     * 获取缓存数据
     */
    private void setCacheData() {
        if (type.equals(ALL)) {
            if (!is_search) {
                setStoreListData(presenter.getStoreAllListCacheData());
            }
        } else if (type.equals(NEW)) {
            if (!is_search) {
                setStoreListData(presenter.getStoreNewListCacheData());
            }

        }
    }

    /**
     * Picks one of four presenter calls from type and is_search; in search mode nothing is sent
     * while the shared query StoreHelper.q is empty.
     */
    private void getRequestData() {
        if (type.equals(ALL)) {
            if (is_search) {//搜索列表
                if (!TextUtils.isEmpty(StoreHelper.q)) {
                    presenter.getStoreAllList(StoreHelper.q, currentPager);
                }
            } else {//普通列表
                presenter.getStoreAllList(currentPager);
            }

        } else if (type.equals(NEW)) {
            if (is_search) {
                if (!TextUtils.isEmpty(StoreHelper.q)) {
                    presenter.getStoreNewList(StoreHelper.q, currentPager);
                }
            } else {
                presenter.getStoreNewList(currentPager);
            }

        }
    }

    @Override
    public void bindEvent() {
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        // Retrying from the error overlay repeats the request for the current page.
        setOnRetryCallback(new OverLayout.OnRetryCallback() {
            @Override
            public void OnRetry() {
                getRequestData();
            }
        });

        mFab.setOnClickListener((View v) -> {
            // The button stays disabled until onGetAllShareSuccess or onGetAllShareFail enables it
            // again, which blocks repeated share requests while one is pending.
            mFab.setEnabled(false);
            presenter.getAllShare();
        });

        mStoreAdapter.setOnItemClickListener(new SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Positions run one ahead of the adapter data, so position 0 is ignored and
                // position 3, for example, opens the goods URL of item 2.
                if (position >= 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("it_url", mStoreAdapter.getData().get(position - 1).getGoods_url());
                    bundle.putString("it_title", "商品");
                    turnToAct(WebViewActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onGetAllShareSuccess(Share mShare) {
        mFab.setEnabled(true);
        ShareHelper mShareHelper = ShareHelper.create(mContext).createActivityShareWindow(mShare.getUrl(), mShare.getTitle(), mShare.getContent(), mShare.getImage());
        mShareHelper.showShare();
    }

    @Override
    public void onGetAllShareFail() {
        mFab.setEnabled(true);
        ToastUtils.showShort("获取分享信息失败");
    }

    @Override
    public void onGetStoreListFail() {
        // The completion event is posted for normal feeds even on failure, and before the null
        // check, so listeners learn that the load ended even if the view is gone.
        if (!is_search) {
            EventBus.getDefault().post(new StoreCategoryChangeCompleteEvent(type));
        }

        if (mLRecyclerView == null) {
            return;
        }
        mLRecyclerView.refreshComplete();
        // The error overlay is shown only for page 1; a failed later page keeps the rows already
        // shown.
        if (currentPager == 1) {
            showOverLay("error");
        }
    }

    @Override
    public void onGetStoreListSuccess(StoreResponse mStoreResponse) {
        if (!is_search) {
            EventBus.getDefault().post(new StoreCategoryChangeCompleteEvent(type));
        }

        if (mLRecyclerView != null) {
            mLRecyclerView.refreshComplete();
            // Content is shown first; setStoreListData may switch to the empty overlay right after
            // when the first page has no items.
            showOverLay("content");
            setStoreListData(mStoreResponse);
        }

    }

    private void setStoreListData(StoreResponse mStoreResponse) {
        // A null response, such as a missing cache entry, leaves both the list and mStoreResponse
        // unchanged.
        if (mStoreResponse != null) {
            this.mStoreResponse = mStoreResponse;
            if (currentPager == 1) {
                if (mStoreResponse.getItems() == null || mStoreResponse.getItems().size() == 0) {
                    showOverLay("empty");
                } else {
                    mStoreAdapter.updata(mStoreResponse.getItems());
                    mLRecyclerView.smoothScrollToPosition(0);
                }
            } else {
                mStoreAdapter.addItems(mStoreResponse.getItems());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1, so the result replaces the list.
        currentPager = 1;
        getRequestData();
    }

    @Override
    public void onLoadMore() {
        if (mStoreResponse != null) {
            // When the last response's page equals total_pages, the footer shows the end state and
            // no request is sent.
            if (mStoreResponse.getTotal_pages() == mStoreResponse.getPage()) {
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
            } else {
                if (!checkHttp()) {
                    RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.NetWorkError);
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Loading);
                // The next page number comes from the response's next_page value, not from
                // currentPager + 1.
                currentPager = mStoreResponse.getNext_page();
                getRequestData();
            }
        }
    }
}
