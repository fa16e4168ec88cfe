/*
 * Pairs the task screen's view with its presenter. The view has success and error callbacks for
 * banners, recommendations, obligatory, elective and history tasks, promoter info and level
 * rewards, plus a refresh-completed signal. The presenter declares requests for recommendations,
 * promoter info, task and level rewards, and its own onDestroy.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.colleage.AllocationTask;
import com.base.basesdk.data.response.colleage.BannerResponse;
import com.base.basesdk.data.response.colleage.GetElectiveTasksResponse;
import com.base.basesdk.data.response.colleage.GetRewardResponse;
import com.base.basesdk.data.response.colleage.RecommendBean;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface TaskContract {

    interface View extends BaseView {


        void onGetBannerNext(BannerResponse bannerResponse);


        void onGetRecommendNext(List<RecommendBean> recommendBeanList);

        void onGetRecommendError();

        void onRefreshCompleted();

        void onGetObligatoryTasksNext(List<AllocationTask> recommendBeanList);

        void onGetObligatoryTasksError();

        void onGetElectiveTaskNext(List<GetElectiveTasksResponse> recommendBeanList);

        void onGetElectiveTaskError();

        void onGetHistoryTaskNext(GetElectiveTasksResponse recommendBeanList);

        void onGetHistoryTaskError();

        /**
         * The reward callback gives the list position along with the amount, so the view can
         * update that row.
         */
        void onHistoryTaskGetReward(int position, int amount);

        void onGetPromoterUserInfoNext(UserLevelResponse userLevelResponse);

        /**
         * Both level-reward outcomes take a showDialog flag, matching the parameter of
         * getLevelReward.
         */
        void onGetLevelRewardNext(boolean showDialog, GetRewardResponse recommendResponse);

        void onGetLevelRewardError(boolean showDialog);



    }

    interface Presenter extends BasePresenter {


        void getTasksRecommend();

        void refreshPromoterInfo();

        /**
         * The caller supplies the task bean and its list position together.
         */
        void getTaskReward(AllocationTask bean, int position);

        void getPromoterInfo();

        void getLevelReward(boolean showDialog);

        void onDestroy();
    }

}
