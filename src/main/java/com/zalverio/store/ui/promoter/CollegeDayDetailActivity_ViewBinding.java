/*
 * Butter Knife view binding for CollegeDayDetailActivity: it looks up the web view, video view and
 * seek bar by id and assigns them to the activity's fields, and unbind clears them.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.ui.video.GestureVideoView;
import com.tencent.smtt.sdk.WebView;

public class CollegeDayDetailActivity_ViewBinding implements Unbinder {
  private CollegeDayDetailActivity target;

  @UiThread
  public CollegeDayDetailActivity_ViewBinding(CollegeDayDetailActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeDayDetailActivity_ViewBinding(CollegeDayDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type.
    target.mWvActDetail = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWvActDetail'", WebView.class);
    target.emvv = Utils.findRequiredViewAsType(source, R.id.emvv, "field 'emvv'", GestureVideoView.class);
    target.sb = Utils.findRequiredViewAsType(source, R.id.sb, "field 'sb'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeDayDetailActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvActDetail = null;
    target.emvv = null;
    target.sb = null;
  }
}
