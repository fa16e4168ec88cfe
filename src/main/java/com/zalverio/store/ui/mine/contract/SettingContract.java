/*
 * Declares one logout request; the view gets a String message on success or the exception on
 * failure.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface SettingContract {
    interface Presenter extends BasePresenter {
        void logout();
    }

    interface View extends BaseView {
        void logoutSuccess(String message);

        void logoutFail(Exception e);
    }
}
