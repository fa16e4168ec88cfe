/*
 * Pairs presenter and view interfaces that declare no methods beyond their base types.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PromoterDescContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

    }
}
