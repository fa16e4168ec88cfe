/*
 * Contract for a screen that loads today's statistics by type or total sales by year; both
 * requests deliver a TodayStatisticalResponse to the same view callback.
 */
package com.zalverio.store.ui.statistical.contract;

import com.base.basesdk.data.response.colleage.TodayStatisticalResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface StatisticalTodayContract {
    interface View extends BaseView {
        void onGetDataNext(TodayStatisticalResponse mTodayStatistical);
    }

    interface Presenter extends BasePresenter {
        void getDataByType(String type);
        void getTotalSalesByYear(String year);
        double arrayListMax(ArrayList<Double> sampleList);
        double arrayListMin(ArrayList<Double> sampleList);
    }
}
