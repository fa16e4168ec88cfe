/*
 * Presenter for the class home screen that fetches the class info on each call and passes the
 * response or an error to the view, without a loading dialog.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeClassInfoResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RFCClassContract;

import rx.Subscription;

/**
 * 上课首页
 */
public class RFCClassPresenterImpl extends BaseCommonPresenter<RFCClassContract.View> implements RFCClassContract.Presenter {
    public RFCClassPresenterImpl(RFCClassContract.View view) {
        super(view);
    }

    /**
     * A failed network check and a failed request both end in onGetClassInfoError, so the view has
     * a single error path.
     */
    @Override
    public void getClassInfo() {
        if(!checkHttp()){
            view.onGetClassInfoError();
            return;
        }
        Subscription subscription = CollegeApiWrapper.getInstance().GetCourseClassInfo()
                .subscribe(new SimpleCommonCallBack<CollegeClassInfoResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetClassInfoError();
                    }

                    @Override
                    public void onCallNext(CollegeClassInfoResponse model) {
                        view.onGetClassInfoNext(model);
                    }
                });
        // Adding the subscription to the composite lets it be cancelled along with the presenter's
        // other requests.
        mCompositeSubscription.add(subscription);
    }
}
