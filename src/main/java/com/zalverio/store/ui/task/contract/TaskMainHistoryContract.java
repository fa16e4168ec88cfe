/*
 * Loads history share tasks by offset as a BasePageResponse and fetches a reward-intro String. The
 * intro is delivered through onGetTipNext.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.BasePageResponse;
import com.base.basesdk.data.response.colleage.AllocationShareTask;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface TaskMainHistoryContract {

    interface View extends BaseView {

        void onGetDataSuccess(BasePageResponse<AllocationShareTask> data);

        void onGetDataError();

        void onGetTipNext(String contactBeen);



    }

    interface Presenter extends BasePresenter {

        void getHistoryTask(int offset);

        void getRewardIntro();

    }

}
