/*
 * Loads course topics and passes them to the view. When checkHttp() returns false, nothing
 * happens: no dialog, no error callback, and the view gets no reply. Otherwise a loading dialog is
 * shown, and the topic response or the error is forwarded after it is hidden.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeTopicResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.ThemeListContract;

import rx.Subscription;

public class ThemePresenterImpl extends BaseCommonPresenter<ThemeListContract.View> implements ThemeListContract.Presenter {

    public ThemePresenterImpl(ThemeListContract.View view) {
        super(view);
    }

    @Override
    public void getTopics() {
        // This is the only branch. A view waiting for either callback will not get one when the
        // check fails.
        if (checkHttp()) {
            view.showLoadingDialog();
            Subscription subscription = CollegeApiWrapper.getInstance().GetCollegeCourseTopics()
                    .subscribe(new SimpleCommonCallBack<CollegeTopicResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            // The dialog is hidden before the error or data callback, so it closes
                            // on both outcomes.
                            view.hideLoadingDialog();
                            view.onGetDataError();
                        }

                        @Override
                        public void onCallNext(CollegeTopicResponse responses) {
                            view.hideLoadingDialog();
                            view.onGetDataNext(responses);
                        }
                    });
            mCompositeSubscription.add(subscription);
        }
    }
}
