/*
 * Requests withdrawal records filtered by a time range and a status, paged by page and per_page,
 * and hands the WithDrawInfo result to the RecordWithdrawContract view. HTTP errors surface as a
 * toast, other errors as getRewardWithDrawFail and data as getRewardWithDrawSuccess.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.response.RewardResponse.WithDrawInfo;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.reward.contract.RecordWithdrawContract;

import rx.Subscription;

public class RecordWithdrawPresenterImpl extends BaseCommonPresenter<RecordWithdrawContract.View>
        implements RecordWithdrawContract.Presenter {

    public RecordWithdrawPresenterImpl(RecordWithdrawContract.View view) {
        super(view);
    }

    @Override
    public void getRewardWithDraw(String begin_time, String end_time, Integer
            status, Integer page, Integer per_page) {
        // The five arguments go to the wrapper in the order they arrive; swapping begin_time and
        // end_time here would change the query without any error.
        Subscription subscription = RewardApiWrapper.getInstance().getRewardWithDraw(begin_time,
                end_time, status, page, per_page)
                .subscribe(new SimpleCommonCallBack<WithDrawInfo>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean exception) {
                        // The "" prefix makes a null message show as "null" rather than throwing;
                        // no view callback follows.
                        ToastUtils.showShort("" + exception.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.getRewardWithDrawFail(e);
                    }

                    @Override
                    public void onCallNext(WithDrawInfo withDrawInfo) {
                        view.getRewardWithDrawSuccess(withDrawInfo);
                    }
                });
        // Registering with mCompositeSubscription lets a single unsubscribe of the composite
        // cancel this request.
        mCompositeSubscription.add(subscription);
    }
}
