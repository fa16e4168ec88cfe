/*
 * Pairs a topic list view with its presenter: getTopics takes no arguments, and the view receives
 * a CollegeTopicResponse or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeTopicResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ThemeListContract {

    interface View extends BaseView {

        void onGetDataNext(CollegeTopicResponse data);

        void onGetDataError();

    }

    interface Presenter extends BasePresenter {

        void getTopics();
    }

}
