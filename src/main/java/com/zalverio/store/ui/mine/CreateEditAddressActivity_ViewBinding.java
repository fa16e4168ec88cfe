/*
 * Binds eleven view fields of CreateEditAddressActivity from a root view and releases them on
 * unbind. The binding stays tied to one activity through target until unbind runs, after which it
 * can't be used again. Both constructors lead to the same lookups and differ only in where the
 * search starts.
 */
package com.zalverio.store.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the annotated views of CreateEditAddressActivity from its layout, and clears them in unbind.
 */
public class CreateEditAddressActivity_ViewBinding implements Unbinder {
  private CreateEditAddressActivity target;

  @UiThread
  public CreateEditAddressActivity_ViewBinding(CreateEditAddressActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains these ids, not only the decor view, so this also works on
   * an inflated root.
   */
  @UiThread
  public CreateEditAddressActivity_ViewBinding(CreateEditAddressActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not of the expected type.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // etConsigneeName, etMobile and etAddressDetail must resolve to EditText; the TextView fields
    // would also accept an EditText, since EditText extends TextView.
    target.etConsigneeName = Utils.findRequiredViewAsType(source, R.id.et_consignee_name, "field 'etConsigneeName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvMobileCode = Utils.findRequiredViewAsType(source, R.id.tv_mobile_code, "field 'tvMobileCode'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    // Typed as ViewGroup, so any layout container with this id passes.
    target.rlAddressLayout = Utils.findRequiredViewAsType(source, R.id.rl_address_layout, "field 'rlAddressLayout'", ViewGroup.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressDec = Utils.findRequiredViewAsType(source, R.id.address_dec, "field 'addressDec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateEditAddressActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the eleven fields assigned in the constructor is nulled here, so the activity holds
    // no views after unbind; a new binding in the constructor needs a matching line in this list.
    target.mNbv = null;
    target.tv_title = null;
    target.etConsigneeName = null;
    target.etMobile = null;
    target.tvMobileCode = null;
    target.etAddressDetail = null;
    target.tvAddressDetail = null;
    target.tvConsignee = null;
    target.rlAddressLayout = null;
    target.address = null;
    target.addressDec = null;
  }
}
