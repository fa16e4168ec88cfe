/*
 * Loads one course class by its id and passes the response to the view, with the loading dialog
 * shown while the request runs. If checkHttp() fails, onGetClassError is sent at once with no
 * dialog and no request. Otherwise, both callbacks hide the dialog before the view hears the
 * result, and the subscription joins mCompositeSubscription.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.CollegeClassResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.CollegeClassInfoContract;

import rx.Subscription;

public class ClassInfoPresenterImpl extends BaseCommonPresenter<CollegeClassInfoContract.View> implements CollegeClassInfoContract.Presenter {

    public ClassInfoPresenterImpl(CollegeClassInfoContract.View view) {
        super(view);
    }

    @Override
    public void GetClassByClassId(int class_id) {
        if (!checkHttp()) {
            view.onGetClassError();
        } else {
            view.showLoadingDialog();
            Subscription Subscription = CollegeApiWrapper.getInstance().GetCourseClassByClassId(class_id)
                    .subscribe(new SimpleCommonCallBack<CollegeClassResponse>(mCompositeSubscription) {
                        @Override
                        public void onCallError(Exception e) {
                            view.hideLoadingDialog();
                            view.onGetClassError();
                        }

                        @Override
                        public void onCallNext(CollegeClassResponse collegeClassResponse) {
                            view.hideLoadingDialog();
                            view.onGetClassNext(collegeClassResponse);
                        }
                    });
            mCompositeSubscription.add(Subscription);
        }
    }

}
