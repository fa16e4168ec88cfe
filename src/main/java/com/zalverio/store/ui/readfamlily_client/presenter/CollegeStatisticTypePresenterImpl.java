/*
 * Loads one page of statistics of a given type for a consultant statistics list.
 * getCollegeStatistic checks checkHttp() first. When it is false, the method reports
 * onGetDataError without sending any request. Otherwise it asks CollegeApiWrapper.GetStaticCourses
 * for a page and passes the paged response or the failure to the view.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeConsultantStatisticTypeContract;

public class CollegeStatisticTypePresenterImpl extends BaseCommonPresenter<CollegeConsultantStatisticTypeContract.View> implements CollegeConsultantStatisticTypeContract.Presenter {

    public CollegeStatisticTypePresenterImpl(CollegeConsultantStatisticTypeContract.View view) {
        super(view);
    }


    @Override
    public void getCollegeStatistic(int type, int mNextPageIndex) {

        if(!checkHttp()){
            view.onGetDataError();
        }else {
            // The page size is fixed at 10, and mNextPageIndex is passed through unchanged.
            // Because the presenter keeps no paging state, the view must track which page to ask
            // for next. Errors reach the view as onGetDataError without the exception.
            mCompositeSubscription.add(
                    CollegeApiWrapper.getInstance().GetStaticCourses(type, mNextPageIndex, 10)
                            .subscribe(new SimpleCommonCallBack<BasePageResponse<CollegeStatistic>>(mCompositeSubscription) {
                                @Override
                                public void onCallError(Exception e) {
                                    view.onGetDataError();
                                }

                                @Override
                                public void onCallNext(BasePageResponse<CollegeStatistic> response) {
                                    view.onGetDataNext(response);
                                }
                            })
            );
        }
    }
}
