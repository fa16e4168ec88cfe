/*
 * Assigns six view fields of IntroFragment from a view passed in by the caller, since there is no
 * constructor that takes the fragment alone. unbind nulls all six fields, and a second call
 * throws.
 */
package com.zalverio.store.ui.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalverio.store.R;

/**
 * Assigns IntroFragment's page views. The entry button is optional: only the last page has it.
 */
public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  @UiThread
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    // The required lookups throw when the page layout lacks the id or holds a view of another
    // type.
    target.mTvTitleIntro = Utils.findRequiredViewAsType(source, R.id.tv_title_intro, "field 'mTvTitleIntro'", TextView.class);
    target.mTvContentIntro = Utils.findRequiredViewAsType(source, R.id.tv_content_intro, "field 'mTvContentIntro'", TextView.class);
    target.mLl_layout_text = Utils.findRequiredViewAsType(source, R.id.ll_text_layout, "field 'mLl_layout_text'", LinearLayout.class);
    target.mIvIntro = Utils.findRequiredViewAsType(source, R.id.iv_intro, "field 'mIvIntro'", ImageView.class);
    // The optional lookup leaves the field null instead of throwing when the id is absent, so code
    // reading mBtnInIntro must allow null.
    target.mBtnInIntro = Utils.findOptionalViewAsType(source, R.id.btn_in_intro, "field 'mBtnInIntro'", TextView.class);
    // Kept as a plain View, so no type is checked for this id.
    target.mLlWhole = Utils.findRequiredView(source, R.id.ll_whole_fg, "field 'mLlWhole'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleIntro = null;
    target.mTvContentIntro = null;
    target.mLl_layout_text = null;
    target.mIvIntro = null;
    target.mBtnInIntro = null;
    target.mLlWhole = null;
  }
}
