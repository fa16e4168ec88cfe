/*
 * Carries store settings info; type stays zero unless a caller assigns it after construction.
 */
package com.zalverio.store.eventbusbean;

import com.base.basesdk.data.response.storeset.StoreSetInfo;

public class ModifyMainPrepareEvent {
    public int type;
    public StoreSetInfo mStoreSetInfo;

    public ModifyMainPrepareEvent(StoreSetInfo storeSetInfo) {
        mStoreSetInfo = storeSetInfo;
    }
}
