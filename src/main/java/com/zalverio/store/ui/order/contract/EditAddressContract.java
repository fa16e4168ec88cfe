/*
 * Pairs a presenter and a view that add nothing to the base presenter and view types.
 */
package com.zalverio.store.ui.order.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface EditAddressContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

    }
}
