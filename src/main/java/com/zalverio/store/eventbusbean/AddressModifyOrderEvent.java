/*
 * Wraps one address request parameter in a final public field that cannot be reassigned after
 * construction.
 */
package com.zalverio.store.eventbusbean;

import com.base.basesdk.data.param.address.UserAddressesRequestParam;

public class AddressModifyOrderEvent {
    public final UserAddressesRequestParam RequestParam;

    public AddressModifyOrderEvent(UserAddressesRequestParam requestParam) {
        RequestParam = requestParam;
    }
}
