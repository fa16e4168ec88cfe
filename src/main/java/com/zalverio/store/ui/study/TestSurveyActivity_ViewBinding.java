/*
 * Connects TestSurveyActivity to its layout: the constructor looks up each required view in the
 * given root, casts it into the activity's matching field and attaches debounced click listeners
 * on fl_next and btn_result that both call the activity's onClick. The two clickable views are
 * kept in fields so unbind can detach their listeners after clearing every view field. The
 * single-argument constructor uses the activity window's decor view as the root.
 */
package com.zalverio.store.ui.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class TestSurveyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private TestSurveyActivity target;

  /**
   * Kept only so unbind can remove the click listener on fl_next.
   */
  private View view2131296739;

  /**
   * Kept only so unbind can remove the click listener on btn_result.
   */
  private View view2131296413;

  @UiThread
  public TestSurveyActivity_ViewBinding(TestSurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestSurveyActivity_ViewBinding(final TestSurveyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is missing or of another type.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mPbQuestion = Utils.findRequiredViewAsType(source, R.id.pb_question, "field 'mPbQuestion'", ProgressBar.class);
    target.mVpQuestion = Utils.findRequiredViewAsType(source, R.id.vp_question, "field 'mVpQuestion'", ViewPager.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mTvResultTips = Utils.findRequiredViewAsType(source, R.id.tv_result_tips, "field 'mTvResultTips'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // fl_next is bound both as a field and as a click source, so one lookup serves the cast, the
    // stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.fl_next, "field 'mFlNext' and method 'onClick'");
    target.mFlNext = Utils.castView(view, R.id.fl_next, "field 'mFlNext'", FrameLayout.class);
    view2131296739 = view;
    // The debouncing wrapper drops clicks that follow too closely, so a quick double tap on next
    // does not advance two pages or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_result, "field 'mBtnResult' and method 'onClick'");
    target.mBtnResult = Utils.castView(view, R.id.btn_result, "field 'mBtnResult'", Button.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestSurveyActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mPbQuestion = null;
    target.mVpQuestion = null;
    target.mLlResult = null;
    target.mTvNext = null;
    target.mTvResultTips = null;
    target.mFlContent = null;
    target.mFlNext = null;
    target.mBtnResult = null;

    // Detaches the listeners so the views no longer hold the activity through them.
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
