/*
 * Pairs a view that receives a page of exchange records, or an error, with a presenter that
 * fetches records starting from a given offset.
 */
package com.zalverio.store.ui.exchange.contract;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.ExchangeRecord;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ExchangeRecordContract {
    interface View extends BaseView{
        void onGetDataSuccess(BaseOffsetResponse<ExchangeRecord> exchangeGoodBaseOffsetResponse);
        void onGetExChangeGoodsError();

    }
    interface Presenter extends BasePresenter{
        void getExchangeRecords(int mNextOffset);
    }
}
