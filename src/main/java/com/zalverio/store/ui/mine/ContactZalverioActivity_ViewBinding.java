/*
 * Binds the contact activity's fields to views in a layout by id. It checks each view's type and
 * clears the fields again on unbind. Binding must run after the content view is set, because the
 * one-argument constructor looks in the window's decor view.
 */
package com.zalverio.store.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class ContactZalverioActivity_ViewBinding implements Unbinder {
	private ContactZalverioActivity target;

	@UiThread
	public ContactZalverioActivity_ViewBinding(ContactZalverioActivity target) {
		// Uses the decor view as the root, so all six ids must already be present in the set
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ContactZalverioActivity_ViewBinding(ContactZalverioActivity target, View source) {
		this.target = target;

		// The description string is used in the exception thrown when the id is missing or the
		// view has a different class.
		target.mNbvActSetting = Utils.findRequiredViewAsType(source, R.id.nbv_act_setting, "field 'mNbvActSetting'", NavigationBarView.class);
		target.mCustomerService = Utils.findRequiredViewAsType(source, R.id.customer_service, "field 'mCustomerService'", TextView.class);
		target.mIvWeixinPic = Utils.findRequiredViewAsType(source, R.id.iv_weixin_pic, "field 'mIvWeixinPic'", ImageView.class);
		target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
		target.mTvQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'mTvQq'", LinearLayout.class);
		target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'mTvPhone'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ContactZalverioActivity target = this.target;
		// A second unbind call throws here instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the reference first means the activity is no longer held even if field clearing
		// below is interrupted.
		this.target = null;

		target.mNbvActSetting = null;
		target.mCustomerService = null;
		target.mIvWeixinPic = null;
		target.mTvPrompt = null;
		target.mTvQq = null;
		target.mTvPhone = null;
	}
}
