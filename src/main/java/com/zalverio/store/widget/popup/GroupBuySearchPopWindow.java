/*
 * Group-buy search popup that serves as its own search listener, presenter view and refresh and
 * load-more handler on the recycler-view search base. Typing sends a page-1 query through
 * ReadFamilyPresenterImpl. Pull-to-refresh repeats page 1 with the current query, and load-more
 * asks for the next page named by the last response. Success and failure callbacks stop the
 * refresh indicator. dismiss resets the query and page.
 */
package com.zalverio.store.widget.popup;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.base.basesdk.data.response.GroupBuyResponse.GroupGoods;
import com.base.basesdk.data.response.main.ReadFaimlyResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.util.RecyclerViewStateUtils;
import com.github.jdsjlzx.view.LoadingFooter;
import com.zalverio.store.R;
import com.zalverio.store.ui.readfamily.contract.ReadFamilyContract;
import com.zalverio.store.ui.readfamily.presenter.ReadFamilyPresenterImpl;
import com.zalverio.store.widget.EmptyStatusView;

import java.util.List;

/**
 * Description:团购中的查询的弹出窗口
 */
public class GroupBuySearchPopWindow extends BaseSearchPopRecycleViewWindow<GroupGoods> implements ReadFamilyContract.View, BaseSearchPopRecycleViewWindow.SearchWindowListener<GroupGoods>, OnRefreshListener, OnLoadMoreListener {


    /**
     * 1-based page of the latest request; set back to 1 by a non-empty text change, by refresh and
     * by dismiss.
     */
    private int currentPager = 1;
    /**
     * Current search text, sent with every request including refresh and load-more; null until
     * something is typed and again after dismiss.
     */
    private String q = null;


    /**
     * Last non-null response; onLoadMore reads its page counts.
     */
    ReadFaimlyResponse mReadFaimlyResponse;

    public GroupBuySearchPopWindow(Context context) {
        super(context);
    }

    /**
     * Field initializers run only after the superclass constructor returns, so presenter is still
     * null in any method that constructor calls.
     */
    ReadFamilyPresenterImpl presenter = new ReadFamilyPresenterImpl(this);

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        mEt_search.setHint("用户名/手机号");
        // Registering itself routes typed text to onTextWatcher below.
        setSearchWindowListener(this);
        setAnimationStyle(R.style.anim_popup_anim_translate);

        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setOnRefreshListener(this);
    }

    @Override
    protected CommonAdapter<GroupGoods> setUpAdapter(List<GroupGoods> groupGoodses) {
        return null;
    }

    @Override
    protected void changeEmptyConfigure(EmptyStatusView empty_layout_order_search) {
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onTextWatcher(Editable s) {
        q = s.toString();
        // Empty text clears the results without a request. Any other text requests page
        // 1 sorted by "add_time".
        if (q.length() == 0) {
            notifyDataSetChanged(null);
        } else {
            currentPager = 1;
            // Every request sends the current query, the page and "add_time", with null for the
            // other two arguments.
            presenter.getReadFamilyList(null, q, currentPager, "add_time", null);

        }
    }

    @Override
    public void setOnItemClickListener(View view, int position, long id, GroupGoods groupGoodses) {

    }


    @Override
    public void onKeyEnter(String s) {

    }

    @Override
    public void dismiss() {
        // Query and page are reset before the base dismiss so a reopened popup starts from
        // scratch.
        q = null;
        currentPager = 1;
        super.dismiss();
    }

    @Override
    public void onGetReadFamilyListSuccess(ReadFaimlyResponse readFaimlyResponse) {
        hideLoadingDialog();
        mLRecyclerView.refreshComplete();
        if (readFaimlyResponse != null) {
            this.mReadFaimlyResponse = readFaimlyResponse;
            // Example: a response for page 1 with null items clears the list; this check runs only
            // when currentPager is 1.
            if (readFaimlyResponse.getItems() == null && currentPager == 1) {
                notifyDataSetChanged(null);
            } else if (currentPager == 1) {

            }
        }

    }

    @Override
    public void onGetReadFamilyListFail() {
        hideLoadingDialog();
        // A failed request stops the refresh indicator and leaves currentPager at the page that
        // was requested.
        mLRecyclerView.refreshComplete();
    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }


    @Override
    public void onLoadMore() {
        // Uses the latest successful response and does nothing until one arrives. Once page equals
        // total pages, the footer shows its end state instead of loading more.
        if (mReadFaimlyResponse == null) {
            return;
        }
        if (mReadFaimlyResponse.getTotal_pages() == mReadFaimlyResponse.getPage()) {
            RecyclerViewStateUtils.setFooterViewState(mLRecyclerView, LoadingFooter.State.TheEnd);

        } else {
            // The next page comes from the server's next_page field, not from currentPager + 1.
            currentPager = mReadFaimlyResponse.getNext_page();
            presenter.getReadFamilyList(null, q, currentPager, "add_time", null);
        }

    }


    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 with whatever q holds, null included.
        currentPager = 1;
        presenter.getReadFamilyList(null, q, currentPager, "add_time", null);

    }
}
