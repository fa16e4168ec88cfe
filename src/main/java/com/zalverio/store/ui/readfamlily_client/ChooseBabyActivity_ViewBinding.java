/*
 * Butter Knife binding that looks up the activity's RecyclerView, confirm button, indicator and
 * navigation bar in the window's decor view and assigns them to its fields, then nulls them on
 * unbind.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ChooseBabyActivity_ViewBinding implements Unbinder {
	private ChooseBabyActivity target;

	@UiThread
	public ChooseBabyActivity_ViewBinding(ChooseBabyActivity target) {
		// With no source given, the views are found in the activity's window decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChooseBabyActivity_ViewBinding(ChooseBabyActivity target, View source) {
		this.target = target;

		// findRequiredView throws if a view ID is missing from the layout, so a layout without any
		// of these IDs fails at bind time.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
		target.btn_confirm = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
		target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChooseBabyActivity target = this.target;
		// A second unbind throws because target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.btn_confirm = null;
		target.indicator = null;
		target.nbv = null;
	}
}
