/*
 * Presenter/view pair that loads consumption records from an offset and returns ConsumpsInfo or
 * the exception.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.response.RewardResponse.ConsumpsInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RecordConsumptionContract {
    interface Presenter extends BasePresenter {
        void getConsumptions(Integer offset);
    }

    interface View extends BaseView {


        void getConsumptionsSuccess(ConsumpsInfo info);

        void getConsumptionsFail(Exception e);

    }
}
