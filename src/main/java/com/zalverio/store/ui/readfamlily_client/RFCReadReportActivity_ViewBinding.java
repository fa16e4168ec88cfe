/*
 * Looks up the navigation bar and list views of a read-report activity by id, assigns them to its
 * fields, and sets both back to null on unbind, after which a second unbind throws.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * Binds the @BindView fields of RFCReadReportActivity; unbind clears them again.
 */
public class RFCReadReportActivity_ViewBinding implements Unbinder {
  private RFCReadReportActivity target;

  @UiThread
  public RFCReadReportActivity_ViewBinding(RFCReadReportActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RFCReadReportActivity_ViewBinding(RFCReadReportActivity target, View source) {
    this.target = target;

    // Fails if the id is absent or is not of the named type.
    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFCReadReportActivity target = this.target;
    // Clearing target makes unbind work once; a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.rv = null;
  }
}
