/*
 * Declares two presenter calls, one uploading image files and one sending feedback parameters. The
 * view receives a list of URL strings on upload success, a Feedback object on submit success, and
 * the exception on either failure.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.data.param.FeedBackParams;
import com.base.basesdk.data.response.mineResponse.Feedback;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.io.File;
import java.util.List;

public interface FeekBackContract {
    interface Presenter extends BasePresenter {
        void uploadImage(List<File> fileList);

        void feedback(FeedBackParams feedbackParams);
    }

    interface View extends BaseView {
        void uploadImageSuccess(List<String> urlList);

        void uploadImageFail(Exception e);

        void feedbackSuccess(Feedback feedback);

        void feedbackFail(Exception e);
    }
}
