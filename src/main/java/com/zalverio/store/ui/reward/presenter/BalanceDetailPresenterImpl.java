/*
 * Loads one page of the user's balance detail and passes it to the view.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.service.AddressApiApiWrapper;
import com.base.basesdk.data.response.address.BalanceDetailResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.reward.contract.BalanceDetailContract;

import rx.Subscription;

public class BalanceDetailPresenterImpl extends BaseCommonPresenter<BalanceDetailContract.View> implements BalanceDetailContract.Presenter {

    public BalanceDetailPresenterImpl(BalanceDetailContract.View view) {
        super(view);
    }

    @Override
    public void getUserBalanceDetail(Integer offset) {
        // Unlike the connectivity-checked presenters, this has no CheckUtil.checkHttp guard and no
        // onCallHttpException override, so offline and HTTP-error cases get SimpleCommonCallBack's
        // default handling. The page size is always 10.
        Subscription subscription = AddressApiApiWrapper.getInstance().GetUserBalanceDetail(offset, 10).subscribe(new SimpleCommonCallBack<BalanceDetailResponse>(mCompositeSubscription) {

            @Override
            public void onCallError(Exception e) {
                // The exception is dropped, so the view only learns that the request failed.
                view.GetUserBalanceDetail_Fail();
            }

            @Override
            public void onCallNext(BalanceDetailResponse data) {
                view.GetUserBalanceDetail_Success(data);

            }
        });
        mCompositeSubscription.add(subscription);
    }

}
