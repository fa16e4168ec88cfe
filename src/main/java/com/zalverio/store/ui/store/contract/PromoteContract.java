/*
 * MVP contract for the promotion list. The presenter fetches one page of promotions for a category
 * id and reports through the view's success callback, with the response, or its failure callback.
 */
package com.zalverio.store.ui.store.contract;

import com.base.basesdk.data.response.main.PromotePesponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface PromoteContract {
    interface View extends BaseView {

        void onGetPresenterDataFail();

        void onGetPresenterDataSuccess(PromotePesponse response);
    }
    interface Presenter extends BasePresenter {
        void getPresenterData(String catId, int page);
    }

}
