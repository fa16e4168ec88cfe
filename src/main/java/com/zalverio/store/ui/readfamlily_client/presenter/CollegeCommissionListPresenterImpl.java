/*
 * Loads one page of commission detail records within a time range, ten per page, and passes the
 * response to onGetDataSuccess. A missing connection and a failed request both produce only
 * onGetDataError, and no loading dialog is shown.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CommissionDetailResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeCommissionListContract;

import rx.Subscription;

public class CollegeCommissionListPresenterImpl extends BaseCommonPresenter<CollegeCommissionListContract.View> implements CollegeCommissionListContract.Presenter {

    public CollegeCommissionListPresenterImpl(CollegeCommissionListContract.View view) {
        super(view);
    }

    @Override
    public void getCommissions(String begin_time,String end_time,final int mNextPageIndex) {
        if (!checkHttp()) {
            view.onGetDataError();
        } else {
            // begin_time and end_time are passed through as strings, with no parsing or checks,
            // after the page index and the fixed page size of 10.
            Subscription Subscription = CollegeApiWrapper.getInstance().GetCommission(mNextPageIndex,
                    10,begin_time,end_time).subscribe(new SimpleCommonCallBack<CommissionDetailResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(CommissionDetailResponse response) {
                            view.onGetDataSuccess(response);
                        }
                    });
            mCompositeSubscription.add(Subscription);
        }
    }
}
