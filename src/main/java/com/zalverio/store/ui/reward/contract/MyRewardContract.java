/*
 * Presenter/view pair for a reward query with the same eight filter, paging and sort parameters as
 * MyDivideContract, answered with RewardInfo or an exception.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.response.RewardResponse.RewardInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface MyRewardContract {
    interface Presenter extends BasePresenter {
        void getReward(String type, String startTime, String endTime, Integer day, Integer offset, Integer perpage, String order, String sort);
    }

    interface View extends BaseView {


        void getRewardSuccess(RewardInfo reward);

        void getRewardFail(Exception e);

    }
}
