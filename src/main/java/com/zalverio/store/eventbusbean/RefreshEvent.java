package com.zalverio.store.eventbusbean;

/**
 * <p>
 * 这样的Event 只是单纯的点的事件,不用携带任何参数
 * </p>
 */
public class RefreshEvent {
}
