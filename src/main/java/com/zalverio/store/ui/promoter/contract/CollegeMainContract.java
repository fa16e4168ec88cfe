/*
 * Declares the main screen's MVP pair, built around days and stages. View fills an adapter with a
 * day's stages, tracks the active position and day, and receives user info with a day number.
 * Presenter fetches data for a given or default day and jumps between days and tasks.
 */
package com.zalverio.store.ui.promoter.contract;

import com.base.basesdk.data.response.colleage.CollegeTaskStage;
import com.base.basesdk.data.response.colleage.GetUserResponse;
import com.base.basesdk.module.base.BaseActivity;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface CollegeMainContract {
    interface View extends BaseView {
        BaseActivity getContext();

        void fillAdapter(final int day, final List<CollegeTaskStage> stages);

        /**
         * These two take a boxed Integer, so null is type-legal, and unboxing it in an
         * implementation would throw NullPointerException.
         */
        void onActivePosition(final Integer position);

        void onActiveDayChange(final Integer day);

        void onGetCollegeTaskStage(final CollegeTaskStage stage);

        void onGetUserInfo(final GetUserResponse responses, final int day);

        void dayAdapterClick(final int day, final CollegeTaskStage stage, final int taskId);
    }

    interface Presenter extends BasePresenter {

        void initApp();

        void goToStoreUrl();

        void fetchData(final int day);

        void fetchData();

        void refreshData();

        void jumpDay(final int position, final boolean nextDay);

        void jumpTask(final int day, final int position);
    }
}
