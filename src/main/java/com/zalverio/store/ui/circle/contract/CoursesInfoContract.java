/*
 * Declares an empty presenter and view, adding nothing to BasePresenter and BaseView.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CoursesInfoContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

    }
}
