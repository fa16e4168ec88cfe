/*
 * Field-less class; receivers can tell it apart only by type.
 */
package com.zalverio.store.eventbusbean;

public class ShareCancelEvent {
}
