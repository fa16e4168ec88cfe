/*
 * Declares one presenter request, taking no arguments, that loads provinces; the view receives
 * either the Province list or the exception from the failure.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.data.response.mineResponse.Province;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface ModifyProvinceContract {
    interface Presenter extends BasePresenter {
        void getProvinces();
    }

    interface View extends BaseView {
        void getProvincesSuccess(List<Province> provinceList);

        void getProvincesFail(Exception e);
    }
}
