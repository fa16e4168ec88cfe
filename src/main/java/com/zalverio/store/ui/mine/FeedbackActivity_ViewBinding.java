/*
 * Binds FeedbackActivity's views by id into its fields and wires the submit button to
 * target.onClick. unbind clears those fields and the listener again.
 */
package com.zalverio.store.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalverio.store.R;
import com.zalverio.store.widget.NavigationBarView;

/**
 * 反馈意见页面
 * <p>
 */

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private FeedbackActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View btnMineActFedView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.mNbvMineActFed = Utils.findRequiredViewAsType(source, R.id.nbv_mine_act_fed, "field 'mNbvMineActFed'", NavigationBarView.class);
    target.mEtMineActFed = Utils.findRequiredViewAsType(source, R.id.et_mine_act_fed, "field 'mEtMineActFed'", EditText.class);
    target.mEgvMineActFed = Utils.findRequiredViewAsType(source, R.id.egv_mine_act_fed, "field 'mEgvMineActFed'", RecyclerView.class);
    target.mImgAddMineActFed = Utils.findRequiredViewAsType(source, R.id.img_add_mine_act_fed, "field 'mImgAddMineActFed'", ImageView.class);
    target.mTvShowMineActFed = Utils.findRequiredViewAsType(source, R.id.tv_show_mine_act_fed, "field 'mTvShowMineActFed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mine_act_fed, "field 'mBtnMineActFed' and method 'onClick'");
    target.mBtnMineActFed = Utils.castView(view, R.id.btn_mine_act_fed, "field 'mBtnMineActFed'", Button.class);
    btnMineActFedView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its reset runs, so a quick
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNbvMineActFed = null;
    target.mEtMineActFed = null;
    target.mEgvMineActFed = null;
    target.mImgAddMineActFed = null;
    target.mTvShowMineActFed = null;
    target.mBtnMineActFed = null;

    btnMineActFedView.setOnClickListener(null);
    btnMineActFedView = null;
  }
}
