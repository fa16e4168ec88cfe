/*
 * Binds the seven view fields of EditReceiverActivity to their ids in the activity's layout and
 * clears them on unbind. Lookups use the window decor view unless a root view is given, and any
 * missing or mistyped id throws at bind time.
 */
package com.zalverio.store.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class EditReceiverActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private EditReceiverActivity target;

  @UiThread
  public EditReceiverActivity_ViewBinding(EditReceiverActivity target) {
    // The activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditReceiverActivity_ViewBinding(EditReceiverActivity target, View source) {
    this.target = target;

    // Field mNbv reads the id spelled nbv_order_act_edit_recieve, so the id here and in the layout
    // must keep that same spelling.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv_order_act_edit_recieve, "field 'mNbv'", NavigationBarView.class);
    target.mEtNameOrderActEditReceive = Utils.findRequiredViewAsType(source, R.id.et_name_order_act_edit_receive, "field 'mEtNameOrderActEditReceive'", EditText.class);
    target.mEtTelOrderActEditReceive = Utils.findRequiredViewAsType(source, R.id.et_tel_order_act_edit_receive, "field 'mEtTelOrderActEditReceive'", EditText.class);
    target.mTvAddressOrderActEditReceive = Utils.findRequiredViewAsType(source, R.id.tv_address_order_act_edit_receive, "field 'mTvAddressOrderActEditReceive'", TextView.class);
    target.mTvTelAreaOrderActEditReceive = Utils.findRequiredViewAsType(source, R.id.tel_area_code_order_act_edit_receive, "field 'mTvTelAreaOrderActEditReceive'", TextView.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'mNameLayout'", LinearLayout.class);
    target.mEtAddressDetailOrderActEditReceive = Utils.findRequiredViewAsType(source, R.id.et_address_detail_order_act_edit_receive, "field 'mEtAddressDetailOrderActEditReceive'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditReceiverActivity target = this.target;
    // Throws on a second call instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field so no view reference stays in the activity.
    target.mNbv = null;
    target.mEtNameOrderActEditReceive = null;
    target.mEtTelOrderActEditReceive = null;
    target.mTvAddressOrderActEditReceive = null;
    target.mTvTelAreaOrderActEditReceive = null;
    target.mNameLayout = null;
    target.mEtAddressDetailOrderActEditReceive = null;
  }
}
