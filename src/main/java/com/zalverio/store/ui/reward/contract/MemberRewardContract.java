/*
 * Presenter/view pair that loads member rewards from an offset and reports either the MemberReward
 * result or the exception.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.response.RewardResponse.MemberReward;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface MemberRewardContract {
    interface Presenter extends BasePresenter {
        void getMemberReward(Integer offset);
    }

    interface View extends BaseView {


        void getMemberRewardSuccess(MemberReward info);

        void getMemberRewardFail(Exception e);

    }
}
