/*
 * Presenter that fetches participation statistics for one activity and hands them to the view.
 * Offline it only shows a toast. Online it shows a loading dialog, subscribes to
 * getActivitesStatistics and adds the Subscription to mCompositeSubscription. Either callback
 * hides the dialog before calling getStatisticalSuccess or getStatisticalFail.
 */
package com.zalverio.store.ui.circle.presenter;

import com.base.basesdk.data.http.service.CircleApiWrapper;
import com.base.basesdk.data.response.circle.StatisticsResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.base.basesdk.utils.ToastUtils;
import com.zalverio.store.R;
import com.zalverio.store.ui.circle.contract.ActivitiesStatisticalContract;

import rx.Subscription;

/**
 * 获取活动参加统计数据
 *
 */
public class ActivitiesStatisticalPresenterImpl extends BaseCommonPresenter<ActivitiesStatisticalContract.View> implements ActivitiesStatisticalContract.Presenter {

    public ActivitiesStatisticalPresenterImpl(ActivitiesStatisticalContract.View view) {
        super(view);
    }

    @Override
    public void getStatistical(int activity_id) {
        if (!checkHttp()) {
            // Offline, neither getStatisticalSuccess nor getStatisticalFail is called, so the view
            // only sees the toast.
            ToastUtils.showShort(R.string.check_http_failure);
        } else {
            view.showLoadingDialog();
            // activity_id is sent as an int here, while the other circle presenters pass their ids
            // as Strings.
            Subscription subscription = CircleApiWrapper.getInstance().getActivitesStatistics(activity_id).subscribe(new SimpleCommonCallBack<StatisticsResponse>(mCompositeSubscription) {

                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                    view.getStatisticalFail();
                }

                @Override
                public void onCallNext(StatisticsResponse response) {
                    view.hideLoadingDialog();
                    view.getStatisticalSuccess(response);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }
}
