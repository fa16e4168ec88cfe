/*
 * Presenter/view pair for a filtered, paged and sorted reward-division query that returns
 * RewardDevide or an exception.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.response.RewardResponse.RewardDevide;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface MyDivideContract {
    interface Presenter extends BasePresenter {
        /**
         * MyDividePresenterImpl passes all eight arguments to the API wrapper unchanged and in
         * this order.
         */
        void getRewardDevide(String type, String startTime, String endTime, Integer day, Integer offset, Integer perpage, String order, String sort);
    }

    interface View extends BaseView {


        void getRewardDevideSuccess(RewardDevide reward);

        void getRewardDevideFail(Exception e);

    }
}
