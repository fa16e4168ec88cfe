/*
 * Wires PicSelectorActivity2's navigation bar, grid and album label to their layout ids and routes
 * label clicks to onSelectorClick. The constructor needs the activity's layout in place, since
 * Butter Knife throws when a required view is missing; unbind clears the fields and the click
 * listener once, and a second call throws.
 */
package com.zalverio.store.ui.pic.selector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class PicSelectorActivity2_ViewBinding implements Unbinder {
  private PicSelectorActivity2 target;

  private View tvAlbumView;

  @UiThread
  public PicSelectorActivity2_ViewBinding(PicSelectorActivity2 target) {
    // The decor view serves as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicSelectorActivity2_ViewBinding(final PicSelectorActivity2 target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv_act_pic_selector, "field 'nbv'", NavigationBarView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv_act_pic_selector, "field 'gv'", GridView.class);
    // The label is looked up once, then cast to TextView and kept so unbind can detach its
    // listener.
    View view = Utils.findRequiredView(source, R.id.tv_act_pic_selector, "field 'tv_album' and method 'onSelectorClick'");
    target.tv_album = Utils.castView(view, R.id.tv_act_pic_selector, "field 'tv_album'", TextView.class);
    tvAlbumView = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before calling
    // onSelectorClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectorClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicSelectorActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with the exception above.
    this.target = null;

    target.nbv = null;
    target.gv = null;
    target.tv_album = null;

    // Detaching the listener drops the label's reference to the activity.
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
  }
}
