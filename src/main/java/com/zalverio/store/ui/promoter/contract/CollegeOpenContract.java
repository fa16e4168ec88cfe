/*
 * Pairs library opening, posting a task by id, logout and share-image capture with their
 * callbacks. Unlike the article contract, GetShareImageNext here carries only the Bitmap.
 */
package com.zalverio.store.ui.promoter.contract;

import android.graphics.Bitmap;

import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeOpenContract {
    interface View extends BaseView {
        void openLibraryNext();

        void openLibraryError();

        BaseActivity getContext();

        void logoutSuccess(String mobile);

        void logoutFail(Exception e);

        void GetShareImageError();

        void GetShareImageNext(Bitmap bitmap);
    }

    interface Presenter extends BasePresenter {

        void logout();

        void postTaskById(int taskId);

        /**
         * android.view.View is written out because the nested View interface hides the simple name
         * within this contract.
         */
        void shareImage(android.view.View viewContent);
    }
}
