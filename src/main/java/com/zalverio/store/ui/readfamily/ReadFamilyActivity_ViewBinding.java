/*
 * Looks up the activity's views by id and assigns them to its fields, failing if a required view
 * is missing. It also wires taps on tab_title to onViewClick through a debouncing listener. unbind
 * undoes both steps and then hands off to the parent binding.
 */
package com.zalverio.store.ui.readfamily;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.common.base.BasePtrStyleActivity_ViewBinding;
import com.zalverio.store.widget.NavigationBarView;

public class ReadFamilyActivity_ViewBinding extends BasePtrStyleActivity_ViewBinding {
  private ReadFamilyActivity target;

  private View tabTitleView;

  @UiThread
  public ReadFamilyActivity_ViewBinding(ReadFamilyActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadFamilyActivity_ViewBinding(final ReadFamilyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.tabLayout = Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    View view;
    // A single lookup provides both the mTabTitle field and the click target. The view is kept in
    // tabTitleView so that unbind can remove the listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.tab_title, "field 'mTabTitle' and method 'onViewClick'");
    target.mTabTitle = Utils.castView(view, R.id.tab_title, "field 'mTabTitle'", TextView.class);
    tabTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTabImg = Utils.findRequiredViewAsType(source, R.id.tab_img, "field 'mTabImg'", ImageView.class);
    target.mTabContent = Utils.findRequiredViewAsType(source, R.id.tab_content, "field 'mTabContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadFamilyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.tabLayout = null;
    target.mTabTitle = null;
    target.mTabImg = null;
    target.mTabContent = null;

    tabTitleView.setOnClickListener(null);
    tabTitleView = null;

    // The parent's bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
