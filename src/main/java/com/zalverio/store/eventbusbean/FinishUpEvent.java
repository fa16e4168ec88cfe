package com.zalverio.store.eventbusbean;

/**
 * 发送finishup 事件
 */
public class FinishUpEvent {
}
