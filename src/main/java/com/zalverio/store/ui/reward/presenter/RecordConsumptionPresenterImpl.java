/*
 * Loads one page of consumption records through RewardApiWrapper and reports the ConsumpsInfo
 * result to the RecordConsumptionContract view. As in the other reward presenters, the callback
 * shows a toast for HTTP errors, calls getConsumptionsFail for other errors and
 * getConsumptionsSuccess for data.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.response.RewardResponse.ConsumpsInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.reward.contract.RecordConsumptionContract;

import rx.Subscription;

public class RecordConsumptionPresenterImpl extends BaseCommonPresenter<RecordConsumptionContract.View>
        implements RecordConsumptionContract.Presenter {

    public RecordConsumptionPresenterImpl(RecordConsumptionContract.View view) {
        super(view);
    }


    @Override
    public void getConsumptions(Integer page) {
        // page is forwarded as given, so a null Integer reaches the wrapper unchanged.
        Subscription subscription = RewardApiWrapper.getInstance().getConsumptions(page)
                .subscribe(new SimpleCommonCallBack<ConsumpsInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean exception) {
                        // Only a toast is shown here; a null message appears as "null" and the
                        // view receives no fail callback.
                        ToastUtils.showShort("" + exception.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.getConsumptionsFail(e);
                    }

                    @Override
                    public void onCallNext(ConsumpsInfo consumpsInfo) {
                        view.getConsumptionsSuccess(consumpsInfo);
                    }
                });
        // Kept in the shared composite so it is cancelled together with the presenter's other
        // requests.
        mCompositeSubscription.add(subscription);
    }
}
