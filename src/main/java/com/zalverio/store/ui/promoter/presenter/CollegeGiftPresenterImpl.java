/*
 * Submits a gift request. PostGiftInfo shows the loading dialog, posts the given parameters
 * through the college API and, on success, hides the dialog and hands only the order_id from the
 * response to the view.
 */
package com.zalverio.store.ui.promoter.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.param.colleage.GetGiftRequestParam;
import com.base.basesdk.data.response.colleage.PostGiftResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.promoter.contract.CollegeGiftContract;

import rx.Subscription;

public class CollegeGiftPresenterImpl extends BaseCommonPresenter<CollegeGiftContract.View> implements CollegeGiftContract.Presenter {
    public CollegeGiftPresenterImpl(CollegeGiftContract.View view) {
        super(view);
    }

    @Override
    public void PostGiftInfo(GetGiftRequestParam requestParam) {
        view.showLoadingDialog();
        Subscription subscribe = CollegeApiWrapper.getInstance().PostGift(requestParam)
                .subscribe(new SimpleCommonCallBack<PostGiftResponse>(mCompositeSubscription) {
                    @Override
                    public void onCallError(Exception e) {
                        // On failure the dialog is closed, and the view receives no error callback
                        // or message.
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onCallNext(PostGiftResponse postGiftResponse) {
                        view.hideLoadingDialog();
                        view.onGetPostGift(postGiftResponse.order_id);

                    }
                });
        mCompositeSubscription.add(subscribe);
    }
}
