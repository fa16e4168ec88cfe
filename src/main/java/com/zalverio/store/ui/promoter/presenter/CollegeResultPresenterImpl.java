/*
 * Posts a task as done and reports the result through onPostTaskId or onPostError, showing the
 * loading dialog only while a request is in flight.
 */
package com.zalverio.store.ui.promoter.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.colleage.PostCollegeTasksIdRequestParam;
import com.base.basesdk.data.response.colleage.PostUserTasksIdResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.promoter.contract.CollegeResultContract;

import rx.Subscription;

public class CollegeResultPresenterImpl extends BaseCommonPresenter<CollegeResultContract.View> implements CollegeResultContract.Presenter {
    public CollegeResultPresenterImpl(CollegeResultContract.View mView) {
        super(mView);
    }

    @Override
    public void postTaskId(int id) {
        // When checkHttp() is false, the view gets onPostError at once and no dialog is shown;
        // when the request itself fails, the dialog is hidden first.
        if (!checkHttp()) {
            view.onPostError();
            return;
        }
        view.showLoadingDialog();
        // An empty request param is sent, and the task id is passed as its decimal string.
        PostCollegeTasksIdRequestParam params = new PostCollegeTasksIdRequestParam();
        Subscription subscription = CollegeApiWrapper.getInstance()
                .PostCollegeTasksId(id + "", params)
                .subscribe(new SimpleCommonCallBack<PostUserTasksIdResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallNext(PostUserTasksIdResponse postUserTasksIdResponse) {
                        view.hideLoadingDialog();
                        view.onPostTaskId();
                    }

                    @Override
                    public void onCallError(Exception e) {
                        view.hideLoadingDialog();
                        view.onPostError();
                    }
                });
        mCompositeSubscription.add(subscription);
    }
}
