/*
 * Pairs the exchange goods view with its presenter, which fetches goods pages by offset and
 * forwards promoter user-level updates once an observer is added; the presenter's onDestroy is
 * where that observer is removed.
 */
package com.zalverio.store.ui.exchange.contract;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.ExchangeGood;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ExchangeStoreContract {
    interface View extends BaseView{
        void onGetDataSuccess(BaseOffsetResponse<ExchangeGood> exchangeGoodBaseOffsetResponse);
        void onGetExChangeGoodsError();

        void onGetPromoterUserInfoNext(UserLevelResponse getUserResponse);
    }
    interface Presenter extends BasePresenter{
        void getExchangeGoods(int mNextOffset);

        void addPromoterObserver();


        void onDestroy();
    }
}
