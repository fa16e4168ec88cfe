/*
 * Runs a search popup whose results are paged by a server offset. Pressing Enter stores the
 * keyword and starts the list's pull-to-refresh; onRefresh resets the offset to 0 and asks
 * SearchWindowListener for results. Reaching the end of the list calls onSearchLoadMore with the
 * stored offset. The caller passes each answer back through onGetDataSuccess or onGetDataError,
 * which clear the isRefresh and isLoadMore guards, merge the items into mTList and switch between
 * the list, empty and error views. Subclasses supply the adapter, the hint text and the empty-view
 * setup, and mTList is the one data list shared by item clicks, paging and deletion.
 */
package com.zalverio.store.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.thirdparty.klog.KLog;
import com.base.basesdk.utils.CheckUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.utils.SimpleSystemServiceUtils;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.CustomLoadingFooter;
import com.zalverio.store.widget.EmptyStatusView;
import com.zalverio.store.widget.popup.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @对象：搜索弹窗基类
 * @功能：封装了搜索的界面弹窗，所有的搜索弹窗界面的结构都会采用一致的风格，所有有搜索弹窗需求的都交给此基类去处理，具体的事务交给逻辑去实现。
 */

public abstract class BasePtrSearchOffsetPopViewWindow<T, E extends BaseOffsetResponse<T>> extends
        BasePopWindow implements OnLoadMoreListener, OnRefreshListener {
    /**
     * True from the moment onRefresh asks the listener for data until completeLoad or
     * onGetDataError runs; while it is set, another onRefresh only ends the spinner instead of
     * sending a second request.
     */
    private boolean isRefresh;
    /**
     * Limits load-more to one request at a time. onGetDataSuccess and onGetDataError clear it.
     */
    private boolean isLoadMore;
    protected FrameLayout mFlLayout;
    protected LinearLayout mLinearLayout;
    /**
     * Backing data for the list, handed to setUpAdapter in bindDatas; every later change goes
     * through this list and is followed by notifying both adapters.
     */
    protected List<T> mTList;
    public LRecyclerView mLRecyclerView;
    public LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected View mViewAp;
    public CommonAdapter<T> mAdapter;
    protected ClearEditText2 mEt_search;
    protected TextView mTv_cancel_search;
    protected EmptyStatusView mEmptyStatusView;
    protected LinearLayout mErrorView;
    protected SearchWindowListener mSearchWindowListener;
    protected RelativeLayout mRlW;
    /**
     * Keyword sent with every refresh and load-more; it is set when Enter is pressed and emptied
     * by resetViews.
     */
    private String mKeyWord;
    protected View mDivider;
    protected View mTransView;
    /**
     * An offset of 0 means a fresh search. Each success replaces it with response.next, and
     * notifyItems clears the list only when the offset that was sent is 0.
     */
    protected int mNextOffset = 0;

    public BasePtrSearchOffsetPopViewWindow(Context context) {
        super(context, R.layout.layout_search_overlayout);
    }

    @Override
    protected void bindViews(View contentView) {
        mLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_search);
        mViewAp = contentView.findViewById(R.id.bg_ap);
        mFlLayout = (FrameLayout) contentView.findViewById(R.id.fl_search_whole);
        mEt_search = (ClearEditText2) contentView.findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) contentView.findViewById(R.id.tv_cancel_search);
        mLRecyclerView = (LRecyclerView) contentView.findViewById(R.id.listview_search);
        mEmptyStatusView = (EmptyStatusView) contentView.findViewById(R.id.empty_layout_order_search);// 空数据界面
        mErrorView = (LinearLayout) contentView.findViewById(R.id.rl_error);
        mRlW = (RelativeLayout) contentView.findViewById(R.id.rl_search_r);
        mTransView = contentView.findViewById(R.id.bg_trans);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_status, null);
        TextView tv_tips = (TextView) emptyView.findViewById(R.id.tv_second_line_tips);
        TextView tv_empty_tips = (TextView) emptyView.findViewById(R.id.tv_empty_tips);
        ImageView mIv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        Button mBtn_empty = (Button) emptyView.findViewById(R.id.btn_empty);
        mIv_empty.setImageResource(R.mipmap.empty_status_search);
        // Subclass hooks supply the hint text and configure the empty-state view as soon as the
        // views are found.
        mEt_search.setHint(changeSearchBarHintTxt());
        changeEmptyConfigure(mEmptyStatusView);
        mDivider = contentView.findViewById(R.id.divider_search);

    }

    @Override
    protected void bindEvents() {
        // Tapping the field reopens the keyboard and shows the translucent layer, and a click on
        // that layer dismisses the window.
        mEt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //软件盘弹出
                SimpleSystemServiceUtils.showSoftInput(mEt_search);
                mTransView.setVisibility(View.VISIBLE);
            }
        });

        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Acts only on the key-down Enter event, so the matching key-up does not start a
                // second search; returning true consumes the key-down.
                if (KeyEvent.KEYCODE_ENTER == keyCode && KeyEvent.ACTION_DOWN == event.getAction()) {
                    SimpleSystemServiceUtils.hideSoftInput(mEt_search);
                    mTransView.setVisibility(View.GONE);
                    flag = true;
                    // Without a listener the keyboard still hides but no search starts; the
                    // keyword is read only here, so edits made after Enter are not sent until the
                    // next Enter.
                    if (mSearchWindowListener != null) {
                        mKeyWord = mEt_search.getText().toString();
                        // The refresh starts 100 ms later; the request itself is sent from
                        // onRefresh, which is registered below as the list's refresh listener.
                        mLRecyclerView.postDelayed(() -> mLRecyclerView.setRefreshing(true), 100);

                    }
                }
                return flag;
            }
        });

        // Both the cancel text and the translucent layer close the window with a 200 ms exit
        // animation.
        mTv_cancel_search.setOnClickListener(v -> dismiss(200));
        mTransView.setOnClickListener(v -> dismiss(200));

        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setOnRefreshListener(this);

        // Hides the error view and repeats the search with the current keyword.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorView.setVisibility(View.GONE);
                OnRetry();
            }
        });
    }


    public CommonAdapter<T> getmAdapter() {
        return mAdapter;
    }

    //改变搜索条的提示文字
    protected abstract String changeSearchBarHintTxt();

    //改变空界面的配置
    protected abstract void changeEmptyConfigure(EmptyStatusView emptyStatusView);

    /**
     * Builds the adapter that renders mTList; the result is kept in mAdapter and wrapped in an
     * LRecyclerViewAdapter.
     */
    protected abstract CommonAdapter<T> setUpAdapter(List<T> data);

    @Override
    protected void bindDatas() {
        mTList = new ArrayList<>();
        mAdapter = setUpAdapter(mTList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.recycler_arrow);
        mLRecyclerView.setArrowTextVisible(false);
        // The custom footer shows the Loading, Normal and NetWorkError states that onLoadMore and
        // the response handlers set.
        mLRecyclerView.setFootView(new CustomLoadingFooter(mContext));
        mLRecyclerView.setEnableReboundDown(true);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position from the wrapping adapter's click listener is used directly as an
                // index into mTList.
                if (mSearchWindowListener != null)
                    mSearchWindowListener.setOnItemClickListener(view, position, mTList.get(position));
            }
        });

    }


    /**
     * 退出绑定的popwindow
     *
     * @param animTime 动画退出时间
     */
    public void dismiss(long animTime) {
        // Plays the bar's exit animation, clears the views at once and closes the window after
        // half of animTime; with 200 ms the window closes after 100 ms, while the animation is
        // still running.
        Animation animation = AnimationUtils
                .loadAnimation(mContext, R.anim.search_bar_out);
        animation.setDuration(animTime);
        mLinearLayout.startAnimation(animation);
        resetViews();
        mLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, animTime / 2);
    }

    //重置所有的界面
    private void resetViews() {
        //reset
        RecyclerViewStateUtils.setFooterViewState
                (mLRecyclerView, LoadingFooter.State.Normal);
        // Clears the keyword and results so the next show starts blank; mNextOffset is left as it
        // is, because onRefresh sets it back to 0 before any request.
        mEt_search.setText("");
        mKeyWord = "";
        mTList.clear();
        mAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mTransView.setVisibility(View.VISIBLE);
        showContentAlpa();
    }

    /**
     * 显示popwindow
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The bar is hidden first so it can slide in 50 ms after the window appears; the window is
        // always placed with Gravity.TOP, whatever gravity argument is passed.
        mLinearLayout.setVisibility(View.INVISIBLE);
        mDivider.setVisibility(View.GONE);
        mViewAp.setVisibility(View.GONE);
        setAnimationStyle(R.style.anim_search_popup_anim);
        super.showAtLocation(parent, Gravity.TOP, x, y);
        showContentAlpa();
        final Animation animation = AnimationUtils
                .loadAnimation(mContext, R.anim.search_bar_in);
        animation.setInterpolator(new LinearInterpolator());
        mLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLinearLayout.setVisibility(View.VISIBLE);
                mLinearLayout.startAnimation(animation);
            }
        }, 50);
        // The keyboard opens right away, so the user can type without tapping the field.
        SimpleSystemServiceUtils.showSoftInput(mEt_search);
        mTransView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置监听器，主要回调
     *
     * @param searchWindowListener
     */
    public void setSearchWindowListener(SearchWindowListener searchWindowListener) {
        this.mSearchWindowListener = searchWindowListener;
    }

    /**
     * 搜索弹窗的回调接口
     *
     * @param <T> 指定的泛型数据必须和Adapter中的泛型数据一样
     */
    public interface SearchWindowListener<T> {

        /**
         * 点击滚动列表条目的监听
         *
         * @param itemView 条目ItemView
         * @param t        每个item对应的数据
         */
        void setOnItemClickListener(View itemView, int position, T t);

        /**
         * 点击搜索条进行相应的搜索操作
         */
        void onSearchRefresh(String keyWord, int offset);

        /**
         * 加载更多监听
         */
        void onSearchLoadMore(String keyWord, int offset);
    }

    /**
     * 搜索结果的处理接口
     *
     * @param <T>        数据
     * @param <RESPONSE> 返回的数据
     */
    public interface SearchBarResultDelegate<T, RESPONSE extends BasePageResponse<T>> {
        /**
         * 请求成功回调
         *
         * @param response 返回的数据
         */
        void onGetDataSuccess(RESPONSE response);

        /**
         * 请求失败回调
         */
        void onGetDataError();

        /**
         * @return 是否启用此处理类
         */
        boolean isDelegate();
    }

    /**
     * 当搜索框触发刷新事件，会响应此回调
     */
    @Override
    public void onRefresh() {
        // Resets the footer before the request, so a NetWorkError or Loading state left by an
        // earlier load-more does not carry into the new search.
        showContent();
        mLRecyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
        mDivider.setVisibility(View.VISIBLE);
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        // A refresh already in flight is not repeated: the spinner is just ended, and the earlier
        // answer will fill the list.
        if (isRefresh) {
            mLRecyclerView.refreshComplete();
        } else {
            // Offset 0 marks a fresh search, so notifyItems clears the old results when the answer
            // arrives.
            mNextOffset = 0;
            isRefresh = true;
            if (mSearchWindowListener != null) {
                mSearchWindowListener.onSearchRefresh(mKeyWord, mNextOffset);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Two guards stop duplicate paging: a footer already in Loading returns at once, and
        // isLoadMore blocks a second request until a response or error arrives.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
        if (state == LoadingFooter.State.Loading) {
            KLog.d("the state is Loading, just wait..");
            return;
        } else {
            //防止重复点击的
            RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mLRecyclerView, 0, LoadingFooter.State.Loading, null);
            // With no network the footer shows NetWorkError and no request is sent, so isLoadMore
            // stays unchanged.
            if (!CheckUtil.checkHttp()) {
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.NetWorkError);
            } else {
                if (!isLoadMore) {
                    if (mSearchWindowListener != null) {
                        mSearchWindowListener.onSearchLoadMore(mKeyWord, mNextOffset);
                    }
                    isLoadMore = true;
                }
            }
        }
    }

    /**
     * 当服务器出错的时候进行相应的操作
     */
    public void OnRetry() {
        // Hides the empty view and starts the list's refresh, which reaches onRefresh and sends a
        // fresh search with offset 0.
        showContent();
        mLRecyclerView.post(() -> mLRecyclerView.setRefreshing(true));
    }


    /**
     * Used on open and on reset: keeps the result area visible with a fully transparent background
     * and hides the empty view and mViewAp.
     */
    private void showContentAlpa() {
        mRlW.setVisibility(View.VISIBLE);
        mRlW.setBackgroundColor(Color.parseColor("#00000000"));
        mEmptyStatusView.setVisibility(View.GONE);
        mViewAp.setVisibility(View.GONE);
    }

    //显示 界面
    private void showContent() {
        // Re-enables the list that showEmpty or showError disabled.
        mLRecyclerView.setEnabled(true);
        mRlW.setVisibility(View.VISIBLE);
        mLRecyclerView.setVisibility(View.VISIBLE);
        mViewAp.setVisibility(View.VISIBLE);
        mEmptyStatusView.setVisibility(View.GONE);
    }

    //显示空界面
    public void showEmpty() {
        // Clearing the list here means a later failure shows the error view instead of keeping
        // stale rows.
        mTList.clear();
        mLRecyclerView.setEnabled(false);
        mEmptyStatusView.setVisibility(View.VISIBLE);
    }

    //显示error界面
    private void showError() {
        mLRecyclerView.setEnabled(false);
        mErrorView.setVisibility(View.VISIBLE);
    }


    /**
     * Both window helpers keep the host window fully opaque; this one also adds the translucent
     * status and navigation flags.
     */
    public void backgroundAlpha() {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setAttributes(lp);
    }

    public void backgroundDim() {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        // Dims whatever is behind the window and makes the host window stop receiving touches.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setAttributes(lp);
    }

    /**
     * 完成加载回调作用
     */
    protected void completeLoad(boolean isClear) {
        // Ends the refresh spinner and clears isRefresh so the next onRefresh sends a request,
        // then resets the footer and empties mTList when isClear is true.
        mLRecyclerView.refreshComplete();
        isRefresh = false;
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        if (isClear) mTList.clear();
    }

    /**
     * 请求成功,通知界面更新
     */
    public void onGetDataSuccess(E response) {
        showContent();
        // Any answer ends the pending load-more, whatever offset was sent.
        isLoadMore = false;
        // A null response keeps the current items and offset; the empty view appears only if
        // nothing has been loaded yet.
        if (response == null) {
            completeLoad(false);
            if (mTList.isEmpty()) {//如果集合是空的即显示空布局
                showEmpty();
            }
        } else {
            // The offset is updated after notifyItems, which tests the offset that was sent. An
            // offset of 0 replaces the list, and any other offset appends the items.
            List<T> items = response.items;
            notifyItems(items);
            // Example: a refresh sent 0 and got next 20, so the following load-more sends 20.
            this.mNextOffset = response.next;
        }
    }


    /**
     * 刷新数据
     *
     * @param items 数据列表
     */
    public void notifyItems(List<T> items) {

        // Worked case: a refresh sends 0, so the old results are cleared before the new items are
        // appended; a load-more sent with offset 20 keeps the existing rows and appends to them.
        completeLoad(mNextOffset == 0);
        // An empty page leaves earlier rows in place and shows the empty view only when the list
        // holds nothing, for example when a fresh search returns no items.
        if (items == null || items.isEmpty()) {
            //如果集合是空的那么显示空数据布局
            if (mTList.isEmpty()) {
                showEmpty();
            }
            return;
        }
        // New items are appended in server order, and both adapters are notified, as everywhere in
        // this class when mTList changes.
        mTList.addAll(items);
        //更新数据源
        mAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }


    public void onGetDataError() {
        // When there is no list view, only the error view is shown.
        if (mLRecyclerView == null) {//如果请求失败，并且列表还没有初始化没有显示，那么显示error布局，并且置位
            showError();
            isRefresh = false;
        } else {
            // A failed load-more keeps the rows already shown; the error view replaces the list
            // only when nothing has loaded.
            mLRecyclerView.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
            //错误需要判断集合是否为空
            if (mTList.isEmpty()) {//如果集合是空的即显示error布局
                showError();
            }
            isRefresh = false;
        }
        isLoadMore = false;
    }

    /**
     * @param realPosition 列表控件中的位置
     */
    public void onDeleteDataSuccess(int realPosition) {
        //更新数据源
        //先把不需要使用的Header计算出来
        int headerPosition = mLRecyclerViewAdapter.getAdapterPosition(true, realPosition);
        // realPosition counts the wrapper's rows, while headerPosition from getAdapterPosition is
        // the index used for mTList and the inner adapter; the wrapper is then notified at
        // realPosition.
        mTList.remove(headerPosition);
        mAdapter.notifyItemRemoved(headerPosition);
        //当删除最后一条的时候，需要刷新Header
        if (mTList.isEmpty()) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            mLRecyclerViewAdapter.notifyItemRemoved(realPosition);
        }
        // A list left empty by the deletion is disabled and replaced by the empty view, as after a
        // search with no results.
        if (mTList.isEmpty()) {
            showEmpty();
        }
    }
}
