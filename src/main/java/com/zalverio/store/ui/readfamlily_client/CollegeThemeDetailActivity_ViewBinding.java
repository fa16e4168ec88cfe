/*
 * Looks up CollegeThemeDetailActivity's fifteen view fields by id and routes clicks on the
 * introduction card and the four section radio buttons to its onClick. Each clickable view is also
 * kept in a field of this class so unbind can detach its listener. unbind nulls every activity
 * field and listener and may run only once. Lookups throw when an id is missing from the layout or
 * the view has another type.
 */
package com.zalverio.store.ui.readfamlily_client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

public class CollegeThemeDetailActivity_ViewBinding implements Unbinder {
  private CollegeThemeDetailActivity target;

  /**
   * These references let unbind remove the click listeners after the activity's own fields are
   * cleared.
   */
  private View cvIntroduceView;
  private View rbtnIntroduceView;
  private View rbtnTargetView;
  private View rbtnPlanView;
  private View rbtnMaterialView;

  @UiThread
  public CollegeThemeDetailActivity_ViewBinding(CollegeThemeDetailActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollegeThemeDetailActivity_ViewBinding(final CollegeThemeDetailActivity target,
                                                View source) {
    this.target = target;

    View view;
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    // A view that fills a field and also takes clicks is first found as a plain View and then
    // cast, so one reference can carry both the field and the listener; the description string
    // names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.cv_introduce, "field 'mCvIntroduce' and method 'onClick'");
    target.mCvIntroduce = Utils.castView(view, R.id.cv_introduce, "field 'mCvIntroduce'", CardView.class);
    cvIntroduceView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the main
    // thread has run, so a fast double tap on the card does not start the player twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCvTarget = Utils.findRequiredViewAsType(source, R.id.cv_target, "field 'mCvTarget'", CardView.class);
    target.mCvPlan = Utils.findRequiredViewAsType(source, R.id.cv_plan, "field 'mCvPlan'", CardView.class);
    target.mCvMaterial = Utils.findRequiredViewAsType(source, R.id.cv_material, "field 'mCvMaterial'", CardView.class);
    target.mTvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'mTvTarget'", TextView.class);
    target.mTvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'mTvPlan'", TextView.class);
    target.mTvMaterail = Utils.findRequiredViewAsType(source, R.id.tv_material, "field 'mTvMaterail'", TextView.class);
    // Each radio button gets its own listener, but all of them forward to the same onClick, which
    // tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rbtn_introduce, "field 'mRbtnIntroduce' and method 'onClick'");
    target.mRbtnIntroduce = Utils.castView(view, R.id.rbtn_introduce, "field 'mRbtnIntroduce'", RadioButton.class);
    rbtnIntroduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_target, "field 'mRbtnTarget' and method 'onClick'");
    target.mRbtnTarget = Utils.castView(view, R.id.rbtn_target, "field 'mRbtnTarget'", RadioButton.class);
    rbtnTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_plan, "field 'mRbtnPlan' and method 'onClick'");
    target.mRbtnPlan = Utils.castView(view, R.id.rbtn_plan, "field 'mRbtnPlan'", RadioButton.class);
    rbtnPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbtn_material, "field 'mRbtnMaterial' and method 'onClick'");
    target.mRbtnMaterial = Utils.castView(view, R.id.rbtn_material, "field 'mRbtnMaterial'", RadioButton.class);
    rbtnMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups for the views that take no clicks.
    target.mSvDetail = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'mSvDetail'", NestedScrollView.class);
    target.mRgDetail = Utils.findRequiredViewAsType(source, R.id.rg_detail, "field 'mRgDetail'", RadioGroup.class);
    target.mIvVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'mIvVideoThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollegeThemeDetailActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbv = null;
    target.mCvIntroduce = null;
    target.mCvTarget = null;
    target.mCvPlan = null;
    target.mCvMaterial = null;
    target.mTvTarget = null;
    target.mTvPlan = null;
    target.mTvMaterail = null;
    target.mRbtnIntroduce = null;
    target.mRbtnTarget = null;
    target.mRbtnPlan = null;
    target.mRbtnMaterial = null;
    target.mSvDetail = null;
    target.mRgDetail = null;
    target.mIvVideoThumb = null;

    // Listeners are removed through the saved views, since the activity fields pointing at the
    // same views were just set to null.
    cvIntroduceView.setOnClickListener(null);
    cvIntroduceView = null;
    rbtnIntroduceView.setOnClickListener(null);
    rbtnIntroduceView = null;
    rbtnTargetView.setOnClickListener(null);
    rbtnTargetView = null;
    rbtnPlanView.setOnClickListener(null);
    rbtnPlanView = null;
    rbtnMaterialView.setOnClickListener(null);
    rbtnMaterialView = null;
  }
}
