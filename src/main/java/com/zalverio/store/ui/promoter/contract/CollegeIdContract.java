/*
 * Pairs an upload taking a local photo path with callbacks that deliver a String key on success,
 * or nothing on error.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeIdContract {
    interface View extends BaseView {
        void onUploadNext(String key);

        void onUploadError();
    }

    interface Presenter extends BasePresenter {
        void uploadIdImage(String photoPath);
    }
}
