/*
 * Pairs a presenter that saves a QQ or phone value, chosen by the isQQ flag, with a view that is
 * told of the returned store info or a failure.
 */
package com.zalverio.store.ui.storeset.contract;

import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface QQPhoneEditeActitvityContract {

    interface Presenter extends BasePresenter {
        void saveInfo(boolean isQQ, String last, String fristback, int from);
    }

    interface View extends BaseView {
        void saveInfoSuccess(StoreSetInfo mStoreSetInfo);

        void saveInfoFail();
    }
}
