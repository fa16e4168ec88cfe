/*
 * Pairs the store-address presenter, which saves an area, a detailed address and an optional map
 * point, with the view that receives the updated store info or a failure.
 */
package com.zalverio.store.ui.storeset.contract;

import com.amap.api.services.core.PoiItem;
import com.base.basesdk.data.response.storeset.StoreSetInfo;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface AddressContract {

    interface Presenter extends BasePresenter {
        void saveInfo(String area, String location_addr, PoiItem mSaveBean);
    }

    interface View extends BaseView {
        void saveInfoSuccess(StoreSetInfo mStoreSetInfo);

        void saveInfoFail();

    }
}
