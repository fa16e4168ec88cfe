/*
 * Presenter for an activity detail screen: it loads one activity's info and can publish the
 * activity by setting is_open to 1. Both calls show a loading dialog, subscribe to a
 * CircleApiWrapper request and add the Subscription to mCompositeSubscription. Either callback
 * hides the dialog before reporting success or failure to the view. Offline the two methods
 * differ: getActivitiesInfo reports failure to the view, while releaseActive only shows a toast.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.param.circle.EditActivitiesRequestParam;
import com.base.basesdk.data.response.circle.ActivitiesResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.CheckUtil;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.ActivitiesPreviewContract;

import rx.Subscription;

/** 
 * 获取活动详情信息Presenter
 *
 */
public class ActivitiesPreviewPresenterImpl extends BaseCommonPresenter<ActivitiesPreviewContract.View> implements ActivitiesPreviewContract.Presenter {

    public ActivitiesPreviewPresenterImpl(ActivitiesPreviewContract.View view) {
        super(view);
    }

    @Override
    public void getActivitiesInfo(String activities_id) {
        // When offline, this shows a toast and calls the fail callback, like
        // releaseActive.
        if (CheckUtil.checkHttp()) {
            view.showLoadingDialog();
            Subscription subscription = CircleApiWrapper.getInstance().getActivitiesInfo(activities_id).subscribe(new SimpleCommonCallBack<ActivitiesResponse>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.getActivitiesInfoFail();
                }

                @Override
                public void onCallNext(ActivitiesResponse response) {
                    view.hideLoadingDialog();
                    view.getActivitiesInfoSuccess(response);
                }
            });
            mCompositeSubscription.add(subscription);
        } else {
            ToastUtils.showShort(R.string.check_http_failure);
            view.getActivitiesInfoFail();
        }

    }

    @Override
    public void releaseActive(String activity_id) {

        // Offline, only the toast is shown and releaseActiveFail is not called, so the view gets
        // no callback in this case.
        if (!checkHttp()) {
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            view.showLoadingDialog();
            EditActivitiesRequestParam requestParam = new EditActivitiesRequestParam();
            // is_open is the only field set, the same edit request the list presenter sends to
            // publish.
            requestParam.is_open = 1;
            Subscription subscription = CircleApiWrapper.getInstance().editActivites(activity_id, requestParam).subscribe(new SimpleCommonCallBack<ActivitiesResponse>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.releaseActiveFail();
                }

                @Override
                public void onCallNext(ActivitiesResponse response) {
                    view.hideLoadingDialog();
                    // The success callback carries no data, so a view that needs the updated
                    // activity has to load it again, for example through getActivitiesInfo.
                    view.releaseActiveSuccess();
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }


}
