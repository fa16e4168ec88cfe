/*
 * Pairs a detail view with its presenter: getDetail takes an int id, and the view receives either
 * a CollegeWeekDetailRes or a fail call that carries no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeWeekDetailRes;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeWeekDetailContract {

    interface View extends BaseView {

        void onGetDetailSuccess(CollegeWeekDetailRes data);

        void onGetDetailFail();

    }

    interface Presenter extends BasePresenter {

        void getDetail(int id);
    }

}
