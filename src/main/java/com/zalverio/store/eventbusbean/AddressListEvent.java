/*
 * Has no constructor, so the address response, delete flag and id start as null, false and null
 * until assigned.
 */
package com.zalverio.store.eventbusbean;

import com.base.basesdk.data.response.address.GetUserAddressesResponse;

public class AddressListEvent {
    public GetUserAddressesResponse addressBean;
    public boolean isDelete;
    public String address_id;
}
