/*
 * Binds the activity's @BindView fields. The constructor looks up each view by id in the given
 * source view (the decor view by default) with required, typed lookups. unbind sets them all back
 * to null before the base bindings are released. A second unbind throws IllegalStateException.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class MyRewardActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private MyRewardActivity target;

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target) {
    // Without a source view, lookups start from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
    // The base class binds its own fields first.
    super(target, source);

    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.Ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'Ll_sort'", LinearLayout.class);
    target.mTvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    target.mTabImg = Utils.findRequiredViewAsType(source, R.id.tab_img, "field 'mTabImg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    target.mLlLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mLlLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyRewardActivity target = this.target;
    // Clearing target first makes any later unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mTvTime = null;
    target.Ll_sort = null;
    target.mTvSort = null;
    target.mTabImg = null;
    target.title = null;
    target.mLlLayout = null;

    super.unbind();
  }
}
