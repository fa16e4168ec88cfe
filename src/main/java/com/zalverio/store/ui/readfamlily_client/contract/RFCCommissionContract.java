/*
 * Declares the view and presenter for commission data. getCommissionInfo takes a course id and
 * yields a CommissionProfileResponse, and GetCommissionRules takes an int type and yields a
 * CommissionContentResponse, each with its own error callback.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CommissionContentResponse;
import com.base.basesdk.data.response.colleage.CommissionProfileResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFCCommissionContract {

    interface View extends BaseView {

        void onGetInfoNext(CommissionProfileResponse response);

        void onGetInfoError();

        void onGetCommissionRules_Success(CommissionContentResponse responses);

        void onGetCommissionRules_Error();
    }

    interface Presenter extends BasePresenter {

        void getCommissionInfo(int courseId);

        void GetCommissionRules(int type);

    }
}
