/*
 * Shows a search popup over a pull-to-refresh list of partners and serves as the view for
 * PartnerPresenterImpl. Text changes, pull-to-refresh and load-more all call getParters with the
 * current query, page and page size. Successful responses replace the list on page 1 and append on
 * later pages. The latest response is kept in partners so onLoadMore can check the page count.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.PopupWindow;

import com.base.basesdk.data.response.Partners;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.base.basesdk.thirdparty.klog.KLog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.ui.partners.adapter.PartnerAdapter;
import com.zalverio.store.ui.partners.contract.PartnerContract;
import com.zalverio.store.ui.partners.presenter.PartnerPresenterImpl;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

public class PartnerSearchPopWindow extends BaseSearchPopRecycleViewWindow<Partners.ItemsBean> implements PartnerContract.View, BaseSearchPopRecycleViewWindow.SearchWindowListener<Partners.ItemsBean>, OnRefreshListener, OnLoadMoreListener {

    /**
     * Only q and page change over the popup's life; per_page stays at 10 for every request.
     */
    String q = null;
    Integer page = 1;
    Integer per_page =10;
    PartnerPresenterImpl presenter = new PartnerPresenterImpl(this);

    private OnDisimss mOnDisimss;

    public PartnerSearchPopWindow(Context context) {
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
        // Dropping q when the popup closes makes a following refresh or load-more run without a
        // search term.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                q = null;
            }
        });
    }

    @Override
    protected CommonAdapter<Partners.ItemsBean> setUpAdapter(List<Partners.ItemsBean> data) {
        return new PartnerAdapter(mContext, data);
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The owner's callback runs only after the base dismissal has completed.
        if (mOnDisimss != null) {
            mOnDisimss.onDisimiss();
        }
    }

    public void setOnDisimss(OnDisimss onDisimss) {
        mOnDisimss = onDisimss;
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the coming response take the replace branch in
        // getPartersSuccess.
        page = 1;
        presenter.getParters(q,page,per_page);
    }

    private Partners partners;

    @Override
    public void getPartersSuccess(Partners result) {
        partners = result;
        hideLoadingDialog();
        mLRecyclerView.refreshComplete();
        if (partners!=null){
            partners = result;
            // A null response skips all list changes. On page 1, null items clear the list and
            // non-null items replace it; any later page is appended.
            if (partners.getItems() == null && page == 1) {
                notifyDataSetChanged(null);
            }else if (page == 1) {
                notifyDataSetChanged(partners.getItems());
            } else {
                mAdapter.addItems(partners.getItems());
            }
        }
    }

    @Override
    public void getPartersFail(Exception ex) {
        hideLoadingDialog();
        mLRecyclerView.refreshComplete();
        // On failure the list stays as it was, and only the footer switches to its network error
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
        // Before any successful response there is nothing to page through, so load-more is
        // ignored.
        if (partners == null) {
            return;
        }
        // Reaching the last page shows the end footer. Otherwise page takes the server's next page
        // number, so the appended batch continues from there.
        if (partners.getTotal_pages()==partners.getPage()){
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);
        }else {
            page = partners.getNext_page();
            presenter.getParters(q,page,per_page);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onKeyEnter(String s) {
    }

    @Override
    public void setOnItemClickListener(View view, int position, long id, Partners.ItemsBean file) {
    }

    @Override
    public void onTextWatcher(Editable s) {
        q = s.toString();
        page = 1;
        KLog.d(q.length());
        // Searches only for an empty query or one of at least three characters. For example, "a"
        // or "ab" just clears the results, while "" reloads the unfiltered first page.
        if (q.length()==0 || q.length()>=3) presenter.getParters(q,page,per_page);
        else
            notifyDataSetChanged(null);
    }

    interface OnDisimss {
        void onDisimiss();
    }

}
