/*
 * Assigns StatisticalActivity's back button, title, list, three radio buttons and their group from
 * its views. The single-argument constructor binds against the window's decor view. unbind nulls
 * all seven fields and throws if it is called again.
 */
package com.zalverio.store.ui.statistical;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * ButterKnife binding for StatisticalActivity (written like the generated ones beside it,
 * since the build runs no annotation processor). It assigns the @BindView fields from act_statistical.
 */
public class StatisticalActivity_ViewBinding implements Unbinder {
  private StatisticalActivity target;

  @UiThread
  public StatisticalActivity_ViewBinding(StatisticalActivity target) {
    // The content view must be set before this runs, or the lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticalActivity_ViewBinding(StatisticalActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view is not of the
    // expected type.
    target.mBackBt = Utils.findRequiredViewAsType(source, R.id.back_bt, "field 'mBackBt'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    // The three buttons and the group are bound as separate fields, so code can read a single
    // button or the whole group.
    target.mRadiobutton1 = Utils.findRequiredViewAsType(source, R.id.radiobutton1, "field 'mRadiobutton1'", RadioButton.class);
    target.mRadiobutton2 = Utils.findRequiredViewAsType(source, R.id.radiobutton2, "field 'mRadiobutton2'", RadioButton.class);
    target.mRadiobutton3 = Utils.findRequiredViewAsType(source, R.id.radiobutton3, "field 'mRadiobutton3'", RadioButton.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mBackBt = null;
    target.mTitle = null;
    target.mRecycleview = null;
    target.mRadiobutton1 = null;
    target.mRadiobutton2 = null;
    target.mRadiobutton3 = null;
    target.mRadiogroup = null;
  }
}
