/*
 * ButterKnife binding that extends the base screen's binding. The super constructor binds the
 * inherited views first. Then nbv and tv_retest are looked up in the given view, and each must
 * exist with the right type. unbind clears this class's two fields, throws if called twice, and
 * then lets the base binding clear its own.
 */
package com.zalverio.store.ui.promoter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivityWithOutPage_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeDayTaskListActivity_ViewBinding extends BasePtrStyleActivityWithOutPage_ViewBinding {
  private CollegeDayTaskListActivity target;

  @UiThread
  public CollegeDayTaskListActivity_ViewBinding(CollegeDayTaskListActivity target) {
    // Binds against the activity's decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeDayTaskListActivity_ViewBinding(CollegeDayTaskListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
    target.tv_retest = Utils.findRequiredViewAsType(source, R.id.tv_retest, "field 'tv_retest'", TextView.class);
  }

  @Override
  public void unbind() {
    CollegeDayTaskListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here before touching the base
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;
    target.tv_retest = null;

    super.unbind();
  }
}
