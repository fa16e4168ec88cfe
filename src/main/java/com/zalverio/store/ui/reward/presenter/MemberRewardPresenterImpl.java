/*
 * Loads member rewards from RewardApiWrapper by offset and passes the result or the error to the
 * view, showing server HTTP exception messages as a toast.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.response.RewardResponse.MemberReward;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.reward.contract.MemberRewardContract;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class MemberRewardPresenterImpl extends BaseCommonPresenter<MemberRewardContract.View> implements MemberRewardContract.Presenter {

    public MemberRewardPresenterImpl(MemberRewardContract.View view) {
        super(view);
    }

    @Override
    public void getMemberReward(Integer offset) {
        // No connectivity check guards this call, unlike the presenters that use
        // CheckUtil.checkHttp, so an offline attempt goes straight to the API wrapper.
        Observable<MemberReward> observable = RewardApiWrapper.getInstance().getMemberReward(offset);
        observable.debounce(1500L, TimeUnit.MILLISECONDS);
        Subscription subscription = observable.subscribe(new SimpleCommonCallBack<MemberReward>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean e) {
                // The message is only shown as a toast; the view's fail callback is left to the
                // error path below.
                ToastUtils.showShort(e.getMessage() + "");
            }

            @Override
            public void onCallError(Exception e) {
                view.getMemberRewardFail(e);
            }

            @Override
            public void onCallNext(MemberReward data) {
                view.getMemberRewardSuccess(data);
            }
        });
        // Added to mCompositeSubscription, as every request in these presenters is.
        mCompositeSubscription.add(subscription);
    }

}
