/*
 * Loads today's statistics or yearly total sales for a chart view and offers min/max helpers for
 * scaling. Both loaders follow one pattern: do nothing when checkHttp fails, otherwise show a
 * loading dialog, subscribe to the college API, hide the dialog on either outcome and pass a
 * successful response to onGetDataNext. Each subscription is added to mCompositeSubscription,
 * which is also handed to its callback.
 */
package com.zalverio.store.ui.statistical.presenter;

import com.base.basesdk.data.http.service.CollegeApiWrapper;
import com.base.basesdk.data.response.colleage.TodayStatisticalResponse;
import com.base.basesdk.module.base.BaseCommonPresenter;
import com.base.basesdk.module.base.SimpleCommonCallBack;
import com.zalverio.store.ui.statistical.contract.StatisticalTodayContract;

import java.util.ArrayList;

import rx.Subscription;

public class StatisticalTodayPresenterImpl extends BaseCommonPresenter<StatisticalTodayContract.View> implements StatisticalTodayContract.Presenter {


    public StatisticalTodayPresenterImpl(StatisticalTodayContract.View view) {
        super(view);
    }

    @Override
    public void getDataByType(String type) {
        // When checkHttp returns false, no dialog is shown and no request is made, so the view
        // gets no callback.
        if (checkHttp()) {
            view.showLoadingDialog();
            Subscription subscribe = CollegeApiWrapper.getInstance().GetCollegeStatisticalToday(type).subscribe(new SimpleCommonCallBack<TodayStatisticalResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    // Errors only close the dialog; the view receives no error callback.
                    view.hideLoadingDialog();
                }

                @Override
                public void onCallNext(TodayStatisticalResponse result) {
                    view.hideLoadingDialog();
                    view.onGetDataNext(result);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public void getTotalSalesByYear(String year) {
        // Same flow as getDataByType with a different endpoint; both deliver to onGetDataNext, so
        // the view cannot tell which request produced a response.
        if (checkHttp()) {
            view.showLoadingDialog();
            Subscription subscribe = CollegeApiWrapper.getInstance().GetCollegeTotalSalesByYear(year).subscribe(new SimpleCommonCallBack<TodayStatisticalResponse>(mCompositeSubscription) {
                @Override
                public void onCallError(Exception e) {
                    view.hideLoadingDialog();
                }

                @Override
                public void onCallNext(TodayStatisticalResponse result) {
                    view.hideLoadingDialog();
                    view.onGetDataNext(result);
                }
            });
            mCompositeSubscription.add(subscribe);
        }
    }

    @Override
    public double arrayListMax(ArrayList<Double> sampleList) {
        double maxDevation;
        int totalCount;
        maxDevation = 0.0;
        totalCount = sampleList.size();
        if (totalCount >= 1) {
            double max = sampleList.get(0);
            double temp = 0.0;
            for (int i = 0; i < totalCount; i++) {
                temp = sampleList.get(i);
                if (temp > max) {
                    max = temp;
                }
            }
            maxDevation = max;
        }
        return maxDevation;
    }

    @Override
    public double arrayListMin(ArrayList<Double> sampleList) {
        double mixDevation;
        int totalCount;
        mixDevation = 0.0;
        totalCount = sampleList.size();
        if (totalCount >= 1) {
            double min = sampleList.get(0);
            double temp = 0.0;
            for (int i = 0; i < totalCount; i++) {
                temp = sampleList.get(i);
                if (min > temp) {
                    min = temp;
                }
            }
            mixDevation = min;
        }
        return mixDevation;

    }
}
