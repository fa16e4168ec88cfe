/*
 * Presenter/view pair for withdrawal records, filtered by time range or day and paged by offset
 * and perpage; unlike the reward queries it takes no type, order or sort.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.response.RewardResponse.WithDrawInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RecordWithdrawContract {
    interface Presenter extends BasePresenter {
        void getRewardWithDraw(String startTime, String endTime, Integer day, Integer offset, Integer perpage);
    }

    interface View extends BaseView {


        void getRewardWithDrawSuccess(WithDrawInfo reward);

        void getRewardWithDrawFail(Exception e);

    }
}
