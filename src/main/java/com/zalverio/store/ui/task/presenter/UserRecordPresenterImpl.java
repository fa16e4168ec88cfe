/*
 * Loads one page of a user's records for the view, choosing by type between the scholarship list
 * and the credit list, ten entries from the given offset. Both branches handle results the same
 * way: an error calls view.onGetDataError and a response goes to view.onGetDataSuccess unchanged.
 * Nothing is requested unless checkHttp() passes. The subscription is kept in
 * mCompositeSubscription, which the callback also receives.
 */
package com.zalverio.store.ui.task.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.UserCreditScholarshipRecord;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.task.contract.UserRecordContract;

import rx.Subscription;

public class UserRecordPresenterImpl extends BaseCommonPresenter<UserRecordContract.View> implements UserRecordContract.Presenter {

    public UserRecordPresenterImpl(UserRecordContract.View view) {
        super(view);
    }

    @Override
    public void getRecordByType(int type, int mNextOffset) {
        if (checkHttp()) {
            Subscription subscription;
            // Only type 0 selects scholarships; every other value, including negatives, fetches
            // credit records.
            if (type == 0) {
                //学习奖学金
                subscription = CollegeApiWrapper.getInstance().GetUserScholarships(mNextOffset,
                        10).subscribe(new SimpleCommonCallBack<BaseOffsetResponse<UserCreditScholarshipRecord>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception ex) {
                        view.onGetDataError();
                    }

                    @Override
                    public void onCallNext(BaseOffsetResponse<UserCreditScholarshipRecord> t) {
                        view.onGetDataSuccess(t);
                    }
                });
            } else {
                //学分记录
                subscription = CollegeApiWrapper.getInstance().GetUserCredits(mNextOffset,
                        10).subscribe(new SimpleCommonCallBack<BaseOffsetResponse<UserCreditScholarshipRecord>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception ex) {
                        view.onGetDataError();
                    }

                    @Override
                    public void onCallNext(BaseOffsetResponse<UserCreditScholarshipRecord> t) {
                        view.onGetDataSuccess(t);
                    }
                });
            }
            // Holding the subscription in the composite groups it with the presenter's other
            // requests so that they can be unsubscribed together.
            mCompositeSubscription.add(subscription);
        }
    }
}
