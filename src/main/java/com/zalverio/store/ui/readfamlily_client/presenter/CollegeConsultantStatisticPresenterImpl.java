/*
 * Fetches the consultant statistics profile once and hands it to the view, wrapped in a loading
 * dialog. getStatistic checks connectivity first, then subscribes to
 * CollegeApiWrapper.GetStaticProfile and stores the Subscription in mCompositeSubscription.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeStatisticResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeConsultantStatisticContract;

import rx.Subscription;

/**
 * 顾问统计
 */
public class CollegeConsultantStatisticPresenterImpl extends BaseCommonPresenter<CollegeConsultantStatisticContract.View> implements CollegeConsultantStatisticContract.Presenter {

    public CollegeConsultantStatisticPresenterImpl(CollegeConsultantStatisticContract.View view) {
        super(view);
    }

    @Override
    public void getStatistic() {
        if (!checkHttp()) {
            view.onGetDataError();
        } else {
            // The dialog is shown only when a request is actually sent, and both callbacks hide it
            // before notifying the view, so it closes on success and on error. With no connection,
            // onGetDataError fires without the dialog ever appearing.
            view.showLoadingDialog();
            Subscription subscription = CollegeApiWrapper.getInstance().GetStaticProfile()
                    .subscribe(new SimpleCommonCallBack<CollegeStatisticResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(CollegeStatisticResponse response) {
                            view.hideLoadingDialog();
                            view.onGetDataNext(response);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }
}
