/*
 * Empty presenter/view pair that adds nothing beyond BasePresenter and BaseView.
 */
package com.zalverio.store.ui.reward.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ResultsWithDrawContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {



    }
}
