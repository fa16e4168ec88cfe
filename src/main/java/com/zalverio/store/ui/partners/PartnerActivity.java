/*
 * Lists the user's promotion partners in a paged pull-to-refresh list, and lets the user search
 * them in a popup. The list and the popup both fetch through the same presenter call.
 * lastRequestFromSearch is set just before each request, and it decides whether the shared success
 * and failure callbacks feed the list or the popup. Once the list has loaded, a header shows the
 * partner total. Tapping a row opens that partner's store URL in a web view.
 */
package com.zalverio.store.ui.partners;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.base.basesdk.data.response.Partners;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrSearchPopViewWindow;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.partners.adapter.PartnerAdapter;
import com.zalverio.store.ui.partners.contract.PartnerContract;
import com.zalverio.store.ui.partners.presenter.PartnerPresenterImpl;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.popup.impl.PartnePtrSearchPopWindow;

/**
 * Wires the base pull-to-refresh screen to Partners.ItemsBean rows, the partner presenter and
 * Partners responses. It receives search requests from the popup through SearchWindowListener.
 */
public class PartnerActivity extends BasePtrStyleActivity<Partners.ItemsBean, PartnerContract.Presenter, Partners> implements
        PartnerContract.View, BasePtrSearchPopViewWindow.SearchWindowListener {

    private NavigationBarView mNbv;
    private PartnerAdapter mAdapter;
    @BindView(R.id.recyclerview_frag_category)
    LRecyclerView mLvPartner;
    private PartnePtrSearchPopWindow mSearchPopWindow;
    private View top;
    private TextView partner_num;

    /**
     * Keyword for list requests. It stays null here, so only the popup sends a keyword. The page
     * size of 10 below is shared by list and search requests.
     */
    String q = null;
    Integer per_page = 10;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_partner;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public PartnerContract.Presenter onSetPresent() {
        return new PartnerPresenterImpl(this);
    }

    @Override
    protected boolean isCacheEnable() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        mNbv = (NavigationBarView) findViewById(R.id.nbv);
        // Inflating against the decor view with attachToRoot false gives the header layout params
        // without attaching it. initMoreData adds it to the list, and it stays hidden until the
        // first list success.
        top = LayoutInflater.from(this).inflate(R.layout.partner_top_num, (ViewGroup) getWindow().getDecorView(), false);
        top.setVisibility(View.GONE);
        partner_num = (TextView) top.findViewById(R.id.partner_num);
        setOverlayoutEmptyView();
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_reward, "暂无好友");
        // The empty-state view is looked up by the key "empty", and its action button is hidden,
        // so an empty list shows only the image and the text.
        TextView go_bt = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        go_bt.setVisibility(View.GONE);
    }

    @Override
    public void initMoreData() {
        // The header goes on the wrapping mRecyclerViewAdapter, not on the PartnerAdapter built in
        // setUpDataAdapter.
        mRecyclerViewAdapter.addHeaderView(top);
    }

    @Override
    public void bindMoreEvent() {
        mNbv.setRightListener(view -> createSearchPopWindow());
        setOnRetryCallback(this);
    }

    @Override
    public CommonAdapter<Partners.ItemsBean> setUpDataAdapter() {
        mAdapter = new PartnerAdapter(mContext, mDataList);
        return mAdapter;
    }

    @Override
    public void userRefresh() {
        // Clears the search flag first so the response is routed to the list. mNextPageIndex is
        // the page index kept by the base class.
        lastRequestFromSearch = false;
        presenter.getParters(q, mNextPageIndex, per_page);
    }

    @Override
    public void onLoadMore() {
        lastRequestFromSearch = false;
        presenter.getParters(q, mNextPageIndex, per_page);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * True only while the search popup is shown.
     */
    boolean isFromSearchPop = false;

    /**
     * Whether the latest request came from the search popup. Responses are routed by it.
     */
    private boolean lastRequestFromSearch = false;

    /**
     * Builds a new popup on every tap of the navigation bar's right button. It replaces the
     * reference in mSearchPopWindow, which the response callbacks use.
     */
    private void createSearchPopWindow() {
        mSearchPopWindow = new PartnePtrSearchPopWindow(mContext);
        mSearchPopWindow.setSearchWindowListener(this);
        isFromSearchPop = true;
        mSearchPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // Clearing the flag on dismiss marks the popup as no longer shown.
        mSearchPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isFromSearchPop = false;
            }
        });
    }

    @Override
    public void getPartersSuccess(Partners result) {
        // Routes by the flag set by the most recent request. A search response is handed to the
        // popup last created in createSearchPopWindow.
        if (lastRequestFromSearch) {
            mSearchPopWindow.onGetDataSuccess(result);
        } else {
            top.setVisibility(View.VISIBLE);
            onGetDataSuccess(result);
            // For example, a total_count of 25 yields 您已拥有25个推广伙伴.
            partner_num.setText("您已拥有" + result.getTotal_count() + "个推广伙伴");
            // Notifies the wrapping adapter, which also holds the header, after the base class has
            // taken the result.
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPartersFail(Exception exception) {
        if (lastRequestFromSearch) {
            mSearchPopWindow.onGetDataError();
        } else {
            onGetDataError();
        }
    }

    /**
     * Both row-click callbacks resolve the row in mDataList by position and open its store URL,
     * titled with the store name.
     */
    @Override
    public void onItemClick(View view, int position) {
        onWebsiteClick(mDataList.get(position).getStore_url(), mDataList.get(position).getStore_name());
    }

    /**
     * Hands the URL and title to WebViewActivity under the extras it_url and it_title.
     */
    private void onWebsiteClick(String cb_url, String cb_title) {
        Bundle bundle = new Bundle();
        bundle.putString("it_url", cb_url);
        bundle.putString("it_title", cb_title);
        turnToAct(WebViewActivity.class, bundle);
    }

    @Override
    public void setOnItemClickListener(View view, int position, Object o) {
        onWebsiteClick(mDataList.get(position).getStore_url(), mDataList.get(position).getStore_name());
    }

    @Override
    public void onSearchRefresh(String keyWord, int searchNextIndex) {
        // Sets the flag so the response returns to the popup. The request uses the popup's own
        // keyword and page index rather than q and mNextPageIndex.
        lastRequestFromSearch = true;
        presenter.getParters(keyWord, searchNextIndex, per_page);
    }


    @Override
    public void onSearchLoadMore(String keyWord, int searchNextIndex) {
        lastRequestFromSearch = true;
        presenter.getParters(keyWord, searchNextIndex, per_page);
    }
}
