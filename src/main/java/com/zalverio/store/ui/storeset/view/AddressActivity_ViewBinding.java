/*
 * Looks up the required views of AddressActivity in a root view, stores them in the activity's
 * fields and sends clicks on the position row to its onViewClick. unbind reverses all of this, and
 * it can run only once per binding.
 */
package com.zalverio.store.ui.storeset.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the annotated views of AddressActivity from its layout and sends the clicks of the @OnClick views to their method, and clears them in unbind.
 */
public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private AddressActivity target;

  /**
   * Keeps the position row so unbind can still remove its click listener after the activity field
   * is cleared.
   */
  private View positionLayoutView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mPositionAddress = Utils.findRequiredViewAsType(source, R.id.position_address, "field 'mPositionAddress'", TextView.class);
    target.mDetailedAddress = Utils.findRequiredViewAsType(source, R.id.detailed_address, "field 'mDetailedAddress'", EditText.class);
    // Looked up once and used both as the mPositionLayout field and as the click source.
    view = Utils.findRequiredView(source, R.id.position_layout, "field 'mPositionLayout' and method 'onViewClick'");
    target.mPositionLayout = Utils.castView(view, R.id.position_layout, "field 'mPositionLayout'", LinearLayout.class);
    positionLayoutView = view;
    // Clicks that arrive in quick succession are debounced, so a fast double tap calls onViewClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mPositionAddress = null;
    target.mDetailedAddress = null;
    target.mPositionLayout = null;

    positionLayoutView.setOnClickListener(null);
    positionLayoutView = null;
  }
}
