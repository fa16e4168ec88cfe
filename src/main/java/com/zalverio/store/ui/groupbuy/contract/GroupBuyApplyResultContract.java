/*
 * Declares a View and a Presenter that add no members to BaseView and BasePresenter.
 */
package com.zalverio.store.ui.groupbuy.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface GroupBuyApplyResultContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {

    }
}
