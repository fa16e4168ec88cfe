/*
 * Defines how the statistics screen and its presenter talk: the view asks for a date range and
 * grouping type, and the presenter answers with six numeric series, axis labels and summary items,
 * or reports a failure.
 */
package com.zalverio.store.ui.statistical.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;
import com.zalverio.store.ui.statistical.bean.StatisticalData;

import java.util.ArrayList;
import java.util.Date;

public interface StatisticalContract {
    interface View extends BaseView {
        void onGetStatisitcalDataSuccess(ArrayList<Double> incomeList, ArrayList<Double> salesList, ArrayList<Double> commissionList, ArrayList<Double> ordersList, ArrayList<Double> visitorsList, ArrayList<Double> membersList, ArrayList<String> nameList,ArrayList<StatisticalData> statisticalList);
        void onGetStatisitcalDataSalesFail();

        /**
         * Read by the presenter while building results; a count above zero adds the commission
         * summary item.
         */
        int getPartnersCount();
    }

    interface Presenter extends BasePresenter {
        void getStatisitcalData(String begin_time, String end_time, int type);
        double arrayListMax(ArrayList<Double> sampleList);
        double arrayListMin(ArrayList<Double> sampleList);
        int getDataType(Date start, Date end);
    }
}
