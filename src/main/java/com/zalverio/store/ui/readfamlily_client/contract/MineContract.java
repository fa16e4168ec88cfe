/*
 * Declares the view and presenter for a screen that loads babies, the user profile, unread
 * notices, a store URL and commission info. Each request has a view callback for the result and
 * one for failure, and only modifyBabyInfoFail passes on the Exception.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.NoticeMessageUnread;
import com.base.basesdk.data.response.colleage.CommissionProfileResponse;
import com.base.basesdk.data.response.main.StoreUrlResponse;
import com.base.basesdk.data.response.mineResponse.Baby;
import com.base.basesdk.data.response.mineResponse.User;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface MineContract {

    interface View extends BaseView {

        /**
         * The list comes with an int selectIndex chosen by the presenter, and the view does not
         * derive it.
         */
        void getBabyDataSuccessful(List<Baby> data, int selectIndex);

        void getBabyDataFail();

        void getUserInfoSuccess(User mUser);

        void getUserInfoFail();

        void modifyBabyInfoSuccess(Baby baby);

        void modifyBabyInfoFail(Exception e);

        /**
         * 未读信息数
         *
         * @param data
         */
        void GetNoticeUnreadNext(NoticeMessageUnread data);

        void GetNoticeUnreadError();

        void onGetRealStoreError();

        void onGetRealStoreUrlNext(StoreUrlResponse data);

        void onGetCommissionError();

        void onGetCommissionNext(CommissionProfileResponse data);
    }

    interface Presenter extends BasePresenter {

        void getRealStoreUrl();

        void refreshUserInfo();

        /**
         * Only a baby id is sent, yet modifyBabyInfoSuccess returns a whole Baby object to the
         * view.
         */
        void modifyBabyInfo(int babyId);

        /**
         * 获取未读信息
         */
        void GetMessagesUnreadNumber();

        void GetBabies();

        /**
         * Apart from modifyBabyInfo, this is the only request here that takes an argument.
         */
        void getCommissionInfo(int courseId);
    }
}
