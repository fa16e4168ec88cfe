/*
 * Presenter/view pair for the reward summary. Four separate requests each load one total: reward,
 * withdrawal, plus reward and commissions. Each total has its own success and failure callback on
 * the view, so one total can fail while the others still show.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.response.RewardResponse.PlusTotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalCommissions;
import com.base.basesdk.data.response.RewardResponse.TotalReward;
import com.base.basesdk.data.response.RewardResponse.TotalWithDraw;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RewardContract {
    interface Presenter extends BasePresenter {

        void getRewardTotal();

        void getWithDrawTotal();

        void getPlusRewardTotal();

        void getCommissionsTotal();
    }

    interface View extends BaseView {

        void getRewardTotalSuccess(TotalReward reward);

        void getRewardTotalFail(Exception e);

        void getWithDrawTotalSuccess(TotalWithDraw totalWithDraw);

        void getWithDrawTotalFail(Exception e);

        void getPlusRewardTotalSuccess(PlusTotalReward reward);

        void getPlusRewardTotalFail(Exception e);

        void getCommissionsTotalSuccess(TotalCommissions commissions);

        void getCommissionsTotalFail(Exception e);

    }
}
