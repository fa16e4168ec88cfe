/*
 * Loads the tasks of one knowledge class. getKnowledgeClassByClass passes the class number
 * straight to the college API and forwards either the response or the exception to the view,
 * keeping the subscription in the presenter's composite.
 */
package com.zalverio.store.ui.promoter.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.GetKnowledgeClassificationsTasksResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.promoter.contract.CollegeKnowledgePageContract;

import rx.Subscription;

public class CollegeCollegePagePresenterImpl extends BaseCommonPresenter<CollegeKnowledgePageContract.View> implements CollegeKnowledgePageContract.Presenter {

    public CollegeCollegePagePresenterImpl(CollegeKnowledgePageContract.View view) {
        super(view);
    }

    @Override
    public void getKnowledgeClassByClass(String classNum) {

        // No network check and no loading dialog are used here, so getClassError is the only
        // failure signal the view gets, and each call subscribes a new request.
        Subscription subscribe = CollegeApiWrapper.getInstance().GetTasks(classNum)
                .subscribe(new SimpleCommonCallBack<GetKnowledgeClassificationsTasksResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.getClassError(e);
                    }

                    @Override
                    public void onCallNext(GetKnowledgeClassificationsTasksResponse getKnowledgeClassificationsTasksResponse) {
                        view.getClassNext(getKnowledgeClassificationsTasksResponse);

                    }
                });
        mCompositeSubscription.add(subscribe);
    }

}
