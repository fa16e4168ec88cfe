/*
 * Wires CollegeQuestion2Fragment's view fields. The constructor looks up each view by id in the
 * fragment's source view and assigns it, casting where the field has a specific type. unbind then
 * clears those fields and the stored target, and a second call throws.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.ObservableScrollView;

public class CollegeQuestion2Fragment_ViewBinding implements Unbinder {
  private CollegeQuestion2Fragment target;

  @UiThread
  public CollegeQuestion2Fragment_ViewBinding(CollegeQuestion2Fragment target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mList'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    // The mask is looked up without a cast because its field is a plain View.
    target.vMask = Utils.findRequiredView(source, R.id.v_mask, "field 'vMask'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeQuestion2Fragment target = this.target;
    // Clearing the target first means any later unbind fails fast instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mList = null;
    target.mTvTitle = null;
    target.mIvTitle = null;
    target.vMask = null;
  }
}
