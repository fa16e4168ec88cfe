/*
 * Provides an abstract search popup that slides a search bar in at the top of the screen and shows
 * paged results in a pull-to-refresh list. Pressing Enter stores the typed keyword and starts a
 * refresh. onRefresh and onLoadMore then ask the SearchWindowListener for a page. The caller hands
 * the answer back through onGetDataSuccess or onGetDataError, which fill the shared mTList and
 * switch between the content, empty and error views. Paging state lives in mSearchNextIndex and
 * mSearchCurrentIndex, and isRefresh blocks a second refresh request while one is pending.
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
 * T is the row item type and E the page response whose getItems yields one page of rows; the
 * window is itself the refresh and load-more listener of its list.
 */
public 	abstract class BasePtrSearchPopViewWindow2<T, E extends BasePageResponse<T>>  extends BasePopWindow implements OnLoadMoreListener,OnRefreshListener  {
    public CommonAdapter<T> mAdapter;
    public LRecyclerView mLRecyclerView;
    public LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected ClearEditText2 mEt_search;
    protected TextView mTv_cancel_search;
    protected EmptyStatusView mEmptyStatusView;
    protected LinearLayout mLinearLayout;
    protected LinearLayout mErrorView;
    protected RelativeLayout mRlW;
    /**
     * Backing list handed to setUpAdapter; the adapter draws from this same list, so any add,
     * remove or clear here only reaches the screen after a notify call.
     */
    protected List<T> mTList;
    protected View mTransView;
    protected View mViewAp;
    /**
     * Page number the next request asks for; it starts at 1, returns to 1 on each new refresh, and
     * is then taken from the response's next_page.
     */
    private int mSearchNextIndex = 1;
    /**
     * Page number of the last successful response; onLoadMore sends nothing while it equals
     * mSearchNextIndex.
     */
    private int mSearchCurrentIndex;
    private int mSearchTotalPages;
    private String mKeyWord;
    protected SearchWindowListener mSearchWindowListener;
    protected FrameLayout mFlLayout;
    protected View mDivider;
    /**
     * True from the start of a refresh request until completeLoad or onGetDataError runs; a second
     * onRefresh in that window only stops the spinner.
     */
    private boolean isRefresh;

    /**
     * Called from bindViews with the empty-state view so the subclass can set it up.
     */
    protected abstract void changeEmptyConfigure(EmptyStatusView emptyStatusView);

    /**
     * Called in bindDatas with the new empty backing list; the returned adapter must show that
     * very list.
     */
    protected abstract CommonAdapter<T> setUpAdapter(List<T> mTList);

    protected abstract String changeSearchBarHintTxt();

    public BasePtrSearchPopViewWindow2(Context context) {
        super(context, R.layout.layout_search_overlayout);
    }

