/*
 * Loads paged course statistics for a consultant screen as two lists, each with its own callbacks.
 * Both methods call GetCourses with the same arguments except the first, which is 1 for
 * getCourseOf and 2 for getCourseExp. Each also passes the caller's page and a fixed 10. Results
 * and failures go to each list's own pair of view methods, and no loading dialog is used.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CollegeStatistic;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RFConsultantFragmentContract;

import rx.Subscription;

public class RFConsultantFragmentPresenterImpl extends BaseCommonPresenter<RFConsultantFragmentContract.View> implements RFConsultantFragmentContract.Presenter {


    public RFConsultantFragmentPresenterImpl(RFConsultantFragmentContract.View view) {
        super(view);
    }

    @Override
    public void getCourseOf(int page) {
        // Each list has its own error callback, so an offline check fails only the list that was
        // asked for.
        if (!checkHttp()) {
            view.onGetOFError();
            return;
        }
        Subscription subscription = CollegeApiWrapper.getInstance().GetCourses(1, 1, 2, page, 10)
                .subscribe(new SimpleCommonCallBack<BasePageResponse<CollegeStatistic>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetOFError();
                    }

                    @Override
                    public void onCallNext(BasePageResponse<CollegeStatistic> basePageResponse) {
                        view.onGetOFNext(basePageResponse);
                    }
                });
        // Held in mCompositeSubscription alongside the other list's request, so both lists can
        // load at the same time without one replacing the other.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void getCourseExp(int page) {
        if (!checkHttp()) {
            view.onGetExpError();
            return;
        }
        Subscription subscription = CollegeApiWrapper.getInstance().GetCourses(2, 1, 2, page, 10)
                .subscribe(new SimpleCommonCallBack<BasePageResponse<CollegeStatistic>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetExpError();
                    }

                    @Override
                    public void onCallNext(BasePageResponse<CollegeStatistic> basePageResponse) {
                        view.onGetExpNext(basePageResponse);
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
