/*
 * Presenter/view pair that pages through the user's balance detail by offset, with one success
 * callback and one failure callback that takes no argument.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.data.response.address.BalanceDetailResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface BalanceDetailContract {
    interface Presenter extends BasePresenter {

        /**
         * BalanceDetailPresenterImpl sends this offset with a fixed page size of 10.
         */
        void getUserBalanceDetail(Integer offset);
    }

    interface View extends BaseView {

        void GetUserBalanceDetail_Success(BalanceDetailResponse info);

        void GetUserBalanceDetail_Fail();

    }
}
