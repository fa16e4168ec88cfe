/*
 * Pairs a detail view with its presenter: getDetail takes an int course id, and the view receives
 * either a CollegeThemeDetailRes or a fail call that carries no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeThemeDetailRes;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeThemeDetailContract {

    interface View extends BaseView {
        void onGetDetailSuccess(CollegeThemeDetailRes response);

        void onGetDetailFail();
    }

    interface Presenter extends BasePresenter {

        void getDetail(int courseId);
    }

}
