/*
 * Shows a paged list of the user's scholarship exchange records, with pull-to-refresh and
 * load-more supplied by BasePtrStyleOffsetLoadActivity. Both refresh and load-more ask the
 * presenter for records starting at the base class's mNextOffset, and the results fill mDataList
 * through ExchangeRecordAdapter. Tapping a record opens its order detail page, and presenter
 * errors go to the base class's onGetDataError.
 */
package com.zalverio.store.ui.exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.ExchangeRecord;
import com.base.basesdk.module.adapter.recyclerview.MultiItemTypeAdapter;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleOffsetLoadActivity;
import com.zalverio.store.ui.exchange.adapter.ExchangeRecordAdapter;
import com.zalverio.store.ui.exchange.contract.ExchangeRecordContract;
import com.zalverio.store.ui.exchange.presenter.ExchangeRecordPresenterImpl;
import com.zalverio.store.ui.order.OrderDetailActivity;

/**
 * 奖学金兑换记录
 */
public class ExchangeRecordActivity extends BasePtrStyleOffsetLoadActivity<ExchangeRecord,ExchangeRecordContract.Presenter,BaseOffsetResponse<ExchangeRecord>> implements ExchangeRecordContract.View
{
    @Override
    public int onSetLayoutId()
    {
        return R.layout.exchange_store_record;
    }

    @Override
    protected String setMobClickPagerName()
    {
        return null;
    }

    @Override
    public ExchangeRecordContract.Presenter onSetPresent()
    {
        return new ExchangeRecordPresenterImpl(this);
    }


    @Override
    public void initMoreData()
    {
        // The base setup runs first; after it, the empty-state layer is added and the adapter's
        // footer is removed.
        super.initMoreData();
        // 空数据视图
        View emptyLayer = LayoutInflater.from(mContext).inflate(R.layout
                .act_ex_record_empty, (ViewGroup) getWindow()
                .getDecorView(), false);
        // Registered under the key "empty" for the base class's layer switching.
        addLayerView("empty", emptyLayer);
        mRecyclerViewAdapter.removeFooterView(mRecyclerViewAdapter.getFooterView());
    }

    @Override
    public void bindMoreEvent()
    {
    }

    @Override
    public MultiItemTypeAdapter<ExchangeRecord> setUpDataAdapter()
    {
        return new ExchangeRecordAdapter(mContext,mDataList);
    }

    @Override
    public void userRefresh()
    {
        //刷新请求服务端数据
        presenter.getExchangeRecords(mNextOffset);
    }


    @Override
    public void onLoadMore()
    {
        //加载更多请求服务端数据
        presenter.getExchangeRecords(mNextOffset);
    }

    @Override
    public void onItemClick(View view, int position)
    {
        ExchangeRecord exchangeRecord = mDataList.get(position);
        // The int order id is turned into a string because the detail page reads "order_id" as a
        // String extra.
        int ky_order_id = exchangeRecord.ky_order_id;
        String orderId = "" + ky_order_id;

        //点击兑换记录跳转到订单详情页
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        turnToAct(OrderDetailActivity.class,bundle);

    }

    @Override
    public void onGetExChangeGoodsError()
    {
       // Failures are handed to the base class's common error handling.
       onGetDataError();
    }

}
