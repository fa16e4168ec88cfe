/*
 * Pairs a view that receives a CollegeClassResponse or a bare error signal with a presenter that
 * looks up a class by its int id.
 */
package com.zalverio.store.ui.readfamlily_client.contract;

import com.base.basesdk.data.response.colleage.CollegeClassResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CollegeClassInfoContract {


    interface View extends BaseView {
        void onGetClassError();
        void onGetClassNext(CollegeClassResponse responses);
    }

    interface Presenter extends BasePresenter {
        void GetClassByClassId(int article_id);
    }

}
