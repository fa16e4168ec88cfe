/*
 * With no constructor, the order info starts null and type starts at zero.
 */
package com.zalverio.store.eventbusbean;

import com.base.basesdk.data.response.orderResponse.OrderInfo;

public class UpdateOrderInfoEvent {

	public OrderInfo mOrderInfo;

	public int type;

	/**
	 * Codes for the type field; since int fields default to zero, an unset type reads as INVOICE.
	 */
	public interface TYPE {
		int INVOICE = 0;
		int RECEIVER = 1;
		int SPREAD = 2;
	}
}
