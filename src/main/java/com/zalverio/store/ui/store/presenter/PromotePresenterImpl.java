/*
 * Fetches promotion data for one goods id and page through the shared API wrapper and hands the
 * result to the view. On success the whole response is passed on; any error triggers the failure
 * callback with no details. The subscription is added to the presenter's composite subscription,
 * which is also given to the callback.
 */
package com.zalverio.store.ui.store.presenter;

import com.base.basesdk.data.http.service.LibrayApiWrapper;
import com.base.basesdk.data.response.main.PromotePesponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.store.contract.PromoteContract;

import rx.Subscription;

public class PromotePresenterImpl extends BaseCommonPresenter<PromoteContract.View> implements PromoteContract.Presenter {
    public PromotePresenterImpl(PromoteContract.View view) {
        super(view);
    }

    @Override
    public void getPresenterData(String goods_id,int pager) {

        Subscription subscription = LibrayApiWrapper.getInstance().getPromoteData(goods_id,pager)
                .subscribe(new SimpleCommonCallBack<PromotePesponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetPresenterDataFail();
                    }

                    @Override
                    public void onCallNext(PromotePesponse mPromotePesponse) {
                        view.onGetPresenterDataSuccess(mPromotePesponse);
                    }
                });
        // Adding it to mCompositeSubscription lets it be unsubscribed together with the
        // presenter's other requests.
        mCompositeSubscription.add(subscription);
    }
}
