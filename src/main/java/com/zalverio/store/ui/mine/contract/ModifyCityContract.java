/*
 * Declares one presenter request that loads cities for an integer parent id, with the view
 * receiving either the City list or the exception.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.data.response.mineResponse.City;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface ModifyCityContract {
    interface Presenter extends BasePresenter {
        void getCities(int parentId);
    }

    interface View extends BaseView {
        void getCitiesSuccess(List<City> cityList);

        void getCitiesFail(Exception e);
    }
}
