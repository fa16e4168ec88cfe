/*
 * Binds the fragment's view fields to the views found by id in its inflated layout and clears them
 * again on unbind. Views shared by every page are looked up as required, which makes ButterKnife
 * throw when the id is missing. Page-specific views are optional and stay null when absent, which
 * is why the fragment null-checks them. unbind works once; a second call throws.
 */
package com.zalverio.store.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

public class IntroAnimFragment_ViewBinding<T extends IntroAnimFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public IntroAnimFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException naming the field if the layout lacks the id, so
    // every layout this fragment inflates must contain these seven views.
    target.mLlWhole = Utils.findRequiredView(source, R.id.ll_whole_fg, "field 'mLlWhole'");
    target.mIvDoorIntro = Utils.findRequiredViewAsType(source, R.id.iv_door_intro, "field 'mIvDoorIntro'", ImageView.class);
    target.mIvMineIntro = Utils.findRequiredViewAsType(source, R.id.iv_mine_intro, "field 'mIvMineIntro'", ImageView.class);
    target.mIvTreeIntro = Utils.findRequiredViewAsType(source, R.id.iv_tree_intro, "field 'mIvTreeIntro'", ImageView.class);
    target.mIvStarsIntro = Utils.findRequiredViewAsType(source, R.id.iv_stars_intro, "field 'mIvStarsIntro'", ImageView.class);
    target.mTvTitleIntro = Utils.findRequiredViewAsType(source, R.id.tv_title_intro, "field 'mTvTitleIntro'", TextView.class);
    target.mTvContentIntro = Utils.findRequiredViewAsType(source, R.id.tv_content_intro, "field 'mTvContentIntro'", TextView.class);
    // Optional lookups return null when the id is absent, so each of these fields is non-null only
    // on a page whose layout holds that view.
    target.mIvCardIntro0 = Utils.findOptionalViewAsType(source, R.id.iv_card_intro_0, "field 'mIvCardIntro0'", ImageView.class);
    target.mIvSmileIntro0 = Utils.findOptionalViewAsType(source, R.id.iv_smile_intro_0, "field 'mIvSmileIntro0'", ImageView.class);
    target.mIvCard2Intro1 = Utils.findOptionalViewAsType(source, R.id.iv_card_2_intro_1, "field 'mIvCard2Intro1'", ImageView.class);
    target.mIvCard1Intro1 = Utils.findOptionalViewAsType(source, R.id.iv_card_1_intro_1, "field 'mIvCard1Intro1'", ImageView.class);
    target.mIvCard0Intro1 = Utils.findOptionalViewAsType(source, R.id.iv_card_0_intro_1, "field 'mIvCard0Intro1'", ImageView.class);
    target.mIvCard0Intro2 = Utils.findOptionalViewAsType(source, R.id.iv_card_0_intro_2, "field 'mIvCard0Intro2'", ImageView.class);
    target.mIvRecIntro2 = Utils.findOptionalViewAsType(source, R.id.iv_rec_intro_2, "field 'mIvRecIntro2'", ImageView.class);
    target.mIvCalendarIntro2 = Utils.findOptionalViewAsType(source, R.id.iv_calendar_intro_2, "field 'mIvCalendarIntro2'", ImageView.class);
    target.mIvCurveIntro2 = Utils.findOptionalViewAsType(source, R.id.iv_curve_intro_2, "field 'mIvCurveIntro2'", ImageView.class);
    target.mBtnInIntro = Utils.findOptionalViewAsType(source, R.id.btn_in_intro_2, "field 'mBtnInIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the references to the view hierarchy, and afterwards setVisible's
    // mLlWhole check and the optional-field checks skip their work.
    target.mLlWhole = null;
    target.mIvDoorIntro = null;
    target.mIvMineIntro = null;
    target.mIvTreeIntro = null;
    target.mIvStarsIntro = null;
    target.mTvTitleIntro = null;
    target.mTvContentIntro = null;
    target.mIvCardIntro0 = null;
    target.mIvSmileIntro0 = null;
    target.mIvCard2Intro1 = null;
    target.mIvCard1Intro1 = null;
    target.mIvCard0Intro1 = null;
    target.mIvCard0Intro2 = null;
    target.mIvRecIntro2 = null;
    target.mIvCalendarIntro2 = null;
    target.mIvCurveIntro2 = null;
    target.mBtnInIntro = null;

    // Marks this binder as spent so the guard above fires on any later call.
    this.target = null;
  }
}
