/*
 * Holds final allocation and task ids; the constructor takes allocation_id first, then task_id.
 */
package com.zalverio.store.eventbusbean;

public class AllocationTaskEvent {
	public final int task_id;
	public final int allocation_id;
	public AllocationTaskEvent(int allocation_id, int task_id) {
		this.task_id = task_id;
		this.allocation_id = allocation_id;
	}
}
