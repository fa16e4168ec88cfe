/*
 * Single callback receiving an item index when an item is selected.
 */
package com.zalverio.store.widget.iospicker;

public interface LoopListener {
	public void onItemSelect(int item);
}
