/*
 * Fetches the list of finished tasks and hands the list or the error straight to the view, with no
 * connection check and no loading dialog.
 */
package com.zalverio.store.ui.promoter.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.GetTasksFinishedResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.promoter.contract.CollegeKnowledgeUserFinishedContract;

import java.util.List;

import rx.Subscription;

public class CollegeUserFinishedPresenterImpl extends BaseCommonPresenter<CollegeKnowledgeUserFinishedContract.View> implements
    CollegeKnowledgeUserFinishedContract.Presenter {
  public CollegeUserFinishedPresenterImpl(CollegeKnowledgeUserFinishedContract.View view) {
    super(view);
  }

  @Override
  public void getTaskFinished() {
    // Each call starts a new request, and its subscription is added to mCompositeSubscription as
    // in the other presenters.
    Subscription subscribe = CollegeApiWrapper.getInstance().GetTasksFinished().subscribe(new SimpleCommonCallBack<List<GetTasksFinishedResponse>>(mCompositeSubscription) {
      @Override
      public void onCallError(Exception e) {
        view.getTaskError(e);
      }

      @Override
      public void onCallNext(List<GetTasksFinishedResponse> getTasksFinishedResponses) {
        view.getTaskNext(getTasksFinishedResponses);
      }
    });
    mCompositeSubscription.add(subscribe);
  }
}
