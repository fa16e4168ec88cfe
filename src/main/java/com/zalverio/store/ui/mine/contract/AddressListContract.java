/*
 * Declares the presenter requests and matching view callbacks for listing, deleting and updating a
 * user's addresses. Each request has a success and a fail callback on the view. The list success
 * carries a list of address responses, update success carries a single response, and delete
 * success reports a String id rather than a response object.
 */
package com.zalverio.store.ui.mine.contract;

import com.base.basesdk.data.param.address.UserAddressesRequestParam;
import com.base.basesdk.data.response.address.GetUserAddressesResponse;
import com.base.basesdk.module.base.BasePresenter;
import com.base.basesdk.module.base.BaseView;

import java.util.List;

public interface AddressListContract {
    interface Presenter extends BasePresenter {
        void GetUserAddresses();

        void DeleteUserAddressesId(String id);

        void PutUserAddressesId(String id, UserAddressesRequestParam userAddressesRequestParam);
    }

    interface View extends BaseView {
        void GetUserAddresses_Success(List<GetUserAddressesResponse> data);

        void GetUserAddresses_Fail();

        void DeleteUserAddressesId_Fail();

        void DeleteUserAddressesId_Success(String id);

        void PutUserAddressesId_Success(GetUserAddressesResponse data);

        void PutUserAddressesId_Fail();
    }
}
