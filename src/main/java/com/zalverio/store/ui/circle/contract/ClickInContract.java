/*
 * Declares the presenter and view for loading check-in records between a begin and an end value,
 * filtered by type. Results arrive as a BaseOffsetResponse of ClickInBean.
 */
package com.zalverio.store.ui.circle.contract;

import com.base.basesdk.data.response.BaseOffsetResponse;
import com.base.basesdk.data.response.circle.ClickInBean;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface ClickInContract {
    interface Presenter extends BasePresenter {

        /**
         * begin and end are passed as strings; any parsing is up to the presenter.
         */
        void getClickInData(String begin, String end, int type);

    }

    interface View extends BaseView {
        void getClickInDataSuccess(BaseOffsetResponse<ClickInBean> data);
        void getClickInDataFail();

    }
}
