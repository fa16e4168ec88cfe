/*
 * Paged play-record exchange: the presenter loads a requested page, and the view gets the response
 * on success or a failure callback with no details.
 */
package com.zalverio.store.ui.study.contract;

import com.base.basesdk.data.response.study.PlayRecordResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PlayRecordContract {

    interface Presenter extends BasePresenter {

        void getPlayRecord(int page);

    }

    interface View extends BaseView {

        void getPlayRecordSuccess(PlayRecordResponse response);

        void getPlayRecordFail();

    }
}
