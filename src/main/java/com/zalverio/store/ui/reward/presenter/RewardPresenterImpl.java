/*
 * Loads four independent totals, for reward, commissions, withdrawals and plus reward, each
 * through its own RewardApiWrapper call and its own success and fail pair on RewardContract.View.
 * The four methods share only the view and mCompositeSubscription, so they can be called in any
 * order or together, and each result reaches the view separately with no guaranteed order. In
 * every one of them an HTTP error only shows a toast and does not reach the view.
 */
package com.zalverio.store.ui.reward.presenter;

import com.base.basesdk.data.http.exception.HttpExceptionBean;
import com.base.basesdk.data.http.service.RewardApiWrapper;
import com.base.basesdk.data.response.RewardResponse.PlusTotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalCommissions;
import com.base.basesdk.data.response.RewardResponse.TotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalWithDraw;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.ui.reward.contract.RewardContract;

import rx.Subscription;

public class RewardPresenterImpl extends BaseCommonPresenter<RewardContract.View>
        implements RewardContract.Presenter {

    public RewardPresenterImpl(RewardContract.View view) {
        super(view);
    }

    @Override
    public void getRewardTotal() {
        // Each call subscribes a new callback and adds another subscription, so repeated calls are
        // not merged here and the view can get getRewardTotalSuccess once per call.
        Subscription subscription = RewardApiWrapper.getInstance().getRewardTotal()
                .subscribe(new SimpleCommonCallBack<TotalReward>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean exception) {
                        // A null message is shown as the text "null" because of the ""
                        // concatenation.
                        ToastUtils.showShort("" + exception.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        // Errors other than HTTP ones reach the view with the exception passed on
                        // unchanged.
                        view.getRewardTotalFail(e);
                    }

                    @Override
                    public void onCallNext(TotalReward totalReward) {
                         view .getRewardTotalSuccess(totalReward);
                    }
                });
        // Adding to the shared composite ties this request's lifetime to the presenter's other
        // subscriptions.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getCommissionsTotal() {
        // Same pattern as getRewardTotal, with TotalCommissions as the emitted type and
        // getCommissionsTotalSuccess or getCommissionsTotalFail as the view callbacks.
        Subscription subscription = RewardApiWrapper.getInstance().getCommissionsTotal()
                .subscribe(new SimpleCommonCallBack<TotalCommissions>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean exception) {
                        ToastUtils.showShort("" + exception.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.getCommissionsTotalFail(e);
                    }

                    @Override
                    public void onCallNext(TotalCommissions commissions) {
                        view .getCommissionsTotalSuccess(commissions);
                    }
                });
        // Without this add, unsubscribing mCompositeSubscription would leave this request running.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getWithDrawTotal() {
        // Same three-way split, routing TotalWithDraw to getWithDrawTotalSuccess and other errors
        // to getWithDrawTotalFail.
        Subscription subscription = RewardApiWrapper.getInstance().getWithDrawTotal()
                .subscribe(new SimpleCommonCallBack<TotalWithDraw>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean exception) {
                        ToastUtils.showShort("" + exception.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.getWithDrawTotalFail(e);
                    }

                    @Override
                    public void onCallNext(TotalWithDraw totalWithDraw) {
                        view .getWithDrawTotalSuccess(totalWithDraw);
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getPlusRewardTotal() {
        // Same three-way split for the plus reward total, with PlusTotalReward as the emitted
        // type.
        Subscription subscription = RewardApiWrapper.getInstance().getPlusRewardTotal()
                .subscribe(new SimpleCommonCallBack<PlusTotalReward>(mCompositeSubscription) {
                    @Override
                    public void onCallHttpException(HttpExceptionBean exception) {
                        ToastUtils.showShort("" + exception.getMessage());
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.getPlusRewardTotalFail(e);
                    }

                    @Override
                    public void onCallNext(PlusTotalReward totalWithDraw) {
                        view .getPlusRewardTotalSuccess(totalWithDraw);
                    }
                });
        // Registered with the composite like the other three totals, so one unsubscribe cancels
        // all four requests if they are still pending.
        mCompositeSubscription.add(subscription);
    }
}
