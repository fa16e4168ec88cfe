/*
 * Runs a pop-up keyword search whose paged results appear in a pull-to-refresh list with a
 * load-more footer. Pressing Enter stores the keyword and starts the list refreshing. onRefresh
 * then asks the SearchWindowListener for page 1, and onLoadMore asks for the next page. The caller
 * reports back through onGetDataSuccess or onGetDataError, which fill mTList, the list shared with
 * the adapter, or switch to the empty or error view. Subclasses supply the hint text, the
 * empty-view setup and the item adapter.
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
 * T is the item type; E is the page response that carries the items together with the current,
 * next and total page numbers.
 */
public abstract class BasePtrSearchPopViewWindow<T, E extends BasePageResponse<T>> extends BasePopWindow implements OnLoadMoreListener, OnRefreshListener {
    public LRecyclerViewAdapter mLRecyclerViewAdapter;
    protected TextView mTv_cancel_search;
    protected ClearEditText2 mEt_search;
    public LRecyclerView mLRecyclerView;
    protected EmptyStatusView mEmptyStatusView;
    protected FrameLayout mFlLayout;
    public CommonAdapter<T> mAdapter;
    protected LinearLayout mErrorView;
    protected SearchWindowListener mSearchWindowListener;
    protected List<T> mTList;
    protected View mTransView;
    /**
     * Page number of the last response received, compared with mSearchNextIndex to tell whether
     * more pages exist.
     */
    private int mSearchCurrentIndex;
    /**
     * Page to request next; it starts at 1 and is reset to 1 on every refresh.
     */
    private int mSearchNextIndex = 1;
    private int mSearchTotalPages;
    private String mKeyWord;
    /**
     * True while a refresh request is outstanding; only completeLoad and onGetDataError clear it.
     */
    private boolean isRefresh;
    protected View mDivider;
    protected View mViewAp;
    protected RelativeLayout mRlW;

    protected LinearLayout mLinearLayout;

    public BasePtrSearchPopViewWindow(Context context) {
        super(context, R.layout.layout_search_overlayout);
    }

    public BasePtrSearchPopViewWindow(Context context, int type) {
        super(context, R.layout.layout_search_overlayout, type);
    }

