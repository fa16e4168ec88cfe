package com.zalverio.store.ui.store;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

/**
 * ButterKnife binding for PromoteActivity (written like the generated ones beside it,
 * since the build runs no annotation processor). It assigns the @BindView fields from act_promote.
 */
public class PromoteActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private PromoteActivity target;

  @UiThread
  public PromoteActivity_ViewBinding(PromoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoteActivity_ViewBinding(PromoteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
  }

  @Override
  public void unbind() {
    PromoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;

    super.unbind();
  }
}
