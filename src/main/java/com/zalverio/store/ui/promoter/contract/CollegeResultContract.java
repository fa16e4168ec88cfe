/*
 * Pairs posting a task id with success and error callbacks; CollegeResult2Activity names this
 * Presenter type but returns null for it.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeResultContract {
    interface View extends BaseView {
        void onPostTaskId();

        void onPostError();
    }

    interface Presenter extends BasePresenter {

        void postTaskId(int taskId);
    }
}
