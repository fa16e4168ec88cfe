/*
 * Base dialog that applies the dialog style and the custom_dialog layout, sizes its window to its
 * content, centres it, and then lets subclasses wire their views through initViews.
 */
package com.zalverio.store.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.zalverio.store.R;

public abstract class CustomDialog extends Dialog {
	private Context context;

	public CustomDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		setContentView(R.layout.custom_dialog);
		// createDialog runs inside the constructor, so a subclass's initViews is called before
		// that subclass's own field initialisers have run.
		createDialog();
	}

	public void createDialog() {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
		initViews();
		// A context that is not an Activity has no window token, so the window is given the system
		// alert type to be shown at all.
		if (!(context instanceof Activity)) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
	}

	public abstract void initViews();

	/**
	 * Returns this so calls can be chained.
	 */
	public CustomDialog closeDialog() {
		dismiss();
		return this;
	}
}
