/*
 * Connects a PersonalWXActivity to its layout. The constructor looks up nine required views under
 * a source view and stores them in the activity's fields. It gives the camera layout, the QR
 * layout and the QR button a click listener that forwards to the activity's onViewClick, and keeps
 * those three views here so unbind can detach their listeners. unbind is meant to run once: it
 * clears the activity's view fields and this object's references, and a second call throws
 * IllegalStateException.
 */
package com.zalverio.store.ui.storeset.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class PersonalWXActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private PersonalWXActivity target;

  /**
   * The camera layout view, kept only so unbind can remove its click listener.
   */
  private View view2131296440;

  /**
   * The QR layout view, kept only so unbind can remove its click listener.
   */
  private View view2131297449;

  /**
   * The QR button, kept only so unbind can remove its click listener.
   */
  private View view2131297446;

  @UiThread
  public PersonalWXActivity_ViewBinding(PersonalWXActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalWXActivity_ViewBinding(final PersonalWXActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field and method in that error.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_layout, "field 'mCameraLayout' and method 'onViewClick'");
    target.mCameraLayout = Utils.castView(view, R.id.camera_layout, "field 'mCameraLayout'", LinearLayout.class);
    view2131296440 = view;
    // The debouncing listener drops clicks that come too soon after a previous one, so a quick
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mQrImg = Utils.findRequiredViewAsType(source, R.id.qr_img, "field 'mQrImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qr_layout, "field 'mQrLayout' and method 'onViewClick'");
    target.mQrLayout = Utils.castView(view, R.id.qr_layout, "field 'mQrLayout'", LinearLayout.class);
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mPublicWxEt = Utils.findRequiredViewAsType(source, R.id.public_wx_et, "field 'mPublicWxEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.qr_bt, "field 'mQrBt' and method 'onViewClick'");
    target.mQrBt = Utils.castView(view, R.id.qr_bt, "field 'mQrBt'", Button.class);
    view2131297446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mPublicWxLayout = Utils.findRequiredViewAsType(source, R.id.public_wx_layout, "field 'mPublicWxLayout'", LinearLayout.class);
    target.mYouxin = Utils.findRequiredViewAsType(source, R.id.youxin, "field 'mYouxin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalWXActivity target = this.target;
    // Reading target into a local first lets the check below reject a second unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a later call fails at the check instead of reaching the
    // activity again.
    this.target = null;

    target.mNbv = null;
    target.mTitle = null;
    target.mCameraLayout = null;
    target.mQrImg = null;
    target.mQrLayout = null;
    target.mPublicWxEt = null;
    target.mQrBt = null;
    target.mPublicWxLayout = null;
    target.mYouxin = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // the activity.
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
    view2131297446.setOnClickListener(null);
    view2131297446 = null;
  }
}
