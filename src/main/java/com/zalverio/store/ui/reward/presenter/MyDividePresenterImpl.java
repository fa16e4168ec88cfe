/*
 * Sends a reward-division query to RewardApiWrapper and delivers the RewardDevide result or the
 * error to the view.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.response.RewardResponse.RewardDevide;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.reward.contract.MyDivideContract;

import rx.Subscription;

public class MyDividePresenterImpl extends BaseCommonPresenter<MyDivideContract.View> implements MyDivideContract.Presenter {

    public MyDividePresenterImpl(MyDivideContract.View view) {
        super(view);
    }

    @Override
    public void getRewardDevide(String type, String startTime, String endTime, Integer day, Integer offset, Integer perpage, String order, String sort) {
        // All eight arguments pass through unchanged and in declaration order, so a null day,
        // offset or perpage reaches the API wrapper as null. No connectivity check runs before the
        // call.
        Subscription subscription = RewardApiWrapper.getInstance().getRewardDevide(type, startTime, endTime, day, offset, perpage, order, sort).subscribe(new SimpleCommonCallBack<RewardDevide>(mCompositeSubscription) {
            @Override
            public void onCallHttpException(HttpExceptionBean e) {
                // HTTP exceptions only show a toast with their message, which the empty-string
                // concatenation turns into a String.
                ToastUtils.showShort(e.getMessage() + "");
            }

            @Override
            public void onCallError(Exception e) {
                view.getRewardDevideFail(e);
            }

            @Override
            public void onCallNext(RewardDevide data) {
                view.getRewardDevideSuccess(data);
            }
        });
        // Added to mCompositeSubscription with the presenter's other subscriptions.
        mCompositeSubscription.add(subscription);
    }

}
