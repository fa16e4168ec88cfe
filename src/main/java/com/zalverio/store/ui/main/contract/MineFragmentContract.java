/*
 * Empty view and presenter roles for the mine screen, adding nothing beyond the base interfaces.
 */
package com.zalverio.store.ui.main.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface MineFragmentContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
