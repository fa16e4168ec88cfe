/*
 * Supplies the exchange store screen with pages of goods and with live promoter user-level
 * updates. Goods are fetched ten per page from an offset, only when checkHttp allows, and are
 * delivered to the view or reported to it as an error. Promoter updates arrive through an observer
 * that addPromoterObserver registers with the application's static registry and onDestroy removes,
 * so those two calls are paired.
 */
package com.zalverio.store.ui.exchange.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.ExchangeGood;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ZalveRioApplication;
import com.zalverio.store.ui.exchange.contract.ExchangeStoreContract;

import rx.Subscription;

/**
 * 兑换书城
 */

public class ExchangeStorePresenterImpl extends BaseCommonPresenter<ExchangeStoreContract.View> implements ExchangeStoreContract.Presenter{
    /**
     * Held so that onDestroy can unregister the same instance that addPromoterObserver registered;
     * it stays null until addPromoterObserver runs.
     */
    private ZalveRioApplication.PromoterDataObserver dataObserver;

    public ExchangeStorePresenterImpl(ExchangeStoreContract.View view) {
        super(view);
    }

    @Override
    public void getExchangeGoods(int mNextOffset) {
        if (checkHttp()){
            // The paging matches the records presenter: a fixed size of 10, with the offset passed
            // straight through.
            Subscription subscribe = CollegeApiWrapper.getInstance().GetExchangeGoods(mNextOffset, 10).subscribe(new SimpleCommonCallBack<BaseOffsetResponse<ExchangeGood>>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.onGetExChangeGoodsError();
                }

                @Override
                public void onCallNext(BaseOffsetResponse<ExchangeGood> exchangeGoodBaseOffsetResponse) {
                    view.onGetDataSuccess(exchangeGoodBaseOffsetResponse);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }




    @Override
    public void addPromoterObserver() {
        // Each call creates a new observer and overwrites the field, so only the latest one can
        // later be unregistered.
        dataObserver = new ZalveRioApplication.PromoterDataObserver() {
            @Override
            public void onDataChange(UserLevelResponse getUserResponse) {
                view.onGetPromoterUserInfoNext(getUserResponse);
            }
        };
        ZalveRioApplication.registerPromoterDataObserver(dataObserver);
    }




    @Override
    public void onDestroy() {
        // Removing the observer stops the application from calling into this presenter's view.
        ZalveRioApplication.unregisterPromoterDataObserver(dataObserver);
    }
}
