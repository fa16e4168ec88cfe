/*
 * The presenter's getRuleContent request answers the view with the content as a plain String
 * through onGetExplanationNext, or calls onGetExplanationError.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RuleContract {

    interface View extends BaseView {


        void onGetExplanationNext(String godsResponse);

        void onGetExplanationError();
    }

    interface Presenter extends BasePresenter {

        void getRuleContent();
    }

}
