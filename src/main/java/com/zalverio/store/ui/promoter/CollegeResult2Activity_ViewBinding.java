/*
 * Fills six view fields of a CollegeResult2Activity from a root view and clears them again in
 * unbind(). The one-argument constructor uses the window's decor view as the root, so it only
 * finds the ids once the activity's content view is set. The two-argument form accepts any root
 * containing the listed ids.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * Binds the @BindView fields of CollegeResult2Activity (6 views). A missing id or a wrong view type throws
 * when binding, not later when the view is used.
 */
public class CollegeResult2Activity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated unbind() is detected and rejected.
   */
  private CollegeResult2Activity target;

  @UiThread
  public CollegeResult2Activity_ViewBinding(CollegeResult2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeResult2Activity_ViewBinding(CollegeResult2Activity target, View source) {
    this.target = target;

    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
    // The two button fields are typed Button, so the layout elements with these ids must be
    // Buttons or subclasses.
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeResult2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the local copy still reaches the
    // activity for the clearing below.
    this.target = null;

    target.mTvScore = null;
    target.mTvTips = null;
    target.mTvContent = null;
    target.mIvContent = null;
    target.btn_confirm = null;
    target.btn_cancel = null;
  }
}
