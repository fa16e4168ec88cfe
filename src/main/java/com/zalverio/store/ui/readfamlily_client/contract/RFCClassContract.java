/*
 * Pairs a class info view with its presenter: getClassInfo takes no arguments, and the view
 * receives a CollegeClassInfoResponse or an error with no data.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeClassInfoResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface RFCClassContract {

    interface View extends BaseView {

        void onGetClassInfoNext(CollegeClassInfoResponse response);

        void onGetClassInfoError();

    }

    interface Presenter extends BasePresenter {

        void getClassInfo();
    }
}