    @Override
    protected void bindViews(View convertView) {
        // Looks up the views the other methods use; bindEvents and bindDatas dereference these
        // fields, so this must run before them.
        mLinearLayout = (LinearLayout) convertView.findViewById(R.id.ll_search);
        mViewAp = convertView.findViewById(R.id.bg_ap);
        mFlLayout = (FrameLayout) convertView.findViewById(R.id.fl_search_whole);
        mEt_search = (ClearEditText2) convertView.findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) convertView.findViewById(R.id.tv_cancel_search);
        mLRecyclerView = (LRecyclerView) convertView.findViewById(R.id.listview_search);
        mEmptyStatusView = (EmptyStatusView) convertView.findViewById(R.id.empty_layout_order_search);
        mErrorView = (LinearLayout) convertView.findViewById(R.id.rl_error);
        mRlW = (RelativeLayout) convertView.findViewById(R.id.rl_search_r);
        mTransView = convertView.findViewById(R.id.bg_trans);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_status, null);
        TextView tv_second_line_tips = (TextView) view.findViewById(R.id.tv_second_line_tips);
        TextView tv_empty_tips = (TextView) view.findViewById(R.id.tv_empty_tips);
        ImageView mIv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        Button btn_empty = (Button) view.findViewById(R.id.btn_empty);
        mIv_empty.setImageResource(R.mipmap.empty_status_search);
        mEt_search.setHint(changeSearchBarHintTxt());
        changeEmptyConfigure(mEmptyStatusView);
        mDivider = convertView.findViewById(R.id.divider_search);
    }

    @Override
    protected void bindEvents() {
        // 请输入关键字
        mEt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field brings the keyboard back and restores the overlay whose tap
                // dismisses the popup.
                SimpleSystemServiceUtils.showSoftInput(mEt_search);
                mTransView.setVisibility(View.VISIBLE);
            }
        });

        // edittext绑定事件
        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter starts a search, so one press searches once.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 收起软键盘
                    SimpleSystemServiceUtils.hideSoftInput(mEt_search);
                    mTransView.setVisibility(View.GONE);
                    if (mSearchWindowListener != null) {
                        // The keyword is read only when a listener is set, and onRefresh and
                        // onLoadMore later send it; the list enters its refreshing state 100 ms
                        // later on its message queue.
                        mKeyWord = mEt_search.getText().toString();
                        mLRecyclerView.postDelayed(() -> mLRecyclerView.setRefreshing(true), 100);
                    }
                    // Returning true consumes Enter so the field does not handle it further.
                    return true;
                }
                return false;
            }
        });

        // 取消按钮
        mTv_cancel_search.setOnClickListener(view -> dismiss(200));

        // 空白部分
        mTransView.setOnClickListener(view -> dismiss(200));

        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setOnRefreshListener(this);

        // 网络加载失败
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error panel hides it and restarts loading through OnRetry.
                mErrorView.setVisibility(View.GONE);
                OnRetry();
            }
        });

    }

    public CommonAdapter<T> getmAdapter() {
        return mAdapter;
    }

    @Override
    protected void bindDatas() {
        // A fresh list is created here, and from now on mTList and the adapter share it.
        mTList = new ArrayList<>();
        mAdapter = setUpAdapter(mTList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        //set layout manager
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.recycler_arrow);
        mLRecyclerView.setArrowTextVisible(false);
        mLRecyclerView.setFootView(new CustomLoadingFooter(mContext));
        mLRecyclerView.setEnableReboundDown(true);
        // position comes from the wrapper adapter and is used directly as an index into mTList.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mSearchWindowListener != null) {
                    //点击事件回调
                    mSearchWindowListener.setOnItemClickListener(view, position, mTList.get(position));
                }
            }
        });
    }

    /**
     * 页面消失
     */
    public void dismiss(long delay) {
        // delay sets the exit animation length, and half of it is the wait before the window is
        // removed; for dismiss(200) the animation runs 200 ms and dismiss() fires at 100 ms.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_out);
        animation.setDuration(delay);
        mLinearLayout.startAnimation(animation);

        // Views and rows are reset at once, before the window goes away, so the next
        // showAtLocation opens with an empty field and list.
        resetViews();

        // 动画结束后 移除弹窗视图
        mLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay / 2);
    }

    private void resetViews() {
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        mEt_search.setText("");
        mKeyWord = "";
        mTList.clear();
        mAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mTransView.setVisibility(View.VISIBLE);
        showContentAlpa();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // INVISIBLE keeps the bar's layout space while it waits for its slide-in animation.
        mLinearLayout.setVisibility(View.INVISIBLE);
        mDivider.setVisibility(View.GONE);
        mViewAp.setVisibility(View.GONE);
        setAnimationStyle(R.style.anim_search_popup_anim);

        // 始终显示在顶部，忽略传入的 gravity
        super.showAtLocation(parent, Gravity.TOP, x, y);

        showContentAlpa();

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_in);
        animation.setInterpolator(new LinearInterpolator());

        // The bar appears and animates 50 ms after the window is shown, while the keyboard request
        // below runs right away.
        mLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLinearLayout.setVisibility(View.VISIBLE);
                mLinearLayout.startAnimation(animation);
            }
        }, 50);

        SimpleSystemServiceUtils.showSoftInput(mEt_search);
        mTransView.setVisibility(View.VISIBLE);
    }

    public void setSearchWindowListener(SearchWindowListener searchWindowListener) {
        mSearchWindowListener = searchWindowListener;
    }

    /**
     * 动作回调 决定是否对数据进行设置
     */
    public interface SearchBarResultDelegate<T, RESPONSE extends BasePageResponse<T>> {
        void onGetDataSuccess(RESPONSE response);

        void onGetDataError();

        boolean isDelegate();
    }

    /**
     * Page requests and row clicks leave the window through this listener, and results come back
     * through onGetDataSuccess or onGetDataError; onSearchRefresh always gets page 1, and
     * onSearchLoadMore gets mSearchNextIndex.
     */
    public interface SearchWindowListener<T> {
        void onSearchRefresh(String keyWord, int pageNo);
        void onSearchLoadMore(String keyWord, int pageNo);
        // 定义item点击事件的回调接口
        void setOnItemClickListener(View view, int position, T t);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Shows the list, gives it the app background colour and reveals the divider before any
        // request.
        showContent();
        mLRecyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
        mDivider.setVisibility(View.VISIBLE);
        //这里的作用是防止下拉刷新的时候还可以上拉加载
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        // A refresh started while one is still pending only stops the spinner; no second request
        // is sent.
        if (isRefresh) {
            mLRecyclerView.refreshComplete();
        } else {
            mSearchNextIndex = 1;
            isRefresh = true;
            if (mSearchWindowListener != null) {
                mSearchWindowListener.onSearchRefresh(mKeyWord, mSearchNextIndex);
            }
        }
    }

    // 上拉加载
    @Override
    public void onLoadMore() {

        // While the footer shows Loading, a request is already in flight, so repeated
        // bottom-scroll events are ignored.
        com.github.jdsjlzx.view.LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
        if (state == LoadingFooter.State.Loading) {
            KLog.d("the state is Loading, just wait..");
            return;
        }
        // After a first response with next_page 2, current is 1 and next is 2, so page 2 is
        // requested; once next equals current nothing is sent, and the footer shows TheEnd only if
        // at least 20 rows are listed.
        if (mSearchNextIndex != mSearchCurrentIndex && mSearchNextIndex >= 0) {

            RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mLRecyclerView, 0, LoadingFooter.State.Loading, null);
            // With no network the footer goes back to Normal and no request is made, so a later
            // scroll can try again.
            if (!CheckUtil.checkHttp()) {
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
                return;
            }

            if (mSearchWindowListener != null) {
                mSearchWindowListener.onSearchLoadMore(mKeyWord, mSearchNextIndex);
            }


        } else if (mAdapter.getDatas().size() < 20) {
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        } else {
            RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mLRecyclerView, 0, LoadingFooter.State.TheEnd, null);
            return;
        }
    }

    public void OnRetry() {
        showContent();
        mLRecyclerView.post(() -> mLRecyclerView.setRefreshing(true));

    }

    /**
     * Used while opening or resetting: shows the result area with a transparent background and
     * hides the empty view and bg_ap.
     */
    private void showContentAlpa() {
        mRlW.setVisibility(View.VISIBLE);
        mRlW.setBackgroundColor(Color.parseColor("#00000000"));
        mEmptyStatusView.setVisibility(View.GONE);
        mViewAp.setVisibility(View.GONE);
    }

    /**
     * Used when a load starts or succeeds; it re-enables the list that showEmpty and showError
     * disable.
     */
    private void showContent() {
        mLRecyclerView.setEnabled(true);
        mRlW.setVisibility(View.VISIBLE);
        mLRecyclerView.setVisibility(View.VISIBLE);
        mViewAp.setVisibility(View.VISIBLE);
        mEmptyStatusView.setVisibility(View.GONE);
    }

    /**
     * Clears the backing list without notifying the adapters and disables the list view.
     */
    public void showEmpty() {
        mTList.clear();
        mLRecyclerView.setEnabled(false);
        mEmptyStatusView.setVisibility(View.VISIBLE);
    }

    private void showError() {
        mLRecyclerView.setEnabled(false);
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置背景透明
     */
    public void backgroundAlpha() {
        // Both window helpers cast mContext to Activity, so the popup must be built from an
        // Activity; both keep alpha at 1 while adding window flags.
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
        window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.setAttributes(lp);
    }

    /**
     * The parameter shadows the field: it says whether old rows are dropped before new ones are
     * added, while the field is always cleared.
     */
    protected void completeLoad(boolean isRefresh) {
        mLRecyclerView.refreshComplete();
        this.isRefresh = false;
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        if (isRefresh) {
            mTList.clear();
            mAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取信息成功
     */
    public void onGetDataSuccess(E response) {

        showContent();

        // A null response counts as a finished load with no rows: nothing is cleared, and the
        // empty view shows only if no rows were loaded before.
        if (null == response) {
            completeLoad(false);
            if (mTList.isEmpty()) {
                showEmpty();
            }
        } else {
            // The page just requested becomes current and the server's next_page becomes the next
            // request; for a refresh with next_page 2, current becomes 1 and next becomes 2.
            mSearchCurrentIndex = mSearchNextIndex;
            mSearchNextIndex = response.getNext_page();
            mSearchTotalPages = response.getTotal_pages();
            List<T> items = response.getItems();
            notifyItems(items);
        }
    }

    public void notifyItems(List<T> items) {
        // Rows are replaced only when this response was page 1 and are appended otherwise; a null
        // or empty page keeps earlier rows and shows the empty view only when there are none.
        completeLoad(mSearchCurrentIndex == 1);

        if (null != items && !items.isEmpty()) {
            mTList.addAll(items);
            mAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            if (mTList.isEmpty()) {
                showEmpty();
            }
        }
    }

    /**
     * 获取信息失败
     */
    public void onGetDataError() {
        if(null == mLRecyclerView){
            showError();
            isRefresh = false;
        }else{
            // The spinner and footer stop, and the error panel replaces the list only when no rows
            // are loaded, so a failed load-more keeps earlier results visible.
            mLRecyclerView.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
            if (mTList.isEmpty()) {
                showError();
            }
            isRefresh = false;
        }
    }

    /**
     * 删除信息成功
     */
    public void onDeleteDataSuccess(int position) {
        // position is converted to a data-list index before removal; the wrapper gets a full
        // refresh once the list is empty and a single-item removal otherwise.
        int adapterPosition = mLRecyclerViewAdapter.getAdapterPosition(true, position);
        mTList.remove(adapterPosition);
        mAdapter.notifyItemRemoved(adapterPosition);
        if (mTList.isEmpty()) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            mLRecyclerViewAdapter.notifyItemRemoved(position);
        }
        if (mTList.isEmpty()) {
            showEmpty();
        }
    }

    /**
     * These paging accessors expose the two indexes that onLoadMore compares.
     */
    public int getSearchNextIndex() {
        return mSearchNextIndex;
    }

    public void setSearchNextIndex(int searchNextIndex) {
        mSearchNextIndex = searchNextIndex;
    }

    public int getSearchCurrentIndex() {
        return mSearchCurrentIndex;
    }

    public void setSearchCurrentIndex(int searchCurrentIndex) {
        mSearchCurrentIndex = searchCurrentIndex;
    }



}
