/*
 * Pairs a presenter that posts gift details in a GetGiftRequestParam with a view that receives the
 * resulting String; no error callback is declared.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.data.param.colleage.GetGiftRequestParam;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeGiftContract {
    interface View extends BaseView {
        void onGetPostGift(String data);
    }

    interface Presenter extends BasePresenter {
        void PostGiftInfo(final GetGiftRequestParam requestParam);
    }
}
