/*
 * Pairs a view and presenter for time selection; neither adds methods to its base interface.
 */
package com.zalverio.store.ui.statistical.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface SelectTimeContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