    @Override
    protected void bindViews(View contentView) {
        mLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_search);
        mViewAp = contentView.findViewById(R.id.bg_ap);
        mFlLayout = (FrameLayout) contentView.findViewById(R.id.fl_search_whole);
        mEt_search = (ClearEditText2) contentView.findViewById(R.id.et_search);
        mTv_cancel_search = (TextView) contentView.findViewById(R.id.tv_cancel_search);
        mLRecyclerView = (LRecyclerView) contentView.findViewById(R.id.listview_search);
        mEmptyStatusView = (EmptyStatusView) contentView.findViewById(R.id.empty_layout_order_search);
        mErrorView = (LinearLayout) contentView.findViewById(R.id.rl_error);
        mRlW = (RelativeLayout) contentView.findViewById(R.id.rl_search_r);
        mTransView = contentView.findViewById(R.id.bg_trans);
        View empty = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_status, null);
        TextView mTv_second_line_tips = (TextView) empty.findViewById(R.id.tv_second_line_tips);
        TextView mTv_empty_tips = (TextView) empty.findViewById(R.id.tv_empty_tips);
        ImageView mIv_empty = (ImageView) empty.findViewById(R.id.iv_empty);
        Button mBtn_empty = (Button) empty.findViewById(R.id.btn_empty);
        mIv_empty.setImageResource(R.mipmap.empty_status_search);
        mEt_search.setHint(changeSearchBarHintTxt());
        changeEmptyConfigure(mEmptyStatusView);
        mDivider = contentView.findViewById(R.id.divider_search);
    }

    @Override
    protected void bindEvents() {
        mEt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field reopens the keyboard and shows the translucent backdrop that
                // closes the window when tapped.
                SimpleSystemServiceUtils.showSoftInput(mEt_search);
                mTransView.setVisibility(View.VISIBLE);
            }
        });
        mEt_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search; the key-up falls through and returns
                // false.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    SimpleSystemServiceUtils.hideSoftInput(mEt_search);
                    mTransView.setVisibility(View.GONE);
                    if (mSearchWindowListener != null) {
                        // The keyword is captured only when a listener is set, since without one
                        // no request could be made anyway.
                        mKeyWord = mEt_search.getText().toString();
                        // The search starts by switching on the list's refreshing state after 100
                        // ms rather than by a direct request; onRefresh is where the listener is
                        // called.
                        mLRecyclerView.postDelayed(() -> mLRecyclerView.setRefreshing(true), 100);
                    }
                    return true;
                }
                return false;
            }
        });
        // Cancel and a tap on the backdrop both close the window with a 200 ms exit animation.
        mTv_cancel_search.setOnClickListener(view -> dismiss(200));
        mTransView.setOnClickListener(view -> dismiss(200));
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setOnRefreshListener(this);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view hides itself before retrying, so it only comes back if the retry
                // fails with an empty list.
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
        mTList = new ArrayList<>();
        mAdapter = setUpAdapter(mTList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLRecyclerView.setLayoutManager(mLinearLayoutManager);
        mLRecyclerView.setRefreshProgressStyle(23);
        mLRecyclerView.setArrowImageView(R.drawable.recycler_arrow);
        mLRecyclerView.setArrowTextVisible(false);
        mLRecyclerView.setFootView(new CustomLoadingFooter(mContext));
        mLRecyclerView.setEnableReboundDown(true);
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mSearchWindowListener != null) {
                    // The clicked row's item is read from mTList at the reported position and
                    // handed to the listener.
                    mSearchWindowListener.setOnItemClickListener(view, position, mTList.get(position));
                }
            }
        });
    }

    protected abstract String changeSearchBarHintTxt();

    protected abstract void changeEmptyConfigure(EmptyStatusView emptyStatusView);

    protected abstract CommonAdapter<T> setUpAdapter(List<T> mTList);

    public TextView getTv_cancel_search() {
        return mTv_cancel_search;
    }

    /**
     * Plays the exit animation and clears all search state at once, then dismisses the window
     * after half the duration; with 200 ms the window closes at 100 ms, before the animation ends.
     */
    public void dismiss(long aniDurationMillis) {
        Animation searchOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_out);
        searchOutAnim.setDuration(aniDurationMillis);
        mLinearLayout.startAnimation(searchOutAnim);
        resetViews();
        mLinearLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, aniDurationMillis / 2);
    }

    /**
     * Resets the footer, text, keyword and items, and notifies both the inner adapter and the
     * wrapping LRecyclerViewAdapter, so the next show starts empty.
     */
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
    public void showAtLocation(final View parent, int gravity, int x, int y) {
        // The bar is INVISIBLE rather than GONE so it keeps its layout space until the posted
        // runnable reveals and animates it.
        mLinearLayout.setVisibility(View.INVISIBLE);
        mDivider.setVisibility(View.GONE);
        mViewAp.setVisibility(View.GONE);
        setAnimationStyle(R.style.anim_search_popup_anim);
        // The gravity argument is ignored; the window is always shown at Gravity.TOP.
        super.showAtLocation(parent, Gravity.TOP, x, y);
        showContentAlpa();
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.search_bar_in);
        animation.setInterpolator(new LinearInterpolator());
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
        this.mSearchWindowListener = searchWindowListener;
    }

    /**
     * Called when the list refreshes. If a refresh is already outstanding, it only stops the
     * spinner instead of sending a second request; otherwise it restarts at page 1 with the stored
     * keyword.
     */
    @Override
    public void onRefresh() {
        showContent();
        mLRecyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg));
        mDivider.setVisibility(View.VISIBLE);
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        // If the listener never answers, isRefresh stays true and every later refresh just stops
        // the spinner.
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

    @Override
    public void onLoadMore() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mLRecyclerView);
        // A request is already in flight, so the footer is left as it is.
        if (state == LoadingFooter.State.Loading) {
            KLog.d("the state is Loading, just wait..");
            return;
        }
        // No more pages exist when the next page equals the current one or is negative. Then a
        // list under 20 items keeps a plain footer and a longer one shows TheEnd; for example, 15
        // items show no end marker and 40 items do.
        if (mSearchNextIndex == mSearchCurrentIndex || mSearchNextIndex < 0) {
            if (mAdapter.getDatas().size() < 20) {
                RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
            } else {
                // The Activity cast requires the window to be built with an Activity context.
                RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mLRecyclerView, 0, LoadingFooter.State.TheEnd, null);
            }
            return;
        }
        RecyclerViewStateUtils.setFooterViewState((Activity) mContext, mLRecyclerView, 0, LoadingFooter.State.Loading, null);
        // When CheckUtil.checkHttp fails, no request is sent and the footer drops back to Normal,
        // so a later scroll can try again.
        if (CheckUtil.checkHttp()) {
            if (mSearchWindowListener != null) {
                mSearchWindowListener.onSearchLoadMore(mKeyWord, mSearchNextIndex);
            }
        } else {
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        }
    }

    /**
     * Retrying restarts from page 1 through onRefresh by switching the list's refreshing state
     * back on.
     */
    public void OnRetry() {
        showContent();
        mLRecyclerView.post(() -> mLRecyclerView.setRefreshing(true));
    }

    /**
     * Shows the result area with a fully transparent background and hides the empty view and
     * mViewAp, as used when the window opens and on reset.
     */
    private void showContentAlpa() {
        mRlW.setVisibility(View.VISIBLE);
        mRlW.setBackgroundColor(Color.parseColor("#00000000"));
        mEmptyStatusView.setVisibility(View.GONE);
        mViewAp.setVisibility(View.GONE);
    }

    /**
     * Re-enables the list, which showEmpty and showError disable, and hides the empty view.
     */
    private void showContent() {
        mLRecyclerView.setEnabled(true);
        mRlW.setVisibility(View.VISIBLE);
        mLRecyclerView.setVisibility(View.VISIBLE);
        mViewAp.setVisibility(View.VISIBLE);
        mEmptyStatusView.setVisibility(View.GONE);
    }

    /**
     * Clears mTList without notifying the adapters, then disables the list and shows the empty
     * view.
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
     * Restores full window opacity and sets translucent status and navigation bars on the host
     * Activity's window.
     */
    public void backgroundAlpha() {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 1.0f;
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setAttributes(windowParams);
    }

    /**
     * Keeps the window fully opaque, adds dim-behind and sets the window gravity to TOP.
     */
    public void backgroundDim() {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.alpha = 1.0f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        windowParams.gravity = Gravity.TOP;
        window.setAttributes(windowParams);
    }

    /**
     * The parameter shadows the field: the isRefresh field is always cleared, while the list is
     * emptied only when the parameter is true, so the first page replaces old results instead of
     * adding to them.
     */
    protected void completeLoad(boolean isRefresh) {
        mLRecyclerView.refreshComplete();
        this.isRefresh = false;
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
        if (isRefresh) {
            mTList.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null response ends the load without changing the page numbers and shows the empty view if
     * nothing is listed.
     */
    public void onGetDataSuccess(E response) {
        showContent();
        if (response == null) {
            completeLoad(false);
            if (mTList.isEmpty()) {
                showEmpty();
            }
            return;
        }
        // The page numbers are stored before notifyItems because it uses mSearchCurrentIndex to
        // decide whether to clear the list.
        mSearchNextIndex = response.getNext_page();
        mSearchCurrentIndex = response.getPage();
        mSearchTotalPages = response.getTotal_pages();
        List<T> page = response.getItems();
        notifyItems(page);
    }

    public void notifyItems(List<T> data) {
        // A response for page 1 clears the old items before adding; page 2 or later adds to them.
        // For example, a refresh returning page 1 with 20 items replaces the list, and a following
        // page 2 brings it to 40.
        completeLoad(mSearchCurrentIndex == 1);
        if (data == null || data.isEmpty()) {
            // An empty page leaves existing items in place and shows the empty view only when
            // nothing is listed.
            if (mTList.isEmpty()) {
                showEmpty();
            }
            return;
        }
        mTList.addAll(data);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * When items are already listed they stay visible and only the spinner and footer are reset;
     * the error view appears only over an empty list.
     */
    public void onGetDataError() {
        if (mLRecyclerView == null) {
            showError();
            isRefresh = false;
        } else {
            mLRecyclerView.refreshComplete();
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.Normal);
            if (mTList.isEmpty()) {
                showError();
            }
            isRefresh = false;
        }
    }

    /**
     * position is a position in the wrapping adapter; getAdapterPosition(true, position) converts
     * it to the index in mTList and the inner adapter.
     */
    public void onDeleteDataSuccess(int position) {
        int realPosition = mLRecyclerViewAdapter.getAdapterPosition(true, position);
        mTList.remove(realPosition);
        mAdapter.notifyItemRemoved(realPosition);
        // Removing the last item refreshes the whole wrapper and then shows the empty view;
        // otherwise only the removed row is animated out.
        if (mTList.isEmpty()) {
            mLRecyclerViewAdapter.notifyDataSetChanged();
        } else {
            mLRecyclerViewAdapter.notifyItemRemoved(position);
        }
        if (mTList.isEmpty()) {
            showEmpty();
        }
    }

    public int getSearchNextIndex() {
        return mSearchNextIndex;
    }

    /**
     * Changing this alters which page onLoadMore asks for; setting it equal to the current page or
     * below zero stops further loading.
     */
    public void setSearchNextIndex(int searchNextIndex) {
        this.mSearchNextIndex = searchNextIndex;
    }

    public int getSearchCurrentIndex() {
        return mSearchCurrentIndex;
    }

    public void setSearchCurrentIndex(int searchCurrentIndex) {
        this.mSearchCurrentIndex = searchCurrentIndex;
    }

    /**
     * Declares the same success and error callbacks the window has, for page responses of type
     * RESPONSE, plus an isDelegate flag.
     */
    public interface SearchBarResultDelegate<T, RESPONSE extends BasePageResponse<T>> {
        void onGetDataSuccess(RESPONSE response);


        void onGetDataError();

        boolean isDelegate();
    }

    /**
     * onSearchRefresh always receives page 1, and onSearchLoadMore receives the next page from the
     * last response. The implementer must answer with onGetDataSuccess or onGetDataError, or the
     * window stays in its refreshing or loading state.
     */
    public interface SearchWindowListener<T> {
        void onSearchRefresh(String keyword, int page);

        void onSearchLoadMore(String keyword, int page);

        void setOnItemClickListener(View view, int position, T item);
    }
}
