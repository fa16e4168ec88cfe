/*
 * Pairs a message string with a Bundle, stored as given with no null checks, and read back through
 * getters only.
 */
package com.zalverio.store.eventbusbean;

import android.os.Bundle;

public class AccountEvent {
	private Bundle mBundle;
	private String msg;

	public AccountEvent(String msg, Bundle bundle) {
		mBundle = bundle;
		this.msg = msg;
	}

	public Bundle getBundle() {
		return mBundle;
	}

	public String getMsg() {
		return msg;
	}
}
