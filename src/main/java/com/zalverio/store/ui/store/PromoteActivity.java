/*
 * Shows a pull-to-refresh, paged list of promotion entries for one item and opens a tapped entry
 * in a web page. The item id is read from the launching intent in initMoreData, and both refresh
 * and load-more pass that id plus mNextPageIndex to the presenter created in onSetPresent. The
 * presenter answers through onGetPresenterDataSuccess or onGetPresenterDataFail, which forward to
 * the base class's onGetDataSuccess and onGetDataError.
 */
package com.zalverio.store.ui.store;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.base.basesdk.data.response.main.PromotePesponse;
import com.base.basesdk.data.response.main.PromotePesponse.PromoteBean;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity;
import com.zalverio.store.hybrid.WebViewActivity;
import com.zalverio.store.ui.store.adapter.PromoteAdapter;
import com.zalverio.store.ui.store.contract.PromoteContract;
import com.zalverio.store.ui.store.presenter.PromotePresenterImpl;
import com.zalverio.store.widget.NavigationBarView;

public class PromoteActivity extends BasePtrStyleActivity<PromoteBean, PromoteContract.Presenter, PromotePesponse> implements PromoteContract.View, OnRefreshListener, OnLoadMoreListener {


    @BindView(R.id.nbv) NavigationBarView mNbv;
    private PromoteAdapter mPromoteAdapter;
    /**
     * Holds the "data_key" intent extra; it is null when the launching intent lacks that extra,
     * and that null is then passed on to the presenter.
     */
    String goods_id;

    @Override
    public int onSetLayoutId() {
        return R.layout.act_promote;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public PromoteContract.Presenter onSetPresent() {
        return new PromotePresenterImpl(this);
    }

    @Override
    public void initMoreData() {
        goods_id = getIntent().getStringExtra("data_key");
    }

    @Override
    public void bindMoreEvent() {
    }

    @Override
    public CommonAdapter<PromoteBean> setUpDataAdapter() {
        // Kept in a field as well as returned so onItemClick can look up the entry behind a tapped
        // position.
        mPromoteAdapter = new PromoteAdapter(mContext, mDataList);
        return mPromoteAdapter;
    }

    @Override
    public void userRefresh() {
        // Same call as onLoadMore; which page is fetched depends only on the value mNextPageIndex
        // holds at the time of the call.
        presenter.getPresenterData(goods_id, mNextPageIndex);
    }

    @Override
    public void onLoadMore() {
        presenter.getPresenterData(goods_id, mNextPageIndex);
    }

    @Override
    public void onGetPresenterDataSuccess(PromotePesponse mPromotePesponse) {
        onGetDataSuccess(mPromotePesponse);
    }

    @Override
    public void onGetPresenterDataFail() {
        onGetDataError();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The position indexes the adapter's own data list, so the title and URL handed to
        // WebViewActivity come from the same entry.
        intent.putExtra("it_title", mPromoteAdapter.getDatas().get(position).getTitle());
        intent.putExtra("it_url", mPromoteAdapter.getDatas().get(position).getContent_url());
        mContext.startActivity(intent);
    }
}
