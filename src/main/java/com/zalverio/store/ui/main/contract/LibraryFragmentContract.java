/*
 * Pairs the requests that a library home screen's presenter makes with the callbacks its view
 * receives. Most requests have a success and a fail callback: some fail callbacks carry the
 * exception and others carry nothing. The promoter level arrives only through
 * onGetPromoterUserLevel, which has no fail callback, once getPromoterUserInfo has subscribed to
 * it. onDestroy ends that subscription.
 */
package com.zalverio.store.ui.main.contract;

import com.base.basesdk.data.response.LibraryBaseInfo;
import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.PromotionAbnormalBean;
import com.base.basesdk.data.response.TodayStatics;
import com.base.basesdk.data.response.colleage.UserLevelResponse;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.data.response.voucher.UserCommissionResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface LibraryFragmentContract {
    interface View extends BaseView {
        void getUserInfoSuccess(User userResponse);

        void getUserInfoFail(Exception e);

        void getLibraryBaseInfoSuccess(LibraryBaseInfo libraryBaseInfo);

        void getLibraryBaseInfoFail(Exception e);

        void getTodayStaticsSuccess(TodayStatics todayStatics);

        void getTodayStaticsFail(Exception e);

        void getStoreSetInfoSuccess(StoreSetInfo storeSetInfo);

        void getStoreSetInfoFail();

        void getUnreadNoticeSuccess(NoticeMessageUnread noticeMessageUnread);

        void getUnreadNoticeFail();

        void getPromotionAbnormalSuccess(PromotionAbnormalBean promotionAbnormalBean);

        void getPromotionAbnormalFail();

        /**
         * Can fire more than once, because LibraryFragmentPresenter calls it each time its
         * registered observer's onDataChange runs.
         */
        void onGetPromoterUserLevel(UserLevelResponse userResponse);

        void onGetUserCommission_Success(UserCommissionResponse response);

        void onGetUserCommission_Fail();
    }

    interface Presenter extends BasePresenter {
        void getUserInfo();

        void getLibraryBaseInfo();

        void getTodayStatics();

        void getStoreSetInfo();

        void getUnreadNotice();

        void getPromotionAbnormal();

        void getPromoterUserInfo();

        /**
         * Undoes the registration made by getPromoterUserInfo, so it belongs after that call.
         */
        void onDestroy();

        void refreshPromoterInfo();

        void GetUserCommission();
    }
}
