/*
 * Binds the views of the withdrawal application screen into fields of ApplyWithDrawActivity by id,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * the search root; the two-argument one accepts any root view. Utils.findRequiredViewAsType looks
 * up each id, checks the view's class, and throws with the quoted field name if the view is
 * missing or of another type. unbind works once: a second call throws because target is already
 * null.
 */
package com.zalverio.store.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalverio.store.R;
import com.zalverio.store.widget.ClearEditText2;
import com.zalverio.store.widget.NavigationBarView;
import com.zalverio.store.widget.ReboundScrollView;

public class ApplyWithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and checked there to catch a repeated unbind.
   */
  private ApplyWithDrawActivity target;

  @UiThread
  public ApplyWithDrawActivity_ViewBinding(ApplyWithDrawActivity target) {
    // Searches the whole window, so the activity's layout must already be set or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyWithDrawActivity_ViewBinding(ApplyWithDrawActivity target, View source) {
    this.target = target;

    // Each line resolves one id. The quoted text names the field in the error raised when the view
    // is absent.
    target.mNbv = Utils.findRequiredViewAsType(source, R.id.nbv, "field 'mNbv'", NavigationBarView.class);
    target.mRivActUserInfoRewardActApply = Utils.findRequiredViewAsType(source, R.id.riv_act_user_info_reward_act_apply, "field 'mRivActUserInfoRewardActApply'", SimpleDraweeView.class);
    target.mTvNameRewardActApply = Utils.findRequiredViewAsType(source, R.id.tv_name_reward_act_apply, "field 'mTvNameRewardActApply'", TextView.class);
    target.mImgMoreRightRewardActWithdraw = Utils.findRequiredViewAsType(source, R.id.img_more_right_reward_act_withdraw, "field 'mImgMoreRightRewardActWithdraw'", ImageView.class);
    target.mTvAccountRewardActApply = Utils.findRequiredViewAsType(source, R.id.tv_account_reward_act_apply, "field 'mTvAccountRewardActApply'", TextView.class);
    target.mTvNoneAccountRewardActWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_none_account_reward_act_withdraw, "field 'mTvNoneAccountRewardActWithdraw'", TextView.class);
    target.mRlToBindRewardActApply = Utils.findRequiredViewAsType(source, R.id.rl_to_bind_reward_act_apply, "field 'mRlToBindRewardActApply'", RelativeLayout.class);
    target.mRmbSymbol = Utils.findRequiredViewAsType(source, R.id.rmb_symbol, "field 'mRmbSymbol'", TextView.class);
    // The amount entry is a ClearEditText2. The class given here must match the view in the
    // layout, or the lookup throws.
    target.mRmbNumRewardActApply = Utils.findRequiredViewAsType(source, R.id.rmb_num_reward_act_apply, "field 'mRmbNumRewardActApply'", ClearEditText2.class);
    target.mRmbTotalRewardActApply = Utils.findRequiredViewAsType(source, R.id.rmb_total_reward_act_apply, "field 'mRmbTotalRewardActApply'", TextView.class);
    target.mLlMoreBalanceRewardActApply = Utils.findRequiredViewAsType(source, R.id.ll_more_balance_reward_act_apply, "field 'mLlMoreBalanceRewardActApply'", LinearLayout.class);
    target.mTvOutofBalanceRewardActApply = Utils.findRequiredViewAsType(source, R.id.tv_outof_balance_reward_act_apply, "field 'mTvOutofBalanceRewardActApply'", TextView.class);
    target.mTvWithDrawAllRewardActApply = Utils.findRequiredViewAsType(source, R.id.tv_with_draw_all_reward_act_apply, "field 'mTvWithDrawAllRewardActApply'", TextView.class);
    target.mTvPhoneVerifyRewardActApply = Utils.findRequiredViewAsType(source, R.id.tv_phone_verify_reward_act_apply, "field 'mTvPhoneVerifyRewardActApply'", TextView.class);
    target.mTvGetSnsRewardActApply = Utils.findRequiredViewAsType(source, R.id.tv_get_sns_reward_act_apply, "field 'mTvGetSnsRewardActApply'", TextView.class);
    target.mTvNoticeRewardActApply = Utils.findRequiredViewAsType(source, R.id.tv_notice_reward_act_apply, "field 'mTvNoticeRewardActApply'", TextView.class);
    target.mTvNoticeTimeRewardActApply = Utils.findRequiredViewAsType(source, R.id.tv_notice_time_reward_act_apply, "field 'mTvNoticeTimeRewardActApply'", TextView.class);
    target.mBtnSummitRewardActApply = Utils.findRequiredViewAsType(source, R.id.btn_summit_reward_act_apply, "field 'mBtnSummitRewardActApply'", Button.class);
    target.mScWholeRewardActApply = Utils.findRequiredViewAsType(source, R.id.sc_whole_reward_act_apply, "field 'mScWholeRewardActApply'", ReboundScrollView.class);
    // The verify-code entry is also checked as a ClearEditText2.
    target.mCetActVerifyCodeRewardActApply = Utils.findRequiredViewAsType(source, R.id.cet_act_verify_code_reward_act_apply, "field 'mCetActVerifyCodeRewardActApply'", ClearEditText2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyWithDrawActivity target = this.target;
    // Checked before anything is cleared, so a second call fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding no longer holds the activity.
    this.target = null;

    // Every bound field is nulled, so the activity keeps no views after unbind, and any later
    // access to these fields sees null.
    target.mNbv = null;
    target.mRivActUserInfoRewardActApply = null;
    target.mTvNameRewardActApply = null;
    target.mImgMoreRightRewardActWithdraw = null;
    target.mTvAccountRewardActApply = null;
    target.mTvNoneAccountRewardActWithdraw = null;
    target.mRlToBindRewardActApply = null;
    target.mRmbSymbol = null;
    target.mRmbNumRewardActApply = null;
    target.mRmbTotalRewardActApply = null;
    target.mLlMoreBalanceRewardActApply = null;
    target.mTvOutofBalanceRewardActApply = null;
    target.mTvWithDrawAllRewardActApply = null;
    target.mTvPhoneVerifyRewardActApply = null;
    target.mTvGetSnsRewardActApply = null;
    target.mTvNoticeRewardActApply = null;
    target.mTvNoticeTimeRewardActApply = null;
    target.mBtnSummitRewardActApply = null;
    target.mScWholeRewardActApply = null;
    target.mCetActVerifyCodeRewardActApply = null;
  }
}
