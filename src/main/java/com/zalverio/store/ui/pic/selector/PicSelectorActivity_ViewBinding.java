/*
 * Binds PicSelectorActivity's navigation bar, grid and album text view from a root view, and sends
 * taps on the album text view to onSelectorClick through a debouncing listener. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content must already be
 * set when it runs. unbind nulls those fields and removes the click listener, and it may run only
 * once.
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

public class PicSelectorActivity_ViewBinding implements Unbinder {
  private PicSelectorActivity target;

  private View tvAlbumView;

  @UiThread
  public PicSelectorActivity_ViewBinding(PicSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicSelectorActivity_ViewBinding(final PicSelectorActivity target, View source) {
    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv_act_pic_selector, "field 'nbv'", NavigationBarView.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv_act_pic_selector, "field 'gv'", GridView.class);
    View view = Utils.findRequiredView(source, R.id.tv_act_pic_selector, "field 'tv_album' and method 'onSelectorClick'");
    target.tv_album = Utils.castView(view, R.id.tv_act_pic_selector, "field 'tv_album'", TextView.class);
    // The view is kept here so unbind can still detach its listener after the target's field has
    // been cleared.
    tvAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectorClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PicSelectorActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected with an exception
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.gv = null;
    target.tv_album = null;

    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
  }
}
