/*
 * Declares a view and presenter pair that adds nothing to BaseView and BasePresenter.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface HistoryTaskContract {

    interface View extends BaseView {


    }

    interface Presenter extends BasePresenter {


    }

}
