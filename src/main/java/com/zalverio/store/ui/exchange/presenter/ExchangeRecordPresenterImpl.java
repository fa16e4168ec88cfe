/*
 * Loads the user's exchange records ten at a time from a caller-supplied offset and hands each
 * page, or an error, to the view. When checkHttp returns false nothing is requested and the view
 * gets no callback at all.
 */
package com.zalverio.store.ui.exchange.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.ExchangeRecord;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.exchange.contract.ExchangeRecordContract;

import rx.Subscription;

/**
 * 兑换记录
 */

public class ExchangeRecordPresenterImpl extends BaseCommonPresenter<ExchangeRecordContract.View> implements ExchangeRecordContract.Presenter {
    public ExchangeRecordPresenterImpl(ExchangeRecordContract.View view) {
        super(view);
    }

    @Override
    public void getExchangeRecords(int mNextOffset) {
        if (checkHttp()){
            // The page size is fixed at 10, and the offset is passed through unchanged.
            Subscription subscribe = CollegeApiWrapper.getInstance().GetUserExchanged(mNextOffset, 10).subscribe(new SimpleCommonCallBack<BaseOffsetResponse<ExchangeRecord>>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.onGetExChangeGoodsError();
                }

                @Override
                public void onCallNext(BaseOffsetResponse<ExchangeRecord> exchangeGoodBaseOffsetResponse) {
                    view.onGetDataSuccess(exchangeGoodBaseOffsetResponse);
                }
            });
            // Adding the subscription to the shared composite ties the request to the presenter,
            // so unsubscribing that composite stops it.
            mCompositeSubscription.add(subscribe);
        }
    }
}
