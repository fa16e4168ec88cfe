/*
 * Pairs a presenter that saves the store's introduction and name with a view that is told of the
 * returned store info or of a failure.
 */
package com.zalverio.store.ui.storeset.contract;

import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface IntroductionAndNameContract {

    interface Presenter extends BasePresenter {
        void saveInfo(String intro, String name);
    }

    interface View extends BaseView {
        void saveInfoSuccess(StoreSetInfo mStoreSetInfo);

        void saveInfoFail();
    }
}
