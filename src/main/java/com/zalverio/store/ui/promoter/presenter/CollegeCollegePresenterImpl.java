/*
 * Fetches every knowledge classification together with its tasks in a single request and passes
 * the whole list, or the exception, to the view, with no connectivity check or loading dialog.
 */
package com.zalverio.store.ui.promoter.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.GetKnowledgeClassificationsTasksResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.promoter.contract.CollegeKnowledgeContract;

import java.util.List;

import rx.Subscription;

public class CollegeCollegePresenterImpl extends BaseCommonPresenter<CollegeKnowledgeContract.View> implements CollegeKnowledgeContract.Presenter {

    public CollegeCollegePresenterImpl(CollegeKnowledgeContract.View view) {
        super(view);
    }

    @Override
    public void getKnowledgeClass() {
        // The response is a List, so the view receives all classifications in one onKnowledgeNext
        // call. The subscription returned here is then added to the presenter's composite, the
        // same one handed to the callback.
        Subscription subscribe = CollegeApiWrapper.getInstance().GetKnowledgeClassificationsTasks()
                .subscribe(new SimpleCommonCallBack<List<GetKnowledgeClassificationsTasksResponse>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onKnowledgeError(e);
                    }

                    @Override
                    public void onCallNext(List<GetKnowledgeClassificationsTasksResponse> getKnowledgeClassificationsTasksResponses) {
                        view.onKnowledgeNext(getKnowledgeClassificationsTasksResponses);
                    }

                });
        mCompositeSubscription.add(subscribe);

    }

}
