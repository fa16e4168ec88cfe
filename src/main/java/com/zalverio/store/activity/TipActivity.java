/*
 * Shows a screen built only from the act_tip layout, after BaseActivity's own creation steps.
 */
package com.zalverio.store.activity;

import android.os.Bundle;

import com.zalverio.store.R;

public class TipActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tip);
	}

}
