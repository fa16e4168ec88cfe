/*
 * Loads a user's records page by page, by type and offset, returning a BaseOffsetResponse of
 * UserCreditScholarshipRecord or calling onGetDataError.
 */
package com.zalverio.store.ui.task.contract;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.colleage.UserCreditScholarshipRecord;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface UserRecordContract {

    interface View extends BaseView {

        void onGetDataSuccess(BaseOffsetResponse<UserCreditScholarshipRecord> data);

        void onGetDataError();

    }

    interface Presenter extends BasePresenter {

        void getRecordByType(int type,int offset);
    }

}
