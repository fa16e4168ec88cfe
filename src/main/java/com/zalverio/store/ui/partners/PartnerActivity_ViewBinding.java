/*
 * Binds the partner list view into PartnerActivity on top of the bindings made by
 * BasePtrStyleActivity_ViewBinding, and clears that field again on unbind.
 */
package com.zalverio.store.ui.partners;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;

public class PartnerActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private PartnerActivity target;

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target) {
    // Uses the window's decor view as the root in which views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerActivity_ViewBinding(PartnerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view with id recyclerview_frag_category exists under the root, or if that view
    // is not an LRecyclerView.
    target.mLvPartner = Utils.findRequiredViewAsType(source, R.id.recyclerview_frag_category, "field 'mLvPartner'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    PartnerActivity target = this.target;
    // A second unbind call throws instead of clearing twice. The field is nulled before the
    // superclass clears its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvPartner = null;

    super.unbind();
  }
}
