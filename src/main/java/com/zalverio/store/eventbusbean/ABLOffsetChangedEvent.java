/*
 * Wraps a single vertical offset integer in a public, mutable field.
 */
package com.zalverio.store.eventbusbean;

public class ABLOffsetChangedEvent {

	public int verticalOffset; //偏移量

	public ABLOffsetChangedEvent(int verticalOffset) {
		this.verticalOffset = verticalOffset;
	}
}
