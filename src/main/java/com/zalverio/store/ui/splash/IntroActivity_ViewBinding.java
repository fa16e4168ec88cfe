/*
 * Assigns IntroActivity's root layout, view pager and radio group from its views, and nulls the
 * same three fields again in unbind.
 */
package com.zalverio.store.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * Assigns IntroActivity's root, pager and page radio group from the window's decor view.
 */
public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not of the expected type.
    target.mActivityIntro = Utils.findRequiredViewAsType(source, R.id.activity_intro, "field 'mActivityIntro'", RelativeLayout.class);
    target.mViewpagerIntroAct = Utils.findRequiredViewAsType(source, R.id.viewpager_intro_act, "field 'mViewpagerIntroAct'", ViewPager.class);
    target.mRgWelActIntro = Utils.findRequiredViewAsType(source, R.id.rg_wel_act_intro, "field 'mRgWelActIntro'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so a second call throws before touching any of them.
    this.target = null;

    target.mActivityIntro = null;
    target.mViewpagerIntroAct = null;
    target.mRgWelActIntro = null;
  }
}
