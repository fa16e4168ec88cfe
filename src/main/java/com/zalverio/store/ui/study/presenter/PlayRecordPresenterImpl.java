/*
 * Loads one page of play records and reports the outcome to the view, either as success with the
 * response or as a bare failure callback that carries no error detail.
 */
package com.zalverio.store.ui.study.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.study.PlayRecordResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.study.contract.PlayRecordContract;

import rx.Subscription;

public class PlayRecordPresenterImpl extends BaseCommonPresenter<PlayRecordContract.View> implements PlayRecordContract.Presenter {



    public  PlayRecordPresenterImpl(PlayRecordContract.View view) {
        super(view);
    }


    @Override
    public void getPlayRecord(int page) {
        // Page size is fixed at 10 items; the caller's page number is passed through unchanged.
        Subscription subscribe = CollegeApiWrapper.getInstance().GetPlayRecord(page, 10)
                .subscribe(new SimpleCommonCallBack<PlayRecordResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.getPlayRecordFail();
                    }

                    @Override
                    public void onCallNext(PlayRecordResponse response) {
                        view.getPlayRecordSuccess(response);
                    }
                });

        // Kept in mCompositeSubscription so it is released together with the presenter's other
        // subscriptions.
        mCompositeSubscription.add(subscribe);
    }
}
