/*
 * Declares presenter requests to update an address by id or create a new one, each paired with a
 * success and a fail callback on the view. Both success callbacks receive a
 * GetUserAddressesResponse, and the fail callbacks take no arguments.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.data.param.address.UserAddressesRequestParam;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

public interface CreateEditAddressContract {
    interface Presenter extends BasePresenter {
        void PutUserAddressesId(String id, UserAddressesRequestParam userAddressesRequestParam);

        void PostUserAddresses(UserAddressesRequestParam userAddressesRequestParam);
    }

    interface View extends BaseView {
        void PutUserAddressesId_Success(GetUserAddressesResponse data);

        void PutUserAddressesId_Fail();

        void PostUserAddresses_Success(GetUserAddressesResponse getUserAddressesResponse);

        void PostUserAddresses_Fail();
    }
}
