/*
 * Binds the navigation bar of the users-recruit screen through ButterKnife, on top of the base
 * binding. The one-argument constructor uses the window's decor view as the search root. The
 * two-argument constructor binds the base fields first and then requires nbv as a
 * NavigationBarView. unbind throws if called twice, clears nbv, and then lets the base binding
 * clear its own fields.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeHeadmasterUsersRecruitActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private CollegeHeadmasterUsersRecruitActivity target;

  @UiThread
  public CollegeHeadmasterUsersRecruitActivity_ViewBinding(CollegeHeadmasterUsersRecruitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeHeadmasterUsersRecruitActivity_ViewBinding(
      CollegeHeadmasterUsersRecruitActivity target, View source) {
    super(target, source);

    this.target = target;

    target.nbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'nbv'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    CollegeHeadmasterUsersRecruitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nbv = null;

    super.unbind();
  }
}
