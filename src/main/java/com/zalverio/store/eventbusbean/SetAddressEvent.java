/*
 * Wraps one PoiItem from the AMap services library in a public field.
 */
package com.zalverio.store.eventbusbean;

import com.amap.api.services.core.PoiItem;

public class SetAddressEvent {
	public PoiItem mPoiItem;

	public SetAddressEvent(PoiItem poiItem) {
		mPoiItem = poiItem;
	}
}
