/*
 * Shows a search popup over a pull-to-refresh list of reward items and acts as the view for
 * MyRewardPresenterImpl. Typing sets the query q, pull-to-refresh restarts at page 1, and
 * load-more asks for the server's next page; every request passes the same filter fields.
 * getRewardSuccess replaces the list on page 1 and appends later pages. The last response is kept
 * in rewardInfo so onLoadMore can tell whether more pages remain.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;

import com.base.basesdk.data.response.RewardResponse.RewardInfo;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.thirdparty.klog.KLog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.ui.reward.adapter.RewardAdapter;
import com.zalverio.store.ui.reward.contract.MyRewardContract;
import com.zalverio.store.ui.reward.presenter.MyRewardPresenterImpl;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class MyRewardSearchPopWindow extends BaseSearchPopRecycleViewWindow<RewardInfo.ItemsBean> implements MyRewardContract.View, BaseSearchPopRecycleViewWindow.SearchWindowListener<RewardInfo.ItemsBean>, OnRefreshListener, OnLoadMoreListener {

    /**
     * Filter arguments sent on every request. Within this class only q and page are ever
     * reassigned, so the rest keep these initial values unless they are set elsewhere.
     */
    String sort = null;
    String begin_time = null;
    String end_time = null;
    Integer latest_day = null;
    Integer page = 1;
    Integer per_page =10;
    String q = null;
    String orderby = null;
    /**
     * Created with this window as its view, so results come back through getRewardSuccess and
     * getRewardFail.
     */
    MyRewardPresenterImpl presenter = new MyRewardPresenterImpl(this);
    private OnDisimss mOnDisimss;

    public MyRewardSearchPopWindow(Context context) {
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
        // Clearing q on dismiss means a later refresh or load-more fetches unfiltered results
        // until new text is typed.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                q = null;
            }
        });
    }

    @Override
    protected CommonAdapter<RewardInfo.ItemsBean> setUpAdapter(List<RewardInfo.ItemsBean> data) {
        return new RewardAdapter(mContext, data);
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnDisimss != null) {
            mOnDisimss.onDisimiss();
        }
    }

    public void setOnDisimss(OnDisimss onDisimss) {
        mOnDisimss = onDisimss;
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts paging, so the response replaces the list rather than extending
        // it.
        page = 1;
        presenter.getReward(sort,begin_time,end_time,latest_day,page,per_page,q,orderby);
    }

    private RewardInfo rewardInfo;
    @Override
    public void getRewardSuccess(RewardInfo result) {
        rewardInfo = result;
        hideLoadingDialog();
        mLRecyclerView.refreshComplete();
        if (rewardInfo!=null){
            rewardInfo = result;
            // Page 1 replaces the list, with null standing for no items, and later pages are
            // appended through the adapter. A null result leaves the list as it was, with only the
            // refresh spinner stopped.
            if (rewardInfo.getItems() == null && page == 1) {
                notifyDataSetChanged(null);
            }else if (page == 1) {
                notifyDataSetChanged(rewardInfo.getItems());
            } else {
                mAdapter.addItems(rewardInfo.getItems());
            }
        }
    }

    @Override
    public void getRewardFail(Exception ex) {
        hideLoadingDialog();
        mLRecyclerView.refreshComplete();
        // A failed request leaves the list unchanged and puts the footer into its network error
        // state.
        RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.NetWorkError);
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void onLoadMore() {
        // Until a response has arrived there is no paging data, so reaching the end of the list
        // does nothing.
        if (rewardInfo == null) {
            return;
        }
        // When the current page equals the total page count, the footer shows the end state.
        // Otherwise the server-supplied next page is requested with the current filters.
        if (rewardInfo.getTotal_pages()==rewardInfo.getPage()){
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
        }else {
            page = rewardInfo.getNext_page();
            presenter.getReward(sort,begin_time,end_time,latest_day,page,per_page,q,orderby);
        }
    }
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onKeyEnter(String s) {
    }

    @Override
    public void setOnItemClickListener(View view, int position, long id, RewardInfo.ItemsBean file) {
    }

    @Override
    public void onTextWatcher(Editable s) {
        q = s.toString();
        page = 1;
        KLog.d(q.length());
        // Empty text, or text of three or more characters, triggers a page-1 search. One or two
        // characters clear the list without a request; for example, "ab" clears it and "abc"
        // searches.
        if (q.length()==0 || q.length()>=3) presenter.getReward(sort,begin_time,end_time,latest_day,page,per_page,q,orderby);
        else
            notifyDataSetChanged(null);
    }

    interface OnDisimss {
        void onDisimiss();
    }

}
