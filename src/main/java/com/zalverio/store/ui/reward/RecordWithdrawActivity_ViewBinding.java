/*
 * Looks up the activity's navigation bar by id, on top of the bindings made by the base class, and
 * clears it again on unbind.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class RecordWithdrawActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
	private RecordWithdrawActivity target;

	@UiThread
	public RecordWithdrawActivity_ViewBinding(RecordWithdrawActivity target) {
		// Uses the window's decor view as the root to search for views.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RecordWithdrawActivity_ViewBinding(RecordWithdrawActivity target, View source) {
		super(target, source);

		this.target = target;

		// findRequiredViewAsType throws if no view with id nbv exists or if it is not a
		// NavigationBarView.
		target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
	}

	@Override
	public void unbind() {
		RecordWithdrawActivity target = this.target;
		// A second unbind throws. Clearing target marks the bindings as released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mNbv = null;

		// Clears this class's own field first, then lets the base class clear its bindings.
		super.unbind();
	}
}
