/*
 * Search popup for reward-divide items that shows results through DivideAdapter and gets them from
 * MyDividePresenterImpl. Text that is empty or at least three characters long sends a page-1
 * request; refresh does the same, and load-more follows the next_page of the last response. On
 * success, page 1 replaces the list and later pages append to the adapter. dismiss calls an
 * optional OnDisimss after the base dismiss, and a dismiss listener clears the query.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;

import com.base.basesdk.data.response.RewardResponse.RewardDevide;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.adapter.DivideAdapter;
import com.zalverio.store.ui.reward.contract.MyDivideContract;
import com.zalverio.store.ui.reward.presenter.MyDividePresenterImpl;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class MyDivideSearchPopWindow extends BaseSearchPopRecycleViewWindow<RewardDevide.ItemsBean> implements MyDivideContract.View, BaseSearchPopRecycleViewWindow.SearchWindowListener<RewardDevide.ItemsBean>, OnRefreshListener, OnLoadMoreListener {
    /**
     * Last response. It is assigned before its null check, so a null response also makes
     * onLoadMore return early.
     */
    RewardDevide rewardDevide;


    /**
     * These filter fields are never changed in this class and go unchanged into every request.
     */
    String sort = null;
    String begin_time = null;
    String end_time = null;
    Integer latest_day = null;
    Integer page = 1;  // 页数
    Integer per_page = 10; // 每页条数
    String q = null;
    String orderby = null;


    /**
     * Initialized after the superclass constructor returns, so it is null in any method that
     * constructor calls.
     */
    MyDividePresenterImpl presenter = new MyDividePresenterImpl(this);

    public MyDivideSearchPopWindow(Context context) {
        super(context);
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        mEt_search.setHint("童书名称");
        setSearchWindowListener(this);
        setAnimationStyle(R.style.anim_popup_anim_translate);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setOnRefreshListener(this);
        // Clears the query whenever the window closes, so a later refresh or load-more runs
        // without the old text.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                q = null;
            }
        });
    }

    @Override
    protected CommonAdapter<RewardDevide.ItemsBean> setUpAdapter(List<RewardDevide.ItemsBean> itemsBeen) {
        // The adapter is built over the base class's backing list.
        return new DivideAdapter(mContext, itemsBeen);
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
    }

    @Override
    public void onLoadMore() {
        // The next page comes from the last response; rewardDevide is null until a response has
        // arrived. Once page equals total pages, the footer shows its end state instead.
        if (rewardDevide == null) {
            return;
        }
        if (rewardDevide.getTotal_pages() == rewardDevide.getPage()) {
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
            return;
        }
        // Takes the server's next_page rather than incrementing page.
        page = rewardDevide.getNext_page();
        presenter.getRewardDevide(sort, begin_time, end_time, latest_day, page, per_page, q, orderby);


    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 with the current query and filters.
        page = 1;
        presenter.getRewardDevide(sort, begin_time, end_time, latest_day, page, per_page, q, orderby);


    }

    /**
     * Optional; called after each dismiss once the base dismiss has finished.
     */
    private OnDisimss mOnDisimss;

    interface OnDisimss {
        void onDisimiss();
    }

    @Override
    public void dismiss() {
        // The base cleanup runs before the callback fires.
        super.dismiss();
        if (mOnDisimss != null) {
            mOnDisimss.onDisimiss();
        }

    }


    public void setOnDisimss(OnDisimss onDisimss) {
        mOnDisimss = onDisimss;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onTextWatcher(Editable s) {
        q = s.toString();
        // One or two characters clear the results and send no request. Empty text or three or more
        // characters request from the first page. Example: "ab" clears, "abc" requests.
        if (q.length() == 0 || q.length() >= 3) {

        } else {
            notifyDataSetChanged(null);
            return;
        }

        //搜索功能，刷新数据
        page = 1;
        // Sends the first page with the current query and the unchanged filter fields.
        presenter.getRewardDevide(sort, begin_time, end_time, latest_day, page, per_page, q, orderby);

    }

    @Override
    public void setOnItemClickListener(View view, int position, long id, RewardDevide.ItemsBean itemsBean) {

    }


    @Override
    public void onKeyEnter(String s) {

    }

    @Override
    public void getRewardDevideSuccess(RewardDevide rewardDevide) {
        this.rewardDevide = rewardDevide;
        hideLoadingDialog();
        mLRecyclerView.refreshComplete();
        if (rewardDevide != null) {
            this.rewardDevide = rewardDevide;
            // Example: page 1 with null items clears the list, page 1 with items replaces it, and
            // page 2 appends via addItems.
            if (rewardDevide.getItems() == null && page == 1) {
                notifyDataSetChanged(null);
            } else if (page == 1) {
                notifyDataSetChanged(rewardDevide.getItems());
            } else {
                mAdapter.addItems(rewardDevide.getItems());
            }
        }
    }

    @Override
    public void getRewardDevideFail(Exception e) {
        hideLoadingDialog();
        // Failure stops the refresh indicator; page keeps the value that was requested.
        mLRecyclerView.refreshComplete();
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }
}
