/*
 * Lazily loaded fragment that lists balance records page by page, with an empty state whose go
 * button is hidden. Refresh and load-more both call presenter.getUserBalanceDetail with the base
 * class's page index. On success the response's records are put into its items before the shared
 * success handling. Failures go to the shared error handling.
 */
package com.zalverio.store.ui.reward;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.base.basesdk.data.response.address.BalanceDetailResponse;
import com.base.basesdk.module.adapter.recyclerview.CommonAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleLazyLoadFragment;
import com.zalverio.store.ui.reward.adapter.BalanceDetailAdapter;
import com.zalverio.store.ui.reward.contract.BalanceDetailContract;
import com.zalverio.store.ui.reward.presenter.BalanceDetailPresenterImpl;

/**
 * @Description: 消费记录
 */
public class RecordBalanceDetailFragment extends BasePtrStyleLazyLoadFragment<BalanceDetailResponse.RecordsBean, BalanceDetailContract.Presenter, BalanceDetailResponse> implements BalanceDetailContract.View {

    /**
     * Bundle key under which newInstance stores the type string.
     */
    private static final String BOOKLIST_TYPE = "booklist_type";
    public static final String MINE_BOOKLIST = "mine_booklist";
    public static final String ZALVERIO_BOOKLIST = "zalverio_booklist";
    private static final String BOOKLIST = "booklist";
    /**
     * Type value when no argument is read; starts as MINE_BOOKLIST.
     */
    private String booklist_type = MINE_BOOKLIST;

    /**
     * Puts the given type in the arguments bundle before returning the fragment.
     */
    public static RecordBalanceDetailFragment newInstance(String booklist_type) {
        Bundle args = new Bundle();
        args.putString(BOOKLIST_TYPE, booklist_type);
        RecordBalanceDetailFragment fragment = new RecordBalanceDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.frag_balance_detail;
    }

    @Override
    protected String setMobClickPagerName() {
        return null;
    }

    @Override
    public BalanceDetailContract.Presenter onSetPresent() {
        return new BalanceDetailPresenterImpl(this);
    }

    @Override
    public void initView() {
        super.initView();
        setOverlayoutEmptyView();
    }

    private void setOverlayoutEmptyView() {
        setEmptyView(R.mipmap.empty_status_withdraw_consumption, "您还没有消费记录");
        Button buttonGo = (Button) getKeyView("empty").findViewById(R.id.go_bt);
        buttonGo.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bindMoreEvent() {
        // Registers this fragment as the handler for the retry action of the error state.
        this.setOnRetryCallback(this);
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public CommonAdapter<BalanceDetailResponse.RecordsBean> setUpDataAdapter() {
        BalanceDetailAdapter adapter = new BalanceDetailAdapter(mContext, mDataList);

        return adapter;
    }


    @Override
    public void userRefresh() {
        // Refresh and load-more send the same call; the base class's mNextPageIndex picks the
        // page.
        presenter.getUserBalanceDetail(mNextPageIndex);
    }


    @Override
    public void onLoadMore() {
        presenter.getUserBalanceDetail(mNextPageIndex);
    }

    @Override
    public void GetUserBalanceDetail_Success(BalanceDetailResponse result) {
        // The response carries rows in records, so they are copied into items before the shared
        // success path handles the response.
        result.setItems(result.records);
        super.onGetDataSuccess(result);
    }

    @Override
    public void GetUserBalanceDetail_Fail() {
        super.onGetDataError();
    }
}
