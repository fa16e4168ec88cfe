/*
 * Loads one page of commission withdrawal records, ten per page, and hands the whole response to
 * onGetDataSuccess. When checkHttp() fails, or the request fails, the view gets onGetDataError and
 * nothing else, so both cases look the same to it. No loading dialog is shown.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CommissionWithDrawResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeCommissionDrawListContract;

import rx.Subscription;

public class CollegeCommissionDrawListPresenterImpl extends BaseCommonPresenter<CollegeCommissionDrawListContract.View> implements CollegeCommissionDrawListContract.Presenter {

    public CollegeCommissionDrawListPresenterImpl(CollegeCommissionDrawListContract.View view) {
        super(view);
    }

    @Override
    public void getCommissionsDraw(int role,final int mNextPageIndex) {
        if (!checkHttp()) {
            view.onGetDataError();
        } else {
            // mNextPageIndex is the page index sent with a fixed size of 10; the subscription is
            // added to mCompositeSubscription along with the presenter's others.
            Subscription Subscription = CollegeApiWrapper.getInstance().GetCommissionWithdraws(mNextPageIndex,
                    10).subscribe(new SimpleCommonCallBack<CommissionWithDrawResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(CommissionWithDrawResponse response) {
                            view.onGetDataSuccess(response);
                        }
                    });
            mCompositeSubscription.add(Subscription);
        }
    }
}
