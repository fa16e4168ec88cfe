/*
 * Connects CollegeInfoResultActivity's button, text, image and container fields to the views with
 * matching ids in its layout, and clears all six on unbind.
 */
package com.zalverio.store.ui.promoter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class CollegeInfoResultActivity_ViewBinding implements Unbinder {
  private CollegeInfoResultActivity target;

  @UiThread
  public CollegeInfoResultActivity_ViewBinding(CollegeInfoResultActivity target) {
    // The activity's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeInfoResultActivity_ViewBinding(CollegeInfoResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view is not
    // of the given class, and names the field in its message.
    target.mBtnNext =
        Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.view_offset =
        Utils.findRequiredViewAsType(source, R.id.view_offset, "field 'view_offset'", ViewGroup.class);
    target.rl_container =
        Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeInfoResultActivity target = this.target;
    // A target nulled by an earlier unbind makes a second call throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnNext = null;
    target.tv_title = null;
    target.tv_tips = null;
    target.iv_bg = null;
    target.view_offset = null;
    target.rl_container = null;
  }
}
