/*
 * Drives the main task screen: index banners as AdPicBean lists, daily tasks as
 * AllocationShareTask lists and today's award as a GetRewardResponse. All three share one error
 * callback.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.AdPicBean;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.ArrayList;

public interface TaskMainContract {

    interface View extends BaseView {


        void onGetBannerNext(ArrayList<AdPicBean> bannerResponse);


        void onGetTaskNext(ArrayList<AllocationShareTask> tasks);

        void onGetAwardToday(GetRewardResponse response);

        void onGetDataError();
    }

    interface Presenter extends BasePresenter {

        void getIndexBanners();

        void getEveryDayTask();

        void getEveryDayRecord();


        /**
         * A separate request that takes no arguments and reports no result of its own.
         */
        void setCacheData();
    }

}
