/*
 * Loads the detail of one week by its weekId and hands it to the view. getDetail calls
 * CollegeApiWrapper.GetWeekDetail. It passes the CollegeWeekDetailRes to onGetDetailSuccess or
 * reports onGetDetailFail, and registers the subscription in mCompositeSubscription. No
 * checkHttp() test or loading dialog is involved.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeWeekDetailRes;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeWeekDetailContract;

public class CollegeWeekDetailPresenterImpl extends BaseCommonPresenter<CollegeWeekDetailContract.View> implements CollegeWeekDetailContract.Presenter {

    public CollegeWeekDetailPresenterImpl(CollegeWeekDetailContract.View view) {
        super(view);
    }

    /**
     * weekId is passed through unchanged. The error callback drops the exception, so the view
     * learns only that the call failed.
     */
    @Override
    public void getDetail(int weekId) {

        mCompositeSubscription.add(
                CollegeApiWrapper.getInstance().GetWeekDetail(weekId)
                        .subscribe(new SimpleCommonCallBack<CollegeWeekDetailRes>(mCompositeSubscription) {
                            @Override
                            public void onCallError(Exception e) {
                                view.onGetDetailFail();
                            }

                            @Override
                            public void onCallNext(CollegeWeekDetailRes collegeWeekDetailRes) {
                                view.onGetDetailSuccess(collegeWeekDetailRes);
                            }
                        }));
    }
}
