/*
 * Loads one page of classes for a head-master screen by passing the page number and a fixed 10 to
 * GetCollegeHeadmasterClasses, then forwards the paged response or an error to the view.
 */
package com.zalverio.store.ui.readfamlily_client.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.CourseClass;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.readfamlily_client.contract.RFCHeadMasterFragmentContract;

public class RFCHeadMasterFragmentPresenterImpl extends BaseCommonPresenter<RFCHeadMasterFragmentContract.View> implements RFCHeadMasterFragmentContract.Presenter {


    public RFCHeadMasterFragmentPresenterImpl(RFCHeadMasterFragmentContract.View view) {
        super(view);
    }

    @Override
    public void getClasses(int page) {
        // When checkHttp() fails, the view gets the same onGetDataError as for a failed request,
        // so it cannot tell the two apart.
        if (!checkHttp()) {
            view.onGetDataError();
            return;
        }
        // The subscription is added directly to mCompositeSubscription, so it is held with the
        // presenter's other requests.
        mCompositeSubscription.add(CollegeApiWrapper.getInstance().GetCollegeHeadmasterClasses(page, 10)
                .subscribe(new SimpleCommonCallBack<BasePageResponse<CourseClass>>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        view.onGetDataError();
                    }

                    @Override
                    public void onCallNext(BasePageResponse<CourseClass> basePageResponse) {
                        view.onGetDataNext(basePageResponse);
                    }
                }));
    }
}
